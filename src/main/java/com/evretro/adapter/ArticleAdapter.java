/*
 * Lists ArticleJson articles for a Glide preloading adapter. The first cover image of each article
 * is the URL the superclass works with, and a style string chooses which of two holder types
 * builds the rows.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ArticleJsonHolder;
import com.evretro.adapter.holder.ArticleHolder2;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.article.ArticleJson;

import java.util.List;

public class ArticleAdapter extends GlidePreloadAdapter {

    private String style;

    public ArticleAdapter(List<ArticleJson> items, RequestManager glide, String style) {
        super(items, glide);
        this.style = style;
        // A null style falls back to the text "style1", so style is never null after construction.
        if(this.style == null)
            this.style = "style1";
    }

    protected String getFirstImageUrl(ArticleJson mArticleJson) {
        List<ImageJson> images = mArticleJson.covers;
        // Returns null when covers is empty, or null per CollectionUtils, so images.get(0) is only
        // reached when at least one cover exists.
        return com.almenix.lib.util.CollectionUtils.isEmpty(images) ? null : images.get(0).url;
    }


    @Override
    protected String getImageUrl(Object item) {
        return getFirstImageUrl((ArticleJson) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the exact text "style2" selects ArticleHolder2; "style1" and any other value select
        // ArticleJsonHolder.
        if("style2".equals(style))
            return new ArticleHolder2(parent, requestManager);
        else
            return new ArticleJsonHolder(parent, requestManager);
    }
}
