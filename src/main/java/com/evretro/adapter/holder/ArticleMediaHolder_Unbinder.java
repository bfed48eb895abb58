/*
 * Binds the views of a media article row in the groups square list into an ArticleMediaHolder and
 * makes its action container toggle playback. The play and pause icons are bound as separate
 * fields, while taps land on the surrounding container and go to the holder's playOrPauseMedia
 * through a debouncing listener. The container view is kept here because the holder has no field
 * for it, and unbind uses it to detach the listener before clearing the target.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ArticleMediaHolder_Unbinder<T extends ArticleMediaHolder> implements Unbinder {
  protected T target;

  private View actionContainerView;

  public ArticleMediaHolder_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.articleMediaImg = finder.findRequiredViewAsType(source, R.id.item_groups_square_article_media_img, "field 'articleMediaImg'", ImageView.class);
    target.articleMediaName = finder.findRequiredViewAsType(source, R.id.item_groups_square_article_media_name, "field 'articleMediaName'", TextView.class);
    target.articleMediaAuthor = finder.findRequiredViewAsType(source, R.id.item_groups_square_article_media_author, "field 'articleMediaAuthor'", TextView.class);
    // Play and pause are bound as two views rather than one toggled image, so both ids must exist
    // in the layout.
    target.actionPlay = finder.findRequiredViewAsType(source, R.id.item_groups_square_article_media_action_play, "field 'actionPlay'", ImageView.class);
    target.actionPause = finder.findRequiredViewAsType(source, R.id.item_groups_square_article_media_action_pause, "field 'actionPause'", ImageView.class);
    target.articleIndicator = finder.findRequiredViewAsType(source, R.id.item_groups_square_article_media_article_ind, "field 'articleIndicator'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.item_groups_square_article_media_action_container, "method 'playOrPauseMedia'");
    actionContainerView = view;
    // Debouncing keeps a quick double tap from toggling play and pause back and forth in a single
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playOrPauseMedia(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleMediaImg = null;
    target.articleMediaName = null;
    target.articleMediaAuthor = null;
    target.actionPlay = null;
    target.actionPause = null;
    target.articleIndicator = null;

    actionContainerView.setOnClickListener(null);
    actionContainerView = null;

    this.target = null;
  }
}
