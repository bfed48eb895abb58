/*
 * Shows a RecyclerView list, wrapped in a header/footer adapter, with a progress area that gives
 * way to the list once an adapter is set, plus an optional empty-state text. onCreateView inflates
 * the layout, and ensureContentView binds it lazily. That binding caches the child views and
 * installs the layout manager, the click forwarding and any adapter stored earlier. Later calls
 * return at once while recyclerView is non-null. setAdapter works before or after the view exists.
 * onDestroyView drops the cached views so the next view is bound fresh, while the adapter wrapper
 * and the empty text are kept.
 */
package org.almenix.lib.fragment;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.almenix.lib.R;
import org.almenix.lib.adapter.HeaderFooterAdapter;
import org.almenix.lib.widget.ColorCycleProgressDrawable;
import com.almenix.recycleviewsupport.widget.EmptyRecyclerView;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

/**
 * EmptyRecyclerView + HeaderFooterAdapter
 * Combination
 */
public class RVListFragment extends Fragment {

    /**
     * The wrapper is not cleared in onDestroyView, so a recreated view gets the same wrapper again
     * during binding.
     */
    HeaderFooterAdapter adapter;
    EmptyRecyclerView recyclerView;

    TextView emptyTextView;
    View emptyView;

    View progressContainer;
    View contentContainer;

    CharSequence emptyText;

    /**
     * Records whether the content or the progress is visible, so setContentShownAnimated can
     * return early when asked for the state it already holds.
     */
    boolean contentShown;

