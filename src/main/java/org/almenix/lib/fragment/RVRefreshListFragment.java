/*
 * Combines a SuperRecyclerView with pull-to-refresh through BounceRefreshLayout, a load-more
 * footer, a progress view and an empty view. ensureContentView binds these once per created view.
 * It wires both the refresh and load-more triggers to onLoadingChanged (true for refresh, false
 * for load more) and applies an adapter that was stored before the view existed. postLoadComplete
 * runs onLoadComplete after 200 ms, which restores the content, refresh and footer state.
 * hasMoreData decides whether load-more keeps going or the footer shows the no-more label.
 * onDestroyView releases the list and clears every view reference and the stored empty text.
 */
package org.almenix.lib.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.almenix.lib.R;
import org.almenix.lib.widget.ProgressDrawable;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import org.almenix.lib.widget.recycler.OnLoadMoreListener;
import org.almenix.lib.widget.recycler.SuperRecyclerView;
import org.almenix.lib.widget.refresh.BounceRefreshLayout;

/**
 * SuperRecyclerView + BounceRefreshLayout + TextView
 * Combination
 */
public class RVRefreshListFragment extends Fragment {

    SuperRecyclerView superRecyclerView;
    BounceRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    TextView emptyTextView;
    View emptyView;

    View progressView;

    CharSequence emptyText;
    Drawable emptyDrawable;

    boolean contentShown;
    boolean loadMoreEnabled;

