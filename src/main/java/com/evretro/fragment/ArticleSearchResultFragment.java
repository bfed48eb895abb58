/*
 * Shows article search results from an ArticlePresenter. A tap opens ArticleDetailActivity and
 * passes only the article's id as "articleId", not the whole item. Divider lines are one pixel
 * wide and inset by the content side padding in the first offset only.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ArticleDetailActivity;
import com.evretro.R;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.presenter.ArticlePresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.SearchFilterView2;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class ArticleSearchResultFragment extends SearchFragment implements SearchFilterView2 {
    public ArticlePresenter createArticlePresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows are counted in the position, so they are subtracted before indexing the
        // presenter; a null item opens nothing.
        int p = position - getHeaderCount();
        ArticleJson item = ((ArticlePresenter) presenter).getItem(p);
        if (item != null) {
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("articleId", item.id);
            startActivity(intent);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.content_padding_lr);
        int color = R.color.common_list_divider;
        int size = 1;
        boolean hasFirstDivider = true;
        // The second offset is 0, unlike the activities result list, which uses the padding for
        // both offsets.
        return DividerDecoration.Builder.ofResource(getActivity(), color)
                .setDividerSize(size)
                .setOffsets(padding, 0)
                .setFirstFlag(hasFirstDivider)
                .build();
    }

    @Override
    public String getPageName() {
        return "page_search_article_result";
    }

    @Override
    public BasePresenter createPresenter() {
        return createArticlePresenter();
    }
}
