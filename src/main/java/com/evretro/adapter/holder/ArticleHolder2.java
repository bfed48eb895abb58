/*
 * Binds an article row with a cover image, title and creation time. The time pattern is read once
 * from a string resource when the holder is built.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.util.DateUtils2;

public class ArticleHolder2 extends AbstractGlideHolder<ArticleJson> {

    @BindView(R.id.item_article_img)
    ImageView articleImg;
    @BindView(R.id.item_article_title)
    TextView articleTitle;
    @BindView(R.id.item_article_time)
    TextView articleTime;

    /**
     * Pattern from the item_article2_time_format resource, fixed for the holder's lifetime.
     */
    String timeFormat;

    public ArticleHolder2(ViewGroup parent, com.bumptech.glide.RequestManager glideManager) {
        super(R.layout.item_article2, parent, glideManager);
        ButterKnife.bind(this, this.itemView);
        timeFormat = itemView.getContext().getString(R.string.item_article2_time_format);
    }

    @Override
    protected void bindItem(ArticleJson data, int position) {
        // Same choice as the activity rows: the second cover when there are at least two,
        // otherwise the first. With no covers the URL is null and the placeholder shows.
        String coverUrl = data.covers != null && data.covers.size() > 0 ? (data.covers.size() > 1 ? data.covers.get(1) : data.covers.get(0)).url : null;
        this.imageManager.load(coverUrl).asBitmap().placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder).centerCrop().into(this.articleImg);
        this.articleTitle.setText(data.title);
        this.articleTime.setText(DateUtils2.getFormat(timeFormat).format(data.createTime));
    }
}
