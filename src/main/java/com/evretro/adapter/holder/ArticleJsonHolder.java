/*
 * Article list holder for ArticleJson items; all layout and binding come from BaseArticleHolder.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.evretro.entity.json.article.ArticleJson;

public class ArticleJsonHolder extends BaseArticleHolder<ArticleJson> {

    public ArticleJsonHolder(ViewGroup parent, com.bumptech.glide.RequestManager imageManager) {
        super(parent, imageManager);
    }
}
