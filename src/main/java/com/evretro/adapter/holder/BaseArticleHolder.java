/*
 * Fills a shared article row from an ArticleJson. It shows the first cover image, or hides the
 * image when there is no usable URL, then the title and a circle-cropped creator avatar loaded
 * through Glide. Then come the creator's nickname, an official description that is hidden when
 * blank, and the view count, shown as 0 when null. The image loads use the imageManager that
 * AbstractGlideHolder holds.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.support.TextUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.article.ArticleJson;

/**
 * Shared article row layout; subclasses convert their item to an ArticleJson and call bindItem.
 */
public abstract class BaseArticleHolder<T> extends AbstractGlideHolder<T> {

    @BindView(R.id.item_article_title)
    TextView articleTitle;
    @BindView(R.id.item_article_user_avatar)
    ImageView articleUserAvatar;
    @BindView(R.id.item_article_user_nickname)
    TextView articleUserNickname;
    @BindView(R.id.item_article_user_desc)
    TextView articleUserDesc;
    @BindView(R.id.item_article_view_count)
    TextView articleViewCount;
    @BindView(R.id.item_article_img)
    ImageView articleImg;

    public BaseArticleHolder(ViewGroup parent, RequestManager imageLoader) {
        super(R.layout.item_article, parent, imageLoader);
        ButterKnife.bind(this, itemView);
    }

    /**
     * An overload taking ArticleJson, separate from the T-typed bindItem the subclasses receive.
     */
    protected void bindItem(ArticleJson article, int position) {
        String img_url = null;
        if (article.covers != null && article.covers.size() > 0) {
            img_url = article.covers.get(0).url;
        }
        // A null or blank cover URL, or an empty cover list, hides the image view.
        if (TextUtils.isBlank(img_url)) {
            articleImg.setVisibility(View.GONE);
        } else {
            articleImg.setVisibility(View.VISIBLE);
            imageManager
                    .load(img_url)
                    .asBitmap()
                    .placeholder(R.drawable.default_placeholder)
                    .error(R.drawable.default_placeholder)
                    .centerCrop()
                    .into(articleImg);
        }
        articleTitle.setText(article.title);
        // Null when the creator or the avatar is missing; that value is still handed to Glide with
        // the default avatar as placeholder and error image.
        String avatar_url = article.creator != null && article.creator.avatar != null ? article.creator.avatar.url : null;
        imageManager
                .load(avatar_url)
                .asBitmap()
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())})
                .into(articleUserAvatar);
        articleUserNickname.setText(article.creator.nickName);
        if (TextUtils.isBlank(article.creator.officialDescription)) {
            articleUserDesc.setVisibility(View.GONE);
        } else {
            articleUserDesc.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden.
        articleUserDesc.setText(article.creator.officialDescription);
        articleViewCount.setText(String.valueOf(article.viewCount == null ? 0 : article.viewCount));
    }
}
