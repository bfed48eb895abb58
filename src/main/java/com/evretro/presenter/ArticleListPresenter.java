/*
 * Paged article list. fetchData picks the query from the list type, filter id, filter and user id
 * that onCreate reads from the view. onCreate checks that the given type has the inputs it needs
 * and closes the host if not. The adapter's item style comes from the filter. Types 1 and 2
 * without a filter id depend on the current account, so only they close on a FamilyCacheEvent.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.ArticleAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ArticleManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.SearchFilterView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Article list whose source is chosen by the view's load data type: 1 the account's created
 * articles (recommended ones for a filter id), 2 followed, 3 created by a user, 4 recommended by
 * filter.
 */
public class ArticleListPresenter extends ParcelableListPresenter<ArticleJson, SearchFilterView> {

    int listType;
    Long filterId;
    SearchFilterJson filter;
    Long userId;
    ArticleManager articleManager;
    /**
     * True only for types 1 and 2 without a positive filter id.
     */
    boolean pendingRefresh = false;

    public ArticleListPresenter(SearchFilterView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ArticleJson> createDataAdapter(ArrayList<ArticleJson> dataList) {
        filter = view.getFilter();
        // With no filter, the adapter gets a null item style.
        String itemStyle = filter != null ? filter.listItemStyleName : null;
        return new ArticleAdapter(dataList, getRequestManager(), itemStyle);
    }

    @Override
    protected void onInit() {
        super.onInit();
        articleManager = dataManager.getArticleManager();
    }

    @Override
    protected boolean fetchData(PageCallback<ArticleJson> pageCallback, boolean refresh) {
        boolean processed = true;
        NoteRecord current = getCurrentProfile();
        switch (listType) {
            case 1: {
                if (filterId != null && filterId > 0) {
                    // pageNo and pageSize come from the base list presenter.
                    articleManager.getRecommendedArticles(current, filterId, pageNo, pageSize, pageCallback);
                } else {
                    articleManager.getCreatedArticles(current, pageNo, pageSize, pageCallback);
                }
            }
            break;
            case 2: {
                if (filterId != null && filterId > 0) {
                    articleManager.getUserFollowedArticles(current, filterId, pageNo, pageSize, pageCallback);
                } else {
                    articleManager.getFollowedArticles(current, pageNo, pageSize, pageCallback);
                }
            }
            break;
            case 3: {
                articleManager.getUserCreatedArticles(current, userId, pageNo, pageSize, pageCallback);
            }
            break;
            case 4: {
                // Uses filter.id. onCreate keeps type 4 open only when the filter has a positive
                // id.
                articleManager.getRecommendedArticles(current, filter.id, pageNo, pageSize, pageCallback);
            }
            break;
            default: {
                // Any unknown type returns false and closes the host.
                processed = false;
                finishHost();
            }
        }
        return processed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = view.getLoadDataType();
        filterId = view.getGroupId();
        filter = view.getFilter();
        userId = view.getUserId();
        NoteRecord user = userManager.getCurrentAccount();
        switch (listType) {
            case 1: {
                // For example, type 1 with filterId 7 sets this to false and returns. With no
                // filter id and a logged-in account it is true and returns. With neither, control
                // falls through to finishHost.
                pendingRefresh = filterId == null || filterId <= 0;
                if (filterId != null && filterId > 0) {
                    return;
                }
                if (user != null) {
                    return;
                }
            }
            break;
            case 2: {
                pendingRefresh = filterId == null || filterId <= 0;
                if (filterId != null && filterId > 0) {
                    return;
                }
                if (user != null) {
                    return;
                }
            }
            break;
            case 3: {
                // Type 3 needs a positive user id.
                if (userId != null && userId > 0) {
                    return;
                }
            }
            break;
            case 4: {
                if (filter != null && filter.id != null && filter.id > 0) {
                    return;
                }
            }
        }
        // Reached by every type whose inputs are missing, and by every unknown type.
        finishHost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        if(pendingRefresh)finishHost();
    }
}
