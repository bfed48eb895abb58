/*
 * Binds an article row's image, title and time views into an ArticleHolder2 and nulls them in
 * unbind. No listeners are attached, so unbinding only clears the holder fields and the target.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ArticleHolder2_Unbinder<T extends ArticleHolder2> implements Unbinder {
  protected T target;

  public ArticleHolder2_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.articleImg = finder.findRequiredViewAsType(source, R.id.item_article_img, "field 'articleImg'", ImageView.class);
    target.articleTitle = finder.findRequiredViewAsType(source, R.id.item_article_title, "field 'articleTitle'", TextView.class);
    target.articleTime = finder.findRequiredViewAsType(source, R.id.item_article_time, "field 'articleTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleImg = null;
    target.articleTitle = null;
    target.articleTime = null;

    this.target = null;
  }
}