    private final Handler handler = new Handler();
    private final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.focusableViewAvailable(recyclerView);
        }
    };


    /**
     * Used by refreshDelayed. It shows the content, enables and shows the refresh spinner from
     * code, then calls onLoadingChanged(true) itself, just as a user pull does.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            setContentShown(true);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
            onLoadingChanged(true);
        }
    };

    private final Runnable loadMoreDoneRunnable = new Runnable() {
        @Override
        public void run() {
            onLoadComplete();
        }
    };

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            RVRefreshListFragment.this.onItemClick(parent, view, position, id);
        }
    };

    /**
     * A user pull reports the refresh through onLoadingChanged(true).
     */
    private final BounceRefreshLayout.OnRefreshListener refreshListener = new BounceRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoadingChanged(true);
        }
    };

    /**
     * SuperRecyclerView calls this near the end of the list, according to getLoadMoreThreshold.
     * While hasMoreData is true, the footer spinner and loading label are shown and
     * onLoadingChanged(false) is called. Otherwise it finishes at once, so the footer switches to
     * the no-more label.
     */
    private final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(int maxLastVisiblePosition, int recyclerViewItemCount, int visibleItemCount) {
            if(hasMoreData()){
                if (moreProgress != null) {
                    moreProgress.setVisibility(View.VISIBLE);
                }
                if (moreLabel != null) {
                    moreLabel.setVisibility(View.VISIBLE);
                    moreLabel.setText(R.string.lib_load_more_progress_label);
                }
                onLoadingChanged(false);
            }else{
                onLoadComplete();
            }
        }
    };

    View moreProgress;
    TextView moreLabel;

    /**
     * Runs when a refresh or load-more finishes. It shows the content with animation and
     * re-enables refresh. The footer changes only when the adapter has items and a label exists.
     * With no more data, load-more is stopped and the no-more label is shown. With more data,
     * load-more is reset so that nearing the end can trigger it again, and the label is hidden.
     * finishLoading runs in every case.
     */
    protected void onLoadComplete(){
        applyContentShown(true, true);
        refreshLayout.setEnabled(true);
        if (adapter != null && adapter.getItemCount() > 0) {
            if (moreProgress != null) {
                moreProgress.setVisibility(View.GONE);
            }
            if (moreLabel != null) {
                if(!hasMoreData()){
                    superRecyclerView.stopLoadMore();
                    moreLabel.setVisibility(View.VISIBLE);
                    moreLabel.setText(R.string.lib_load_more_no_more_label);
                }else{
                    superRecyclerView.resetLoadMore();
                    moreLabel.setVisibility(View.GONE);
                    moreLabel.setText(null);
                }
            }
        }
        superRecyclerView.finishLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the layout from the manager's scroll direction, so a horizontally scrolling
        // manager gets the horizontal layout. createLayoutManager is called again during binding,
        // so both calls must agree on orientation.
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        if(layoutManager.canScrollHorizontally()){
            return inflater.inflate(R.layout.lib_rv_refresh_list_horizonal, container, false);
        }else {
            return inflater.inflate(R.layout.lib_rv_refresh_list_vertical, container, false);
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureContentView();
    }

    @Override
    public void onDestroyView() {
        // Cancels all three posted runnables, because each one would touch views that are nulled
        // below.
        handler.removeCallbacks(focusRunnable);
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(loadMoreDoneRunnable);

        if(superRecyclerView != null) {
            superRecyclerView.release();
        }

        superRecyclerView = null;
        refreshLayout = null;
        recyclerView = null;

        emptyView = null;
        emptyTextView = null;
        emptyDrawable = null;

        moreProgress = null;
        moreLabel = null;
        progressView = null;

        contentShown = false;
        // The stored empty text is cleared along with the views, so it must be set again for a
        // recreated view.
        emptyText = null;
        loadMoreEnabled = false;
        super.onDestroyView();
    }

    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * The adapter is passed through unwrapped. Before binding it is only stored, and
     * ensureContentView hands it to the list later.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter){
        this.adapter = adapter;

        if(superRecyclerView != null) {
            superRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns null before the view is bound and after it is destroyed, because this getter does
     * not bind on demand.
     */
    public final RecyclerView getRecyclerView(){
        return recyclerView;
    }

    /**
     * Passed to setupMoreListener during binding and from setLoadMoreEnabled. Override it to
     * trigger load-more earlier or later.
     */
    protected int getLoadMoreThreshold(){
        return 1;
    }

    /**
     * Does nothing while no view is bound. Otherwise onLoadComplete runs 200 ms later on the main
     * handler.
     */
    public void postLoadComplete(){
        if (superRecyclerView != null) {
            handler.postDelayed(loadMoreDoneRunnable, 200);
        }
    }

    /**
     * Binding does not read this flag and always installs the load-more listener, so disabling has
     * to be requested after the view is created.
     */
    public void setLoadMoreEnabled(boolean enabled){
        loadMoreEnabled = enabled;
        if(superRecyclerView != null) {
            if (enabled) {
                superRecyclerView.setupMoreListener(loadMoreListener, getLoadMoreThreshold());
            } else {
                superRecyclerView.setOnMoreListener(null);
            }
        }
    }

    /**
     * Has no effect before the view is bound.
     */
    public void setRefreshEnabled(boolean enabled){
        if (refreshLayout != null){
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * The default of true keeps load-more going indefinitely. Returning false makes the next
     * load-more or completion show the no-more label.
     */
    protected boolean hasMoreData(){
        return true;
    }

    /**
     * Skipped while SuperRecyclerView reports that it is loading, so no refresh starts on top of
     * one already in progress.
     */
    public void refreshDelayed(){
        if (superRecyclerView != null && !superRecyclerView.isLoading()) {
            handler.postDelayed(refreshRunnable, 200);
        }
    }

    public void setEmptyText(CharSequence emptyText) {
        setEmptyText(emptyText, null);
    }

    public void setEmptyText(CharSequence emptyText, Drawable drawable){
        setEmptyText(emptyText, drawable, Gravity.TOP);
    }

    /**
     * Before binding, the text and drawable are stored and the gravity is dropped: binding places
     * the drawable on top. After binding, the gravity selects the side, so Gravity.BOTTOM puts the
     * drawable below the text. Any gravity other than LEFT, RIGHT or BOTTOM is treated as TOP.
     */
    public void setEmptyText(CharSequence emptyText, Drawable drawable, int gravity){
        if (emptyTextView == null) {
            this.emptyText = emptyText;
            this.emptyDrawable = drawable;
        }else{
            emptyTextView.setText(emptyText);
            switch (gravity){
                case Gravity.LEFT:
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case Gravity.RIGHT:
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    break;
                case Gravity.BOTTOM:
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                case Gravity.TOP:
                default:
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }
        }
    }

    /**
     * Requires a bound view. When no load is running, load-more is reset so that it can fire again
     * once items appear.
     */
    public void showEmptyView(){
        if(emptyView != null && superRecyclerView != null){
            emptyView.setVisibility(View.VISIBLE);
            if(!superRecyclerView.isLoading()) {
                superRecyclerView.resetLoadMore();
            }
        }
    }

    public void hideEmptyView(){
        if(this.emptyView != null && superRecyclerView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setContentShownAnimated(boolean shown) {
        applyContentShown(shown, true);
    }

    public void setContentShown(boolean shown) {
        applyContentShown(shown, false);
    }

    /**
     * Returns silently when the layout has no progress view. Hiding uses INVISIBLE rather than
     * GONE, so the list keeps its place in the layout.
     */
    private void applyContentShown(boolean shown, boolean animate) {
        ensureContentView();
        if(progressView == null){
            return;
        }

        if (contentShown == shown) {
            return;
        }
        contentShown = shown;
        if (shown) {
            if (animate) {
                progressView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                recyclerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                progressView.clearAnimation();
                recyclerView.clearAnimation();
            }
            progressView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                recyclerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            } else {
                progressView.clearAnimation();
                recyclerView.clearAnimation();
            }
            progressView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns without binding when there is no view yet. It looks up the container by id unless
     * the root is itself the SuperRecyclerView.
     */
    private void ensureContentView() {
        if (superRecyclerView != null) {
            return ;
        }
        View root = getView();
        if (root == null) {
            return ;
        }
        if (root instanceof SuperRecyclerView) {
            superRecyclerView = (SuperRecyclerView) root;
        }else{
            superRecyclerView = (SuperRecyclerView) root.findViewById(R.id.recycler_list_container);
        }

        refreshLayout = superRecyclerView.getSwipeToRefresh();

        progressView = superRecyclerView.getProgressView();
        View progressBarView = progressView.findViewById(R.id.recycler_list_progress);
        if (progressBarView instanceof ProgressBar) {
            initProgressBar((ProgressBar) progressBarView);
        }

        recyclerView = superRecyclerView.getRecyclerView();
        recyclerView.setHasFixedSize(true);

        this.emptyView = superRecyclerView.getEmptyView();

        // Looked up from the root, not from the SuperRecyclerView. When it is found, the empty
        // container starts hidden and any text or drawable stored before binding is applied.
        this.emptyTextView = (TextView) root.findViewById(R.id.recycler_list_empty_view);
        if(this.emptyTextView != null){
            emptyView.setVisibility(View.GONE);
            if(this.emptyText != null){
                this.emptyTextView.setText(emptyText);
            }
            if(this.emptyDrawable != null){
                this.emptyTextView.setCompoundDrawables(null, emptyDrawable, null, null);
            }
        }

        // The load-more footer is optional. Its spinner is tinted like the main progress bar, and
        // the hook lets subclasses adjust the footer view.
        View progressMoreView = superRecyclerView.getMoreProgressView();
        if(progressMoreView != null){
            View moreProgress = progressMoreView.findViewById(R.id.recycler_list_more_progress);
            TextView moreLabel = (TextView) progressMoreView.findViewById(R.id.recycler_list_more_label);
            this.moreProgress = moreProgress;
            this.moreLabel = moreLabel;

            if (moreProgress instanceof ProgressBar) {
                initProgressBar((ProgressBar) moreProgress);
            }

            onMoreProgressViewReady(progressMoreView);
        }

        onRefreshLayoutReady(refreshLayout);
        int[] colorSchemeColors = getProgressColors();
        // Refresh colors need at least four resource ids, and only the first four are used. With
        // five ids, the fifth is ignored here, though the progress drawables still cycle through
        // all five.
        if(colorSchemeColors != null && colorSchemeColors.length >= 4){
            superRecyclerView.setRefreshingColorResources(colorSchemeColors[0], colorSchemeColors[1], colorSchemeColors[2], colorSchemeColors[3]);
        }
        refreshLayout.setOnRefreshListener(refreshListener);

        superRecyclerView.setupMoreListener(loadMoreListener, getLoadMoreThreshold());
        attachItemClickListener(recyclerView, itemClickListener);
        superRecyclerView.setLayoutManager(createLayoutManager());

        handler.post(focusRunnable);
        if(shouldDisableItemAnimator()){
            recyclerView.setItemAnimator(null);
        }
        // The field is cleared before setAdapter so that the stored adapter goes through the same
        // path as a call made after binding.
        if (this.adapter != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> pending = adapter;
            adapter = null;
            setAdapter(pending);
        } else {
            applyContentShown(false, false);
        }
    }

    protected boolean shouldDisableItemAnimator(){
        return true;
    }

    protected void onMoreProgressViewReady(View progressView) {
    }

    protected void attachItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        RecyclerItemClicks.addTo(recyclerView).setOnItemClickListener(listener);
    }

    /**
     * Resolves color resource ids through ContextCompat, or falls back to the theme primary color
     * as in the list fragment. The stroke width is fixed at 30.
     */
    protected void initProgressBar(ProgressBar progressBar) {

        int[] progressColors = getProgressColors();
        ProgressDrawable.ProgressDrawableBuilder builder = new ProgressDrawable.ProgressDrawableBuilder(getActivity());

        if (progressColors != null && progressColors.length > 0) {
            int[] colors = new int[progressColors.length];
            for (int i = 0; i < progressColors.length; i++) {
                colors[i] = ContextCompat.getColor(getActivity(), progressColors[i]);
            }
            builder.colors(colors);
        } else {
            int primaryColor = getThemeColor(R.attr.colorPrimary, 0);
            int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getThemeColor(android.R.attr.colorPrimary, 0) : primaryColor;
            builder.color(color);
        }

        builder.strokeWidth(30);
        ProgressDrawable progressDrawable = builder.build();

        progressDrawable.setAlpha(255);
        progressBar.setIndeterminateDrawable(progressDrawable);
        progressDrawable.start();
    }

    protected int[] getProgressColors() {
        return null;
    }

    private int getThemeColor(int attr, int defaultColor) {
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }

    protected void onRefreshLayoutReady(BounceRefreshLayout refreshLayout) {
    }

    /**
     * A hook called with true for a pull or refreshDelayed, and with false for load-more while
     * hasMoreData is true.
     */
    public void onLoadingChanged(boolean refresh) {
    }

    /**
     * Ignored before binding, so a header added before the view exists is dropped.
     */
    protected void addHeaderView(View v){
        if(superRecyclerView != null){
            superRecyclerView.addHeaderView(v);
        }
    }

    /**
     * Returns 0 while no view is bound.
     */
    public int getHeaderViewsCount(){
        if(superRecyclerView == null){
            return 0;
        }
        return superRecyclerView.getHeaderViewsCount();
    }
}
