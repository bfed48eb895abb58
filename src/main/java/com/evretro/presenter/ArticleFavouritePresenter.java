/*
 * Adds an article to, or removes it from, the current profile's favourites and reports the result.
 * Success shows a short centred toast that says whether it was a favourite or an unfavourite.
 * Failure shows the error text.
 */
package com.evretro.presenter;

import android.view.Gravity;
import android.widget.Toast;

import com.evretro.R;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.model.ArticleManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ScrollableView;
import com.almenix.lib.util.ToastUtil;

public class ArticleFavouritePresenter extends BasePresenter<ScrollableView> {

    private ArticleManager articleManager;

    public ArticleFavouritePresenter(ScrollableView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        articleManager = dataManager.getArticleManager();
    }

    public void setFavourite(Long articleId, final boolean favourite) {
        NoteRecord current = getCurrentProfile();
        // With no current profile, the view asks for a login and no request is sent.
        if (current == null) {
            view.requestLogin();
            return;
        }
        // Null or non-positive ids are dropped silently after the login check. For example, an id
        // of 0 sends nothing.
        if (articleId == null || articleId <= 0) return;
        articleManager.followArticle(current, articleId, favourite, new ResultCallback<ArticleJson>() {
            @Override
            public void onSuccess(ArticleJson result) {
                // Both callbacks show nothing once the view is detached.
                if (view == null) return;
                Toast toast = Toast.makeText(getContext(), favourite ? R.string.alert_msg_fav_success : R.string.alert_msg_unfav_success, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if (view == null) return;
                ToastUtil.showText(context,getErrorMessage(msg, error));
            }
        });
    }
}
