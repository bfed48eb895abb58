/*
 * Binds a media entry, which can be audio or another type, with a circular cover thumbnail, name,
 * author, and play or pause icons. The icons follow MediaPlayerManager and not the item data.
 * updatePlayStatus runs on each bind and can also be called from outside to refresh the icons
 * without rebinding. A tap on the action container only reports the holder and view to an optional
 * OnItemClickListener; the holder itself never starts or stops playback.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickListener;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.article.ArticleMediaType;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;

public class ArticleMediaHolder extends AbstractGlideHolder<ArticleMediaJson> {

    /**
     * Optional; while null, taps on the play or pause area do nothing.
     */
    private OnItemClickListener listener;

    @BindView(R.id.item_groups_square_article_media_article_ind)
    ImageView articleIndicator;

    @BindView(R.id.item_groups_square_article_media_img)
    ImageView articleMediaImg;

    @BindView(R.id.item_groups_square_article_media_name)
    TextView articleMediaName;

    @BindView(R.id.item_groups_square_article_media_author)
    TextView articleMediaAuthor;
    @BindView(R.id.item_groups_square_article_media_action_play)
    ImageView actionPlay;
    @BindView(R.id.item_groups_square_article_media_action_pause)
    ImageView actionPause;


    public ArticleMediaHolder(ViewGroup parent, com.bumptech.glide.RequestManager glideManager) {
        super(R.layout.item_groups_square_article_media, parent, glideManager);
        ButterKnife.bind(this, this.itemView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows pause while MediaPlayerManager reports this item's URL as the playing source and play
     * otherwise. Non-audio items always show play. A null item leaves the icons as they are.
     */
    public void updatePlayStatus(final ArticleMediaJson articleMediaJson) {
        com.orhanobut.logger.Logger.d("updatePlayStatus", new Object[0]);
        if (articleMediaJson == null) {
            return;
        }

        if (articleMediaJson.mediaType == ArticleMediaType.AUDIO) {
            // Matching is by URL, so two audio rows with the same URL show the same icon state.
            boolean playingUrl = MediaPlayerManager.isPlayingSource(articleMediaJson.url);
            com.orhanobut.logger.Logger.d("updatePlayStatus,audio,playingUrl:" + playingUrl, new Object[0]);
            ViewAlphaUtil.setVisibilityForViews(playingUrl, true, actionPause);
            ViewAlphaUtil.setVisibilityForViews(!playingUrl, true, actionPlay);
        } else {
            ViewAlphaUtil.setVisibilityForViews(false, true, actionPause);
            ViewAlphaUtil.setVisibilityForViews(true, true, actionPlay);
        }
    }

    @Override
    protected void bindItem(ArticleMediaJson data, int position) {
        // Only the first cover's thumbnail is used; with no covers the URL is null and the default
        // avatar drawable is shown.
        final ImageJson img = CollectionUtils.isEmpty(data.covers) ? null : data.covers.get(0);
        final String imgUrl = img != null ? img.thumbUrl : null;
        this.imageManager.load(imgUrl).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this.itemView.getContext())}).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(this.articleMediaImg);
        this.articleMediaName.setText(data.name);
        this.articleMediaAuthor.setText(data.author);
        // Running this on every bind makes a recycled row reflect the player's current source, not
        // the previous item's icons.
        updatePlayStatus(data);
    }

    @OnClick(R.id.item_groups_square_article_media_action_container)
    protected void playOrPauseMedia(View clickedMediaAction) {
        if (this.listener != null) {
            // The listener receives the holder and the tapped view and decides whether to play or
            // pause.
            this.listener.onItemClick(this, clickedMediaAction);
        }
    }
}
