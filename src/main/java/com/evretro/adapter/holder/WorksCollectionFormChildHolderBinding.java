/*
 * Binds the avatar, checked-indicator and name views of a WorksCollectionFormChildHolder and
 * releases them on unbind. Each required lookup fails with the field's name when the view is
 * absent or of another type, and unbinding twice throws.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class WorksCollectionFormChildHolderBinding<T extends WorksCollectionFormChildHolder> implements Unbinder {
  protected T target;

  public WorksCollectionFormChildHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.item_works_collection_form_child_avatar, "field 'avatar'", ImageView.class);
    target.checkedInd = finder.findRequiredViewAsType(source, R.id.item_works_collection_form_child_checked_ind, "field 'checkedInd'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.item_works_collection_form_child_name, "field 'name'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.checkedInd = null;
    target.name = null;

    this.target = null;
  }
}
