/*
 * Provides a searchable article list. onInit takes the article manager from the data manager, and
 * fetchData sends the current account, query, page number and page size to searchArticles. Results
 * go to the supplied page callback and are rendered by ArticleAdapter.
 */
package com.evretro.presenter;

import com.evretro.adapter.ArticleAdapter;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.model.ArticleManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.SearchFilterView2;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class ArticlePresenter extends SearchListPresenter<ArticleJson,SearchFilterView2> {
    ArticleManager articleManager;

    public ArticlePresenter(SearchFilterView2 view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ArticleJson> createDataAdapter(ArrayList<ArticleJson> dataList) {
        return new ArticleAdapter(dataList, getRequestManager(), null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        articleManager = dataManager.getArticleManager();
    }

    @Override
    protected boolean fetchData(PageCallback<ArticleJson> callback, boolean refresh) {
        // The argument order here puts the query before the paging values.
        articleManager.searchArticles(
                userManager.getCurrentAccount(),
                query,
                pageNo,
                pageSize,
                callback
        );
        return true;
    }

}
