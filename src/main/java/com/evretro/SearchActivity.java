/*
 * Keeps up to three fragments in R.id.content: a landing page, a result page and a loading page.
 * Each sits under a fixed tag so it is found again after a restore, and showPage swaps between
 * them. The presenter loads sync data for the kinds that have a landing page and reports back
 * through showLoading, the show methods and hideLoading, which move between the loading page and
 * the landing. A query, a tag or a type picked on the landing all end in searchResult, which
 * switches to the result page and passes the query on.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.entity.json.activities.SearchActivitiesSyncDataJson;
import com.evretro.entity.json.group.SearchGroupsSyncDataJson;
import com.evretro.entity.json.user.SearchUserSyncDataJson;
import com.evretro.fragment.ActivitiesSearchResultFragment;
import com.evretro.fragment.ArticleSearchResultFragment;
import com.evretro.fragment.CourseSubjectListFragment2;
import com.evretro.fragment.ItemOpenFragment;
import com.evretro.fragment.SearchActivitiesFragment;
import com.evretro.fragment.SearchEmptyFragment;
import com.evretro.fragment.SearchFragment;
import com.evretro.fragment.SearchGroupsFragment;
import com.evretro.fragment.SearchGroupsFragment2;
import com.evretro.fragment.SearchSyncFragment;
import com.evretro.fragment.SearchUsersFragment;
import com.evretro.fragment.UserSearchResultFragment;
import com.evretro.presenter.SearchSyncPresenter;
import com.evretro.view.SearchSyncDataView;
import com.evretro.widget.SearchView;
import com.almenix.lib.util.ToastUtil;

/**
 * 搜索 of one kind, the "searchType" extra: 0 activities, 1 groups, 2 users, 3 articles, 4 course
 * subjects, 5 course items. Activities, groups and users first show their page of hot tags, types
 * and recommendations from the sync data; a submitted query, a tag or a type shows the results of
 * that kind. A "keyword" extra is searched at once.
 */
