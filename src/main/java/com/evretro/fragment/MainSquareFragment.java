/*
 * Shows a paged, pull-to-refresh carousel of daily course cards plus a toolbar points badge,
 * acting as the view that a CheckInPresenter drives. After the first layout pass it measures the
 * pager's inner width minus 12 dp and uses that as a square card size, and only then asks for
 * courses. Results come back through showCourses, which either swaps in a new pager adapter or
 * shows an empty view that can be tapped to retry. Pulling down reloads, and pulling up past the
 * end opens the full course list. Tapping the points area starts a check-in, whose progress,
 * points and enabled state come back through the other view callbacks.
 */
package com.evretro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.DailyCourseDetailActivity;
import com.evretro.DailyCoursesActivity;
import com.evretro.R;
import com.evretro.SearchAllActivity;
import com.evretro.UserCheckInActivity;
import com.evretro.WebClientActivity;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.CheckInPresenter;
import com.evretro.pulltorefresh.PullToRefreshBase;
import com.evretro.pulltorefresh.PullToRefreshViewPager;
import com.evretro.util.DisplayHelper;
import com.evretro.util.LinkRouter;
import com.evretro.util.SystemUtils;
import com.evretro.view.DailyCourseView2;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainSquareFragment extends BaseFragment implements DailyCourseView2 {

    /**
     * The pager inside dailyCourseCo, set in onCreateView; each new adapter attaches its page
     * listener to it.
     */
    ViewPager viewPager;
    /**
     * Holds the dialog built by showCheckInProgress(true) so that the later false call can dismiss
     * the same instance.
     */
    android.support.v4.app.DialogFragment progressDialog;
    @BindView(R.id.square_daily_course_content)
    PullToRefreshViewPager dailyCourseCo;
    @BindView(R.id.square_loading_empty)
    RelativeLayout squareLoadingEmpty;
    @BindView(R.id.square_empty)
    TextView squareEmpty;
    @BindView(R.id.square_loading)
    ProgressBar squareLoading;
    /**
     * Looked up from the toolbar in onViewCreated, so it is null before then; showPoints and
     * showPointsToAdd check for that.
     */
    TextView badgeView;
    View pointsContainer;
    private DailyCoursePagerAdapter adapter;
    /**
     * The list currently shown. It outlives view recreation, so onGlobalLayout can redraw it
     * without a reload, and showCourses compares incoming lists against it by reference.
     */
    private List<DailyCourseJson> dailyCourses;
    /**
     * True only while the empty view set by showCourses is on screen; reloadData retries only
     * then.
     */
    private boolean emptyShown;
    /**
     * Square card size in pixels, 0 until the first layout pass; loadCourses sends no request
     * while either value is 0 or less.
     */
    private int contentWidth;
    private int contentHeight;

    /**
     * Shared by every card's date; Locale.US keeps day and month names in English whatever the
     * device locale is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM. yyyy", Locale.US);


    @Override
    protected int menuResId() {
        return R.menu.ab_main_square;
    }


    /**
     * Enables both pull directions, because the pull-up gesture opens the full list, and hides the
     * overlay. It replaces the adapter rather than updating it, so the pager starts again at the
     * first page and the new adapter's page listener replaces the old one.
     */
    private void showDailyCourses(List<DailyCourseJson> dailyCourses) {
        dailyCourseCo.setMode(PullToRefreshBase.Mode.BOTH);
        setLoading(false);
        hideMembers();
        this.dailyCourses = dailyCourses;
        adapter = new DailyCoursePagerAdapter(dailyCourses, getRequestManager());
        viewPager.setAdapter(adapter);
        if (this.dailyCourses != null && !CollectionUtils.isEmpty(this.dailyCourses)) {
            DailyCourseJson dailyCourseJson = this.dailyCourses.get(0);
        }
    }


    /**
     * The spinner is shown before the size check, so a call made before layout leaves the spinner
     * up until onGlobalLayout calls this again with a real size.
     */
    private void loadCourses() {
        setLoading(true);
        double width = this.contentWidth;
        double height = this.contentHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        ((CheckInPresenter) presenter).loadDailyCourses(width, height);
    }

    @Override
    public String getPageName() {
        return "page_index_square";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_square, container, false);
        ButterKnife.bind(this, root);
        // Pulling stays off until courses are shown, so neither a reload nor the list-opening
        // gesture can start on an empty screen.
        dailyCourseCo.setMode(PullToRefreshBase.Mode.DISABLED);
        dailyCourseCo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ViewPager>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                loadCourses();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                refreshView.onRefreshComplete();
            }
        });
        dailyCourseCo.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ViewPager>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ViewPager> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Fires as soon as a pull from the end reaches the release threshold, before the
                // finger lifts, so the list opens mid-gesture and the indicator is reset straight
                // away.
                if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH && direction == PullToRefreshBase.Mode.PULL_FROM_END) {
                    Intent dailyCourseListIntent = new Intent(getActivity(), DailyCoursesActivity.class);
                    dailyCourseListIntent.putExtra("contentWidth", contentWidth);
                    dailyCourseListIntent.putExtra("contentHeight", contentHeight);
                    // Only an ArrayList is passed as the list extra; any other List type is
                    // skipped and the activity receives just the two size extras.
                    if (dailyCourses instanceof ArrayList) {
                        dailyCourseListIntent.putExtra("dailyCourses", (ArrayList<DailyCourseJson>) dailyCourses);
                    }
                    startActivity(dailyCourseListIntent);
                    refreshView.onRefreshComplete();
                }
            }
        });
        viewPager = dailyCourseCo.getRefreshableView();
        // The pager's width is 0 until it has been laid out, so sizing and the first load wait for
        // the first global layout.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so that later layout passes, such as those caused by new pages,
                // don't trigger another reload.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewPager viewPager = dailyCourseCo.getRefreshableView();
                // Example: a 1080 px pager with 24 px padding on each side and 12 dp equal to 36
                // px gives 1080 - 24 - 24 - 36 = 996, and the height is set to 996 as well.
                contentWidth = viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - SystemUtils.dpToPx(getActivity(), 12.0F);
                contentHeight = contentWidth;
                // When the view is recreated while courses are still held, they are redrawn at
                // once and reloaded only if the presenter reports them as stale.
                if (dailyCourses != null) {
                    showDailyCourses(dailyCourses);
                    if (!((CheckInPresenter) presenter).isStale()) {
                        return;
                    }
                }
                loadCourses();
            }
        });
        // Builds an orange indeterminate drawable for the loading spinner and starts its animation
        // here.
        org.almenix.lib.widget.ProgressDrawable.ProgressDrawableBuilder builder = new org.almenix.lib.widget.ProgressDrawable.ProgressDrawableBuilder(getActivity());
        builder.minSweepAngle(30).color(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.common_orange));
        org.almenix.lib.widget.ProgressDrawable drawable = builder.build();
        drawable.setAlpha(255);
        squareLoading.setIndeterminateDrawable(drawable);
        drawable.start();
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_main_search_all) {
            Intent i = new Intent(getActivity(), SearchAllActivity.class);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes with stale data. Before the first layout this
        // only shows the spinner, because the size is still 0.
        if (((CheckInPresenter) presenter).isStale()) {
            loadCourses();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The points container lives in the toolbar rather than in this fragment's layout, so it
        // is looked up here instead of being bound by ButterKnife.
        pointsContainer = toolbar.findViewById(R.id.square_user_points_container);
        badgeView = (TextView) pointsContainer.findViewById(R.id.square_user_points_badge);
        pointsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckInPresenter) presenter).checkIn();
            }
        });
    }


    @OnClick(R.id.square_empty)
    @SuppressWarnings("unused")
    protected void reloadData() {
        // The tap works only while the empty state from showCourses is shown.
        if (emptyShown) {
            loadCourses();
        }
    }

    /**
     * Builds the presenter with this fragment as its view; createPresenter returns it.
     */
    public CheckInPresenter requestCodeCapturePermission() {
        return new CheckInPresenter(this);
    }

    /**
     * Ends the refresh indicator in every case. A null result with nothing shown brings up the
     * empty view and turns pulling off, so tapping becomes the only way to retry. A null result
     * while courses are shown keeps them. The same list instance is ignored so pages aren't
     * rebuilt, and any other list replaces the adapter.
     */
    @Override
    public void showCourses(List<DailyCourseJson> courses) {
        dailyCourseCo.onRefreshComplete();
        emptyShown = false;
        if (courses == null) {
            if (dailyCourses == null) {
                showEmptyView(R.string.empty_msg_square, R.drawable.ic_empty_activities);
                emptyShown = true;
                dailyCourseCo.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else if (courses == dailyCourses) {
            //no change
        } else {
            showDailyCourses(courses);
        }
    }

    @Override
    public void showPoints(int points) {
        if (badgeView != null) {
            badgeView.setText(String.valueOf(points));
        }
    }

    /**
     * Null before the views are bound. Switches the shared overlay from the spinner to the
     * message, with the icon drawn above the text.
     */
    public void showEmptyView(int stringId, int drawableId) {
        if (squareLoadingEmpty != null) {
            squareLoadingEmpty.setVisibility(View.VISIBLE);
            squareEmpty.setVisibility(View.VISIBLE);
            squareLoading.setVisibility(View.GONE);
            squareEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_activities, 0, 0);
            squareEmpty.setText(stringId);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showText(getActivity(), message);
    }

    @Override
    public void showPointsToAdd(int points) {
        if (badgeView != null) {
            // A char plus a String gives a String, so 5 points shows as "+5".
            badgeView.setText('+' + String.valueOf(points));
        }
    }

    @Override
    public void setSelected(int position) {
    }

    @Override
    public void showCheckInProgress(boolean show) {
        if (show) {
            // The dialog cannot be cancelled. It stays until showCheckInProgress(false)
            // dismisses it.
            progressDialog = buildDialog(
                    ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                            .setMessageResource(R.string.progress_msg_check_in)
                            .setCancelable(false)
            );
        } else {
            // Dismisses the dialog stored when it was shown.
            dismissDialog(progressDialog);
        }
    }

    /**
     * Hides the shared loading/empty overlay; showDailyCourses calls it once pages exist.
     */
    public void hideMembers() {
        if (squareLoadingEmpty != null) {
            squareLoadingEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCheckInEnabled(boolean enabled) {
        // Applied to the toolbar container whose click starts the check-in.
        ViewAlphaUtil.setEnabledForViews(enabled, pointsContainer);
    }

    @Override
    public void hidePointsBadge() {
        ViewAlphaUtil.setVisibleForViews(false, badgeView);
    }

    @Override
    public void openCheckIn() {
        Intent checkInIntent = new Intent(getActivity(), UserCheckInActivity.class);
        startActivity(checkInIntent);
    }

    @Override
    public void setLoading(boolean show) {
        if (squareLoadingEmpty != null) {
            if (show) {
                squareLoadingEmpty.setVisibility(View.VISIBLE);
                squareLoading.setVisibility(View.VISIBLE);
                squareEmpty.setVisibility(View.GONE);
            } else {
                squareLoadingEmpty.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Inflates one card per course on demand and remembers each live page's image view by
     * position, so the selected page's image can be bound again.
     */
    class DailyCoursePagerAdapter extends PagerAdapter {

        List<DailyCourseJson> dailyCourses;
        /**
         * Filled in instantiateItem and cleared in destroyItem, so it holds only the pages the
         * pager currently keeps.
         */
        SparseArray<ImageView> imageViews = new SparseArray<>();
        private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int lastPosition = getCount() - 1;
            }

            @Override
            public void onPageSelected(int position) {
                DailyCourseJson item = dailyCourses.get(position);
                bindImage(imageViews.get(position), item, position);
            }
        };
        com.bumptech.glide.RequestManager glideManager;

        public DailyCoursePagerAdapter(List<DailyCourseJson> dailyCourses, com.bumptech.glide.RequestManager glideManager) {
            this.dailyCourses = dailyCourses;
            this.glideManager = glideManager;
            // Setting the listener replaces the previous one, so only the newest adapter reacts to
            // page changes.
            viewPager.setOnPageChangeListener(pageListener);
        }

        private void bindImage(ImageView image, DailyCourseJson item, int position) {
            if (image == null) {
                return;
            }
            // The placeholder is center-cropped and shown as a thumbnail while the course image
            // loads, and both are decoded at the square card size.
            glideManager.load(item.image.url).asBitmap().thumbnail(glideManager.load(R.drawable.article_daily_recommend_img_placeholder).asBitmap().centerCrop())
                    .override(contentWidth, contentHeight).into(image);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View item = LayoutInflater.from(context).inflate(R.layout.item_daily_course, container, false);
            DailyCourseJson dailyCourse = dailyCourses.get(position);
            // The tag lets the click handler get the course back from the clicked view.
            item.setTag(dailyCourse);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    if (tag instanceof DailyCourseJson) {
                        DailyCourseJson daily = (DailyCourseJson) tag;
                        Intent intent ;
                        // A relateUrl that isn't http or https opens the detail screen with the
                        // course. A web URL is first offered to LinkRouter, and if it returns true
                        // nothing else happens; otherwise the URL opens in WebClientActivity.
                        if (!URLUtil.isNetworkUrl(daily.relateUrl)) {
                            intent = new Intent(getActivity(), DailyCourseDetailActivity.class);
                            intent.putExtra("dailyCourse",daily);
                        } else {
                            if(LinkRouter.handleLink(daily.relateUrl,getActivity(),null))return;
                            intent = new Intent(getActivity(), WebClientActivity.class);
                            intent.setData(Uri.parse(daily.relateUrl));
                        }
                        startActivity(intent);
                    }
                }
            });

            TextView summary = (TextView) item.findViewById(R.id.item_daily_course_summary);
            TextView time = (TextView) item.findViewById(R.id.item_daily_course_time);
            TextView keyword = (TextView) item.findViewById(R.id.item_daily_course_keyword);
            TextView remark = (TextView) item.findViewById(R.id.item_daily_course_remark);
            TagsTextView courseItemsCount = (TagsTextView) item.findViewById(R.id.item_daily_course_items_count);
            summary.setText(dailyCourse.summary);
            time.setText(dateFormat.format(dailyCourse.publishTime));
            keyword.setText(context.getString(R.string.daily_course_keyword_format, dailyCourse.keyword));
            remark.setText(dailyCourse.remark);
            // The count tag is set only for a positive count; a null or zero count leaves the tag
            // view as it was inflated.
            if (dailyCourse.courseItemCount != null && dailyCourse.courseItemCount > 0) {
                courseItemsCount.setTags(new String[]{getString(R.string.daily_course_items_count_format,DisplayHelper.numberToString( dailyCourse.courseItemCount))});
            }
            ImageView image = (ImageView) item.findViewById(R.id.item_daily_course_image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DailyCourseJson item1 = dailyCourses.get(position);
            container.addView(item);
            this.bindImage(image, item1, position);
            // Recorded so that onPageSelected can bind this page's image again.
            this.imageViews.put(position, image);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.imageViews.remove(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return dailyCourses == null ? 0 : dailyCourses.size();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return requestCodeCapturePermission();
    }
}
