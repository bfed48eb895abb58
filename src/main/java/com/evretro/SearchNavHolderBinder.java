/*
 * Binds the navIcon and navTitle fields of SearchAllActivity.SearchNavHolder by id within the
 * given source. Each binder is tied to one holder target. unbind clears both fields and then that
 * target.
 */
package com.evretro;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class SearchNavHolderBinder<T extends SearchAllActivity.SearchNavHolder> implements Unbinder {
  protected T target;

  public SearchNavHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The generic parameter is bounded by the nested holder type, so this binder accepts holders
    // as well as activities as targets.
    target.navIcon = finder.findRequiredViewAsType(source, R.id.item_search_all_nav_icon, "field 'navIcon'", ImageView.class);
    target.navTitle = finder.findRequiredViewAsType(source, R.id.item_search_all_nav_title, "field 'navTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This throws if this holder's binder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navIcon = null;
    target.navTitle = null;

    this.target = null;
  }
}