public class SearchActivity extends BaseActivity<SearchSyncPresenter> implements SearchSyncDataView, SearchView.OnQueryTextListener,
        SearchActivitiesFragment.ActivitiesSearchListener, SearchGroupsFragment.GroupsSearchListener, SearchUsersFragment.UsersSearchListener {

    @BindView(R.id.search)
    SearchView search;

    int searchType;
    SearchSyncFragment landing;
    SearchFragment result;
    SearchEmptyFragment loadingPage;

    @Override
    public SearchSyncPresenter createPresenter() {
        return new SearchSyncPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means 0, activities.
        searchType = getIntent().getIntExtra("searchType", 0);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        search.setOnQueryTextListener(this);

        landing = (SearchSyncFragment) fragmentManager.findFragmentByTag("landing");
        result = (SearchFragment) fragmentManager.findFragmentByTag("result");
        // Kinds 3 to 5 have no landing page, so landing stays null for them.
        if (landing == null) landing = createLanding();
        if (result == null) result = createResult();
        loadingPage = (SearchEmptyFragment) fragmentManager.findFragmentByTag("loading");
        // The loading page is built here in advance but only added when showLoading asks for it.
        if (loadingPage == null) {
            loadingPage = new SearchEmptyFragment();
            Bundle args = new Bundle();
            args.putString("emptyLabel", getString(R.string.search_sync_loading));
            loadingPage.setArguments(args);
        }

        // Only an empty container gets a first page; after a restore the fragment manager has
        // already put the old one back. Kinds without a landing start on the result page.
        if (fragmentManager.findFragmentById(R.id.content) == null) {
            showPage(landing != null ? landing : result, landing != null ? "landing" : "result");
        }
        // Only the kinds with a landing page have sync data.
        switch (searchType) {
            case 0:
                model.loadActivities();
                break;
            case 1:
                model.loadGroups();
                break;
            case 2:
                model.loadUser();
                break;
        }
        // Submitting runs onQueryTextSubmit, so a keyword extra opens straight on the results.
        CharSequence keyword = getIntent().getCharSequenceExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            search.setQuery(keyword, true);
        }
    }

    private SearchSyncFragment createLanding() {
        switch (searchType) {
            case 0:
                return new SearchActivitiesFragment();
            case 1:
                return new SearchGroupsFragment();
            case 2:
                return new SearchUsersFragment();
            default:
                return null;
        }
    }

    private SearchFragment createResult() {
        switch (searchType) {
            case 1:
                return new SearchGroupsFragment2();
            case 2:
                return new UserSearchResultFragment();
            case 3:
                return new ArticleSearchResultFragment();
            case 4:
                return new CourseSubjectListFragment2();
            case 5:
                return new ItemOpenFragment();
            // Kind 0 and any unknown searchType get the activities results.
            default:
                return new ActivitiesSearchResultFragment();
        }
    }

    private void showPage(Fragment page, String tag) {
        // Replacing the page already shown is skipped. commitNow applies the swap at once, so the
        // next findFragmentById sees it; allowing state loss lets it run after the state is saved.
        if (fragmentManager.findFragmentById(R.id.content) != page) {
            fragmentManager.beginTransaction().replace(R.id.content, page, tag).commitNowAllowingStateLoss();
        }
    }

    /**
     * Shows the results of this kind for the query; extra holds the picked type, if any.
     */
    private void searchResult(CharSequence query, Bundle extra) {
        // Clearing focus takes the keyboard away before the results show.
        search.clearFocus();
        showPage(result, "result");
        // The result fragment is told to search even when it was already shown, so each submit
        // starts a new search.
        result.search(query.toString(), extra);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchResult(query, null);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the view's default handling; only a submit searches.
        return false;
    }

    private void selectType(Long typeId) {
        Bundle extra = new Bundle();
        // The current text goes along with the type, e.g. picking type 7 with "run" typed searches
        // "run" with typeId 7 in the extra.
        extra.putLong("typeId", typeId);
        searchResult(search.getQuery(), extra);
    }

    @Override
    public void selectActivitiesType(Long typeId) {
        selectType(typeId);
    }

    @Override
    public void selectActivitiesTag(String tag) {
        // A tag is put into the box and submitted, so it goes through onQueryTextSubmit like a
        // typed query.
        search.setQuery(tag, true);
    }

    @Override
    public void selectGroupsType(Long typeId) {
        selectType(typeId);
    }

    @Override
    public void selectGroupsTag(String tag) {
        search.setQuery(tag, true);
    }

    @Override
    public void selectUsersTag(String tag) {
        search.setQuery(tag, true);
    }

    @Override
    public void showActivities(SearchActivitiesSyncDataJson activities) {
        // Leaving the loading page first makes landing the shown fragment before its data is set.
        hideLoading();
        landing.setSyncData(activities);
    }

    @Override
    public void showGroups(SearchGroupsSyncDataJson groups) {
        hideLoading();
        landing.setSyncData(groups);
    }

    @Override
    public void showUsers(SearchUserSyncDataJson users) {
        hideLoading();
        landing.setSyncData(users);
    }

    @Override
    public void showLoading() {
        // The loading page stands in for the landing page until the sync data comes.
        if (fragmentManager.findFragmentById(R.id.content) == landing) {
            showPage(loadingPage, "loading");
        }
    }

    @Override
    public void hideLoading() {
        // Swaps back only when the loading page is the one shown, so a result page opened
        // meanwhile is not covered.
        if (fragmentManager.findFragmentById(R.id.content) == loadingPage) {
            showPage(landing, "landing");
        }
    }

    @Override
    public void showError() {
        // The error is only a toast; whatever page is shown stays.
        ToastUtil.showText(this, getString(R.string.search_sync_error));
    }

    @Override
    public void hideError() {
        // The error was a toast, which goes by itself.
    }

    @Override
    public String getPageName() {
        return "page_search";
    }
}
