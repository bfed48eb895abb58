package com.evretro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evretro.entity.ShareContent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.fragment.SimpleWebFragmentBuilder;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.ArticleFavouritePresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.ScrollableView;
import com.evretro.widget.JsBridge;
import com.evretro.works.collection.WorksCollectionHolder2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Map;

/**
 * An article's detail: the article's mobile page with the app's JS bridge, which reports the
 * favourite state and asks for shares, and the favourite action. A sign-in change or a new works
 * collection reloads the page, so it shows the current user's state.
 */
public class ArticleDetailActivity extends BaseActivity implements ScrollableView, JsBridge.BridgeCallback {

    static final String ARTICLE_PAGE_URL = "https://m.app.example/article/";

    Long articleId;
    boolean favourite;
    MenuItem favouriteItem;
    ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra("articleId", -1L);
        // Every caller passes the id; without a positive one there is no page to show.
        if (articleId <= 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_article_detail);
        setHomeAsUpEnabled();
        if (savedInstanceState == null) {
            showPage();
        }
    }

    private void showPage() {
        fragmentManager.beginTransaction()
                .replace(R.id.content, SimpleWebFragmentBuilder.newInstance(ARTICLE_PAGE_URL + articleId), "page")
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ab_article_detail, menu);
        favouriteItem = menu.findItem(R.id.action_article_detail_favourite);
        updateFavouriteItem();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_article_detail_favourite) {
            favourite = !favourite;
            updateFavouriteItem();
            ((ArticleFavouritePresenter) model).setFavourite(articleId, favourite);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFavouriteItem() {
        if (favouriteItem != null) {
            favouriteItem.setTitle(favourite ? R.string.action_article_detail_unfavourite : R.string.action_article_detail_favourite);
        }
    }

    /**
     * Called by the presenter when no one is signed in: the sign-in screen opens.
     */
    @Override
    public void requestLogin() {
        openLogin();
    }

    @Override
    public void shareImage2(String imgPath) {
        getShareHelper().show(new File(imgPath), 1);
    }

    @Override
    public void shareContent(String url, String imgUrl, String title, String desc) {
        ShareContent content = new ShareContent();
        content.url = url;
        content.imageUrl = imgUrl;
        content.title = title;
        content.description = desc;
        getShareHelper().show(content, 1);
    }

    /**
     * The page reports whether the article is the user's favourite.
     */
    @Override
    public void onLoadingStateChanged(boolean fav) {
        favourite = fav;
        updateFavouriteItem();
    }

    private ShareHelper getShareHelper() {
        if (shareHelper == null) {
            shareHelper = ShareHelper.forActivity(this, R.menu.menu_share, R.string.share_article);
        }
        return shareHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (shareHelper == null || !shareHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        showPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        showPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        showPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        showPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorksCollectionHolder2 event) {
        showPage();
    }

    @Override
    public void addParams(Map params) {
        params.put("param_articleId", String.valueOf(articleId));
    }

    @Override
    public String getPageName() {
        return "page_article_detail";
    }

    @Override
    public BasePresenter createPresenter() {
        return new ArticleFavouritePresenter(this);
    }
}
