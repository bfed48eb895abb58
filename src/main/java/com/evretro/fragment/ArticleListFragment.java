/*
 * Each getter exposes one fragment argument to the presenter through SearchFilterView, so the same
 * fragment can show different article lists. A tap maps the adapter position back to a presenter
 * item and starts ArticleDetailActivity.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ArticleDetailActivity;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.presenter.ArticleListPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.SearchFilterView;

/**
 * A list of articles: the "loadDataType" argument picks which list ArticleListPresenter loads, and
 * "groupId", "userId" and "filter" narrow it. A tap opens the article's detail.
 */
public class ArticleListFragment extends BaseLoadingRecyclerFragment<ArticleListPresenter> implements SearchFilterView {

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows are subtracted to get the presenter index. A null item opens nothing.
        ArticleJson article = presenter.getItem(position - getHeaderCount());
        // With one header row, a tap at position 3 reads presenter item 2.
        if (article != null) {
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            // Only the article's id is passed to the detail screen, not the article object.
            intent.putExtra("articleId", article.id);
            startActivity(intent);
        }
    }

    @Override
    public ArticleListPresenter createPresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    public int getLoadDataType() {
        // 0 is used when "loadDataType" is absent.
        return BundleUtils.getInt(getArguments(), "loadDataType", 0);
    }

    @Override
    public Long getGroupId() {
        // The return type is Long rather than long, so it can also express no id at all.
        return BundleUtils.getLong(getArguments(), "groupId");
    }

    @Override
    public Long getUserId() {
        return BundleUtils.getLong(getArguments(), "userId");
    }

    @Override
    public SearchFilterJson getFilter() {
        return BundleUtils.getParcelable(getArguments(), "filter", SearchFilterJson.class);
    }
}
