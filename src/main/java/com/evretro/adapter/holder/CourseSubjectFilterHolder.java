package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.evretro.R;
import com.evretro.entity.KeyValuePair;
import com.almenix.recycleviewsupport.holder.ItemHolder;

/**
 * The holder shows one filter option, checked only when its position matches checkedIndex.
 */
public class CourseSubjectFilterHolder<T> extends ItemHolder<KeyValuePair<T>> {
  CheckedTextView checkedTextView;
  int checkedIndex;

  public CourseSubjectFilterHolder(ViewGroup container) {
    super(R.layout.item_course_subject_filter, container);
    checkedTextView = (CheckedTextView) itemView;
  }

  /**
   * This takes effect on the next bindItem, so the adapter must rebind affected rows after
   * changing it.
   */
  public void setCheckedIndex(int checkedIndex) {
    this.checkedIndex = checkedIndex;
  }

  @Override
  protected void bindItem(KeyValuePair<T> data, int position) {
    checkedTextView.setText(data.key);
    // With one shared index per holder, at most one position renders as checked.
    checkedTextView.setChecked(position == checkedIndex);
  }
}
