/*
 * Binds the map screen's point selection views onto the target activity and sends clicks on the
 * selection layout to its setPoiSelected method. The constructor fills the target's fields and
 * attaches the listener, and unbind reverses both and leaves the binding unusable.
 */
package com.evretro;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class SimpleMapActivityBinding<T extends SimpleMapActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after the
   * target's copy has been nulled.
   */
  private View poiSelectLayoutView;

  public SimpleMapActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.poiSelectName = finder.findRequiredViewAsType(source, R.id.simple_map_poi_select_name, "field 'poiSelectName'", TextView.class);
    target.poiSelectAddress = finder.findRequiredViewAsType(source, R.id.simple_map_poi_select_address, "field 'poiSelectAddress'", TextView.class);
    target.poiSelectMark = finder.findRequiredViewAsType(source, R.id.simple_map_poi_select_mark, "field 'poiSelectMark'", CheckedTextView.class);
    // One lookup serves both the field and the click handler, so the same View object is stored
    // and listened to.
    view = finder.findRequiredView(source, R.id.simple_map_poi_select_layout, "field 'poiSelectLayout' and method 'setPoiSelected'");
    target.poiSelectLayout = view;
    poiSelectLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPoiSelected();
      }
    });
    target.poiSelectContent = finder.findRequiredView(source, R.id.simple_map_poi_select_content, "field 'poiSelectContent'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.poiSelectName = null;
    target.poiSelectAddress = null;
    target.poiSelectMark = null;
    target.poiSelectLayout = null;
    target.poiSelectContent = null;

    poiSelectLayoutView.setOnClickListener(null);
    poiSelectLayoutView = null;

    this.target = null;
  }
}
