/*
 * Shows one of three states on one screen by switching visibility: the list of search kinds, a
 * loading or empty panel, or the result list. onCreate wires both lists and the search box, and a
 * submitted query goes to the presenter. showResults and hideLoading each settle the panels from
 * the adapter's row count. The presenter drives follow progress and the unfollow confirm through
 * showProgress and showUnfollowConfirm, and the confirm's positive click goes back to it as
 * unfollowSelected. Result rows are read and replaced by position through getItem and setItem.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.adapter.SearchAllResultsAdapter;
import com.evretro.entity.json.SearchAllResultsJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.UserListPresenter;
import com.evretro.view.SearchAllView;
import com.evretro.widget.SearchView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.Arrays;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * 搜索全部: one box searching everything. Before a search the entries to each kind of search are
 * listed; a submitted query shows the combined results (course subjects, course items, activities,
 * users), where a section header opens the search of that kind. A "query" extra is searched at
 * once.
 */
public class SearchAllActivity extends BaseActivity<UserListPresenter> implements SearchAllView, SearchView.OnQueryTextListener {

    /**
     * Request code of the confirm dialog for unfollowing a user.
     */
    final static int DIALOG_ID_UNFOLLOW = 1;

    /**
     * The kinds listed before a search, as SearchActivity's searchType, with their titles.
     */
    final static Integer[] NAV_TYPES = {0, 1, 2, 3};
    /**
     * Parallel to NAV_TYPES by index, because the holder picks its title by list position. Both
     * arrays need the same length and order. For example, position 1 shows search_all_nav_groups
     * and opens searchType 1.
     */
    final static int[] NAV_TITLES = {R.string.search_all_nav_activities, R.string.search_all_nav_groups,
            R.string.search_all_nav_users, R.string.search_all_nav_articles};

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.content)
    RecyclerView content;
    @BindView(R.id.search_all_result)
    RecyclerView searchAllResult;
    @BindView(R.id.search_all_loading)
    CircularProgressBar searchAllLoading;
    @BindView(R.id.search_all_empty)
    TextView searchAllEmpty;
    @BindView(R.id.search_all_loading_empty)
    RelativeLayout searchAllLoadingEmpty;

    /**
     * Created in onCreate with no results yet. showResults fills it, and its row count decides
     * whether the result list or the empty text is shown.
     */
    SearchAllResultsAdapter resultsAdapter;
    /**
     * The two dialogs are kept so that the matching false call of showProgress or
     * showUnfollowConfirm can dismiss the dialog that was shown.
     */
    DialogFragment progressDialog;
    DialogFragment unfollowDialog;

    @Override
    public UserListPresenter createPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();

        content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's list is NAV_TYPES in order, so a row's position is also its index into
        // NAV_TYPES and NAV_TITLES.
        content.setAdapter(new RecyclerListAdapter<Integer, SearchNavHolder>(Arrays.asList(NAV_TYPES)) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SearchNavHolder(parent);
            }
        });
        RecyclerItemClicks.from(content).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                Intent intent = new Intent(SearchAllActivity.this, SearchActivity.class);
                // For example, a click on position 2 starts SearchActivity with searchType 2.
                intent.putExtra("searchType", NAV_TYPES[position].intValue());
                startActivity(intent);
            }
        });

        // The presenter follows and unfollows the users of the results.
        resultsAdapter = new SearchAllResultsAdapter(null, getRequestManager(), this, model);
        searchAllResult.setLayoutManager(new LinearLayoutManager(this));
        searchAllResult.setAdapter(resultsAdapter);
        RecyclerItemClicks.from(searchAllResult).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The adapter gets the row position and the text now in the box; what a row opens
                // is decided there.
                resultsAdapter.openSearch(position, SearchAllActivity.this, search.getQuery());
            }
        });

        // The listener is set before the query extra is applied, so that submitting it below
        // reaches onQueryTextSubmit.
        search.setOnQueryTextListener(this);
        // The screen starts on the list of kinds; the extra's search, if there is one, then
        // switches away from it.
        showNav();
        String query = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(query)) {
            search.setQuery(query, true);
        }
    }

    private void showNav() {
        // Showing the kinds hides both the result list and the loading/empty panel, so the results
        // of an earlier query are not left on screen, though the adapter still holds them.
        ViewAlphaUtil.setVisibleForViews(true, content);
        ViewAlphaUtil.setVisibleForViews(false, searchAllResult, searchAllLoadingEmpty);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search.clearFocus();
        // During a search only the panel with its spinner is visible; the empty text inside that
        // panel stays hidden until the answer comes.
        ViewAlphaUtil.setVisibleForViews(false, content, searchAllResult, searchAllEmpty);
        ViewAlphaUtil.setVisibleForViews(true, searchAllLoadingEmpty, searchAllLoading);
        // The query goes to the presenter, and returning true marks the submit as handled here.
        model.searchUsers(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box goes back to the list of kinds.
        if (TextUtils.isEmpty(newText)) {
            showNav();
        }
        return false;
    }

    @Override
    public void openLoginToFollow() {
        // Following needs a signed-in user: open the login.
        openLogin();
    }

    @Override
    public void showResults(SearchAllResultsJson results) {
        resultsAdapter.setResults(results);
        // Emptiness is judged by the adapter's row count after setResults, not by the json itself.
        // A response that leaves the adapter with no rows counts as empty.
        boolean empty = resultsAdapter.getItemCount() == 0;
        ViewAlphaUtil.setVisibleForViews(false, content, searchAllLoading);
        ViewAlphaUtil.setVisibleForViews(!empty, searchAllResult);
        ViewAlphaUtil.setVisibleForViews(empty, searchAllLoadingEmpty, searchAllEmpty);
    }

    @Override
    public void hideLoading() {
        // Unlike showResults, this keeps whatever the adapter already holds. Rows from an earlier
        // search show again, and if there are none the empty text is shown.
        ViewAlphaUtil.setVisibleForViews(false, content, searchAllLoading);
        ViewAlphaUtil.setVisibleForViews(resultsAdapter.getItemCount() > 0, searchAllResult);
        ViewAlphaUtil.setVisibleForViews(resultsAdapter.getItemCount() == 0, searchAllLoadingEmpty, searchAllEmpty);
    }

    @Override
    public void showProgress(boolean show, CharSequence message) {
        // true shows the progress of a follow request; false dismisses it.
        if (show) {
            // Not cancelable, so the dialog stays until showProgress(false) dismisses it.
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager)
                    .setMessage(message)
                    .setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void showUnfollowConfirm(boolean show) {
        // true asks to confirm the unfollow; the presenter unfollows once it is confirmed.
        if (show) {
            // The request code ties the positive click back to onPositiveClick below.
            unfollowDialog = buildDialogFragment(SimpleDialogFragment.createBuilder(this, fragmentManager)
                    .setMessage(R.string.alert_msg_unfollow_user)
                    .setNegativeButtonText(R.string.cancel)
                    .setPositiveButtonText(R.string.confirm)
                    .setRequestCode(DIALOG_ID_UNFOLLOW));
        } else {
            dismissDialog(unfollowDialog);
        }
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle params) {
        if (requestCode == DIALOG_ID_UNFOLLOW) {
            model.unfollowSelected();
        } else {
            // Other request codes go on to the base activity's handling.
            super.onPositiveClick(requestCode, params);
        }
    }

    @Override
    public void setItem(int position, Object item) {
        // The presenter reads and replaces result rows by adapter position through setItem and
        // getItem.
        resultsAdapter.updateItem(position, item);
    }

    @Override
    public Object getItem(int position) {
        return resultsAdapter.getItem(position);
    }

    @Override
    public String getPageName() {
        return "page_search_all";
    }

    /**
     * One kind of search in the list shown before a search.
     */
    static class SearchNavHolder extends ItemHolder<Integer> {

        @BindView(R.id.item_search_all_nav_icon)
        ImageView navIcon;
        @BindView(R.id.item_search_all_nav_title)
        TextView navTitle;

        SearchNavHolder(ViewGroup parent) {
            // Inflates item_search_all_nav into parent and binds its views once per holder;
            // bindItem then only sets the content.
            super(R.layout.item_search_all_nav, parent);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindItem(Integer searchType, int position) {
            // Every kind uses the same icon; only the title differs.
            navIcon.setImageResource(R.drawable.ic_search_all_nav);
            // The title is chosen by position, not by searchType, which is only right while the
            // list stays NAV_TYPES in order.
            navTitle.setText(NAV_TITLES[position]);
        }
    }
}