    protected final Handler handler = new Handler();
    /**
     * Posted at the end of binding, so the list is offered focus only after the current message
     * has finished.
     */
    private final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.focusableViewAvailable(recyclerView);
        }
    };

    /**
     * Forwards row clicks to the overridable onItemClick method. Subclasses override that method
     * instead of registering a listener of their own.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            RVListFragment.this.onItemClick(parent, view, position, id);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_rv_list, container, false);
    }

    /**
     * Called on every bind of a new view. Override it to use a grid or another layout.
     */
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
        // Removes the pending focus callback first, because it would dereference recyclerView
        // after that field is nulled below.
        handler.removeCallbacks(focusRunnable);
        recyclerView = null;
        // Reset so that the next bind starts from a known state. ensureContentView sets this back
        // to true.
        contentShown = false;
        contentContainer = null;
        progressContainer = null;
        emptyView = null;
        emptyTextView = null;
        super.onDestroyView();
    }

    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }

    /**
     * getHeaderViews and getFooterViews are read once here, at call time. Before the view is
     * bound, the wrapper is only stored and ensureContentView applies it later. After binding, the
     * switch to content is animated only when the root has a window token, meaning it is attached;
     * otherwise it switches instantly.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter){
        this.adapter = new HeaderFooterAdapter(adapter, getHeaderViews(), getFooterViews());
        if(recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            View root = getView();
            if ( root != null) {
                boolean animate = root.getWindowToken() != null;
                setContentShownAnimated(true, animate);
            }
        }
    }

    /**
     * Binds on demand, so calling this before onViewCreated throws IllegalStateException because
     * there is no view yet.
     */
    public RecyclerView getRecyclerView() {
        ensureContentView();
        return recyclerView;
    }

    /**
     * Needs a layout that has the library's empty text view. The RecyclerView is pointed at that
     * view only while no text has been stored. Binding re-registers it when the stored text is
     * non-null, so text set before the view exists still takes effect.
     */
    public void setEmptyText(CharSequence emptyText) {
        ensureContentView();
        if (emptyTextView == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        emptyTextView.setText(emptyText);
        if (this.emptyText == null) {
            recyclerView.setEmptyView(emptyTextView);
        }
        this.emptyText = emptyText;
    }

    public void setContentShown(boolean shown) {
        setContentShownAnimated(shown, false);
    }

    /**
     * The fade animations are only cosmetic. Visibility is set afterwards in both branches, so the
     * final state does not depend on the animation finishing. Asking for the state already held
     * does nothing.
     */
    private void setContentShownAnimated(boolean shown, boolean animate) {
        ensureContentView();
        // A layout without the progress container, such as a bare EmptyRecyclerView root, cannot
        // switch states.
        if (progressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if (contentShown == shown) {
            return;
        }
        contentShown = shown;
        if (shown) {
            if (animate) {
                progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                progressContainer.clearAnimation();
                contentContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                contentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            } else {
                progressContainer.clearAnimation();
                contentContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per created view. When the root is itself the EmptyRecyclerView, none of the
     * empty, progress or container views are looked up, so they stay null.
     */
    private void ensureContentView() {
        if (recyclerView != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        if (root instanceof EmptyRecyclerView) {
            recyclerView = (EmptyRecyclerView) root;
        } else {
            emptyTextView = (TextView) root.findViewById(R.id.recycler_list_empty_view);
            // Falls back to the platform's generic empty id when the library's empty text view is
            // missing. When the library view is found, it starts hidden until the list adopts it
            // as its empty view.
            if (emptyTextView == null) {
                emptyView = root.findViewById(android.R.id.empty);
            } else {
                emptyTextView.setVisibility(View.GONE);
            }
            progressContainer = root.findViewById(R.id.recycler_list_progress_container);
            // The progress bar is tinted only when the layout has both the container and a
            // ProgressBar inside it.
            if(progressContainer != null){
                View progressView = progressContainer.findViewById(R.id.recycler_list_progress);
                if (progressView instanceof ProgressBar) {
                    initProgressBar((ProgressBar) progressView);
                }
            }
            contentContainer = root.findViewById(R.id.recycler_list_container);
            View rawRecyclerView = root.findViewById(R.id.recycler_list);
            if (rawRecyclerView == null || !(rawRecyclerView instanceof RecyclerView)) {
                if (rawRecyclerView == null) {
                    throw new RuntimeException("Your content must have a RecyclerView whose id attribute is 'org.almenix.lib.R.id.recycler_list'");
                }
                throw new RuntimeException("Content has view with id attribute 'org.almenix.lib.R.id.recycler_list' that is not a RecyclerView class");
            }
            recyclerView = (EmptyRecyclerView) rawRecyclerView;
            // Re-applies empty text that was set before this view was bound, or that was kept from
            // a previous view.
            if (emptyText != null) {
                emptyTextView.setText(emptyText);
                recyclerView.setEmptyView(emptyTextView);
            }
        }
        // Set to true first so that the switch to the progress state below gets past the
        // equal-state check in setContentShownAnimated.
        contentShown = true;
        attachItemClickListener(recyclerView, itemClickListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter was set before the view existed. The stored wrapper is applied as is, so it
        // is not wrapped again in a new HeaderFooterAdapter.
        if (adapter != null) {
            // The stored wrapper is reused, so header and footer views fetched at setAdapter time
            // are not requested again here.
            recyclerView.setAdapter(adapter);
        } else {
            if (progressContainer != null) {
                setContentShownAnimated(false, false);
            }
        }
        handler.post(focusRunnable);
        // The default hook returns true, which turns off item change animations.
        if(shouldDisableItemAnimator()){
            recyclerView.setItemAnimator(null);
        }
    }

    protected void attachItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        RecyclerItemClicks.addTo(recyclerView).setOnItemClickListener(listener);
    }

    /**
     * getProgressColors returns color resource ids, which are resolved to color values here. For
     * example, {R.color.a, R.color.b} becomes two resolved colors for the drawable to cycle
     * through. With no ids, a single theme primary color is used.
     */
    protected void initProgressBar(ProgressBar progressBar) {
        int[] progressColors = getProgressColors();
        ColorCycleProgressDrawable progressDrawable = new ColorCycleProgressDrawable(getActivity(), progressBar);

        if (progressColors != null && progressColors.length > 0) {
            int[] colors = new int[progressColors.length];
            Resources res = getResources();
            for (int i = 0; i < progressColors.length; i++) {
                colors[i] = res.getColor(progressColors[i]);
            }
            progressDrawable.setColorSchemeColors(colors);
        } else {
            int primaryColor = getThemeColor(R.attr.colorPrimary, 0);
            // On Lollipop and newer, the platform colorPrimary attribute replaces the library
            // attribute. A missing attribute falls back to 0.
            int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getThemeColor(android.R.attr.colorPrimary, 0) : primaryColor;
            progressDrawable.setColorSchemeColors(new int[]{color});
        }

        // The default background is transparent. Override getDefaultProgressColor to change it.
        progressDrawable.setBackgroundColor(getDefaultProgressColor());
        progressDrawable.setStartEndTrim(0f, 0.8f);
        progressDrawable.setAlpha(255);
        progressDrawable.showArrow(false);

        progressBar.setIndeterminateDrawable(progressDrawable);
        progressDrawable.start();
    }

    /**
     * Reads one attribute from the activity theme and returns the default when the attribute is
     * unset. The TypedArray is recycled in finally, even if getColor throws.
     */
    private int getThemeColor(int attr, int defaultColor) {
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }

    protected int getDefaultProgressColor() {
        return getResources().getColor(android.R.color.transparent);
    }

    /**
     * Return color resource ids, not color values. Null or an empty array selects the theme color.
     */
    protected int[] getProgressColors() {
        return null;
    }

    /**
     * Read once per setAdapter call. Views added to the list afterwards are not picked up by the
     * existing wrapper.
     */
    protected List<View> getHeaderViews(){
        return null;
    }

    protected List<View> getFooterViews(){
        return null;
    }

    protected boolean shouldDisableItemAnimator(){
        return true;
    }
}
