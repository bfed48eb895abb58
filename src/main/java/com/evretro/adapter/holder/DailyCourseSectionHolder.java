/*
 * Shows a section heading in the daily course list. The whole row is one TextView, and its text is
 * looked up by the entry's id in a date map the caller supplies.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.entity.json.course.DailyCourseJson;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class DailyCourseSectionHolder extends ItemHolder<DailyCourseJson> {
  public TextView dateText;
  /**
   * Held by reference, so entries the caller adds later show on the next bind. get returns null
   * for an id with no entry.
   */
  android.support.v4.util.LongSparseArray<String> dateFormatter;
  public DailyCourseSectionHolder(ViewGroup container,android.support.v4.util.LongSparseArray<String> dateFormatter) {
    super(R.layout.item_article_daily_re_section, container);
    this.dateFormatter=dateFormatter;
    dateText=(TextView) itemView;
  }

  @Override
  protected void bindItem(DailyCourseJson data, int position) {
    dateText.setText(dateFormatter.get(data.id));
  }
}
