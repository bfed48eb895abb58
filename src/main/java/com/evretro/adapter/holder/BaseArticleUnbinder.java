/*
 * Fills a BaseArticleHolder's six article views from the source layout, with no listeners
 * attached. unbind later sets those six fields back to null and releases the holder. The six views
 * are the cover, title, author avatar, nickname, description and view count.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class BaseArticleUnbinder<T extends BaseArticleHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or the view is not of the requested type, so the
   * layout must contain all six views.
   */
  public BaseArticleUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.articleImg = finder.findRequiredViewAsType(source, R.id.item_article_img, "field 'articleImg'", ImageView.class);
    target.articleTitle = finder.findRequiredViewAsType(source, R.id.item_article_title, "field 'articleTitle'", TextView.class);
    target.articleUserAvatar = finder.findRequiredViewAsType(source, R.id.item_article_user_avatar, "field 'articleUserAvatar'", ImageView.class);
    target.articleUserNickname = finder.findRequiredViewAsType(source, R.id.item_article_user_nickname, "field 'articleUserNickname'", TextView.class);
    target.articleUserDesc = finder.findRequiredViewAsType(source, R.id.item_article_user_desc, "field 'articleUserDesc'", TextView.class);
    target.articleViewCount = finder.findRequiredViewAsType(source, R.id.item_article_view_count, "field 'articleViewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind a second time throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleImg = null;
    target.articleTitle = null;
    target.articleUserAvatar = null;
    target.articleUserNickname = null;
    target.articleUserDesc = null;
    target.articleViewCount = null;

    this.target = null;
  }
}
