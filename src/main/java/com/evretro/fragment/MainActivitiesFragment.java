/*
 * Builds the activities home tab: a looping, auto-scrolling banner pager above a tab strip whose
 * pages are ActivitiesFragment lists, one per SearchFilterJson filter, plus a dropdown popup that
 * lists every filter. An ActivitiesPresenter created from this fragment pairs with the BannerView
 * callbacks showBanners and showFilters that fill the screen. Tab state lives in three places, the
 * pager's current item, the popup's selected index and currentFragment, kept in step by
 * pageChangeListener and the popup's item clicks. The expand button's view tag stores whether the
 * popup is open, and hideMembers turns that tag into icon, text, background and popup visibility.
 */
package com.evretro.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.SearchActivity;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.content.ActivitiesBannerJson;
import com.evretro.entity.json.content.SubjectItemsType;
import com.evretro.presenter.ActivitiesPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.LinkRouter;
import com.evretro.view.BannerView;
import com.evretro.widget.ActivityTabsPopup;
import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.widget.PagerSlidingTabStrip;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class MainActivitiesFragment extends BaseFragment implements BannerView {
    @BindView(R.id.main_activities_banner_pager) LoopViewPager mainActivitiesBannerPager;
    @BindView(R.id.main_activities_banner_pager_indicator) CirclePageIndicator mainActivitiesBannerIndicator;
    @BindView(R.id.main_activities_banner_pager_layout) View mainActivitiesBannerContainer;
    @BindView(R.id.main_activities_pager) ViewPager mainActivitiesPager;
    @BindView(R.id.main_activities_tabs_co) View mainActivitiesTabsCo;
    @BindView(R.id.main_activities_tabs) PagerSlidingTabStrip mainActivitiesTabs;
    @BindView(R.id.main_activities_all_tabs_con_co) View allTabsConCo;
    @BindView(R.id.main_activities_all_tabs_con) ImageView allTabsCon;
    @BindView(R.id.main_activities_all_tabs_con_text) TextView allTabsConText;
    @BindView(R.id.appbar) AppBarLayout appBar;
    @BindView(R.id.activities_group_msg_notify_container) View msgNotifyContainer;
    @BindView(R.id.activities_group_msg_notify_unread_count) TextView msgNotifyUnreadCount;
    @BindView(R.id.activities_group_msg_notify_unread_count_container) View msgNotifyUnreadCountContainer;

    /**
     * Page shown for the current tab; set by getItem, pageChangeListener or the no-filter branch
     * of showFilters, and cleared in onDestroy.
     */
    ActivitiesFragment currentFragment;
    /**
     * Cache of filter pages by position, created lazily in getItem and cleared whenever
     * showFilters installs a new adapter.
     */
    SparseArray<ActivitiesFragment> fragmentsByPosition;
    PagerAdapter bannerAdapter;
    PagerAdapter tabAdapter;
    /**
     * Created on the first non-empty showFilters and reused after that; onDestroyView dismisses
     * and drops it, so a new view gets a new popup.
     */
    ActivityTabsPopup filterPopup;
    int selectedPosition;
    View rootView;
    List<SearchFilterJson> filters;

    /**
     * Applies the open or closed state stored in allTabsCon's tag: a tag of Boolean.TRUE shows the
     * collapse icon, the label, the tinted background and the popup anchored below the button;
     * anything else, null included, restores the expand icon and dismisses the popup. filterPopup
     * must already exist, which showFilters ensures before it first calls this.
     */
    private void hideMembers() {
        boolean show = Boolean.TRUE.equals(allTabsCon.getTag());
        allTabsCon.setImageResource(show ? R.drawable.ic_main_activities_tabs_collapse : R.drawable.ic_main_activities_tabs_expand);
        if (show) {
            allTabsConText.setVisibility(View.VISIBLE);
            allTabsConCo.setBackgroundResource(R.color.common_activity_bg);
            // Highlights the tab the pager is on before the popup opens.
            filterPopup.selectIndex(mainActivitiesPager.getCurrentItem());
            filterPopup.showAsDropDown(allTabsConCo);
        } else {
            allTabsConText.setVisibility(View.INVISIBLE);
            allTabsConCo.setBackgroundResource(R.color.transparent);
            filterPopup.dismiss();
        }
    }

    @Override
    protected int menuResId() {
        return R.menu.ab_main_activities;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_main_search_activities) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("searchType", 0);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public ActivitiesPresenter newActivitiesPresenter() {
        return new ActivitiesPresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newActivitiesPresenter();
    }

    @Override
    public String getPageName() {
        return "page_index_activities";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activities, container, false);
        ButterKnife.bind(this, view);
        rootView = view;

        msgNotifyContainer.setVisibility(View.GONE);

        // The listener is a shared field so onDestroyView can remove the same instance.
        appBar.addOnOffsetChangedListener(appBarOffsetListener);

        mainActivitiesBannerPager.setBoundaryCaching(true);
        // Looping and interval settings for the banner pager; auto-scrolling itself starts in
        // onResume and stops in onStop.
        mainActivitiesBannerPager.setCycle(true);
        mainActivitiesBannerPager.setInterval(3000);
        allTabsCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state: a null or false tag becomes true and opens the popup,
                // true becomes false and closes it. Example: first click, tag null becomes true;
                // second click, true becomes false.
                v.setTag(!Boolean.TRUE.equals(v.getTag()));
                hideMembers();
            }
        });

        {
            // The all-tabs button stays hidden until showFilters receives a non-empty filter list.
            allTabsConCo.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Drops cached child pages and the current page reference when the fragment itself is
        // destroyed.
        if (fragmentsByPosition != null) {
            fragmentsByPosition.clear();
            fragmentsByPosition = null;
        }
        currentFragment = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        selectedPosition = 0;
        if (msgNotifyContainer != null)
            msgNotifyContainer.animate().setListener(null);
        if (mainActivitiesBannerPager != null)
            mainActivitiesBannerPager.stopAutoScroll();
        if (appBar != null)
            appBar.removeOnOffsetChangedListener(appBarOffsetListener);
        if (filterPopup != null) {
            // The dismiss listener is cleared first so that dismissing here does not run
            // hideMembers against views being torn down.
            filterPopup.setOnDismissListener(null);
            filterPopup.dismiss();
        }
        super.onDestroyView();
        // Cleared after super so the next showFilters builds a fresh popup.
        filterPopup = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only from resume onward; onStop stops it again.
        mainActivitiesBannerPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        mainActivitiesBannerPager.stopAutoScroll();
    }

    @Override
    public void showBanners(List<ActivitiesBannerJson> banners) {
        // A null or empty list hides the banner area and forgets the adapter; otherwise a new
        // BannerPagerAdapter replaces the pager's content.
        if (CollectionUtils.isEmpty(banners)) {
            ViewAlphaUtil.setVisibleForViews(false, mainActivitiesBannerContainer);
            bannerAdapter = null;
        } else {
            ViewAlphaUtil.setVisibleForViews(true, mainActivitiesBannerContainer);
            bannerAdapter = new BannerPagerAdapter(banners);
            mainActivitiesBannerPager.setAdapter(bannerAdapter);
            // The indicator is attached after setAdapter because CirclePageIndicator needs the
            // pager to already have an adapter.
            mainActivitiesBannerIndicator.setViewPager(mainActivitiesBannerPager);
        }
    }

    @Override
    public void showFilters(final List<SearchFilterJson> filters) {
        // With no filters the tab strip and all-tabs button are hidden and a single unfiltered
        // ActivitiesFragment fills the pager; currentFragment points at it directly since there is
        // no cache for pageChangeListener to read.
        if (CollectionUtils.isEmpty(filters)) {
            SparseArray<ActivitiesFragment> fbp = fragmentsByPosition;
            if (fbp != null) {
                fbp.clear();
                fbp = fragmentsByPosition = null;
            }
            ViewAlphaUtil.setVisibleForViews(false, mainActivitiesTabsCo, allTabsConCo);
            ActivitiesFragment[] singleFragment = {new ActivitiesFragment()};
            currentFragment = singleFragment[0];
            tabAdapter = new ArrayFragmentPagerAdapter(getChildFragmentManager(), singleFragment);
        } else {
            // The old cache is emptied but kept, since the new adapter's getItem calls will fill
            // it again.
            SparseArray<ActivitiesFragment> fbp = fragmentsByPosition;
            if (fbp != null)
                fbp.clear();
            this.filters = filters;
            // FragmentStatePagerAdapter calls getItem only when a page must be built, so pages are
            // created lazily as the pager reaches them.
            tabAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (fragmentsByPosition == null)
                        fragmentsByPosition = new SparseArray<>(MainActivitiesFragment.this.filters.size());
                    final SearchFilterJson filter = MainActivitiesFragment.this.filters.get(position);
                    ActivitiesFragment fragment = new ActivitiesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("filter", filter);
                    bundle.putInt("dataType", 4);
                    // Arguments are set before the fragment is returned, ahead of the adapter
                    // attaching it.
                    fragment.setArguments(bundle);
                    fragmentsByPosition.put(position, fragment);
                    // getItem also runs for neighbouring pages the pager keeps ready, so only the
                    // page matching the pager's current item becomes currentFragment.
                    if (position == mainActivitiesPager.getCurrentItem())
                        currentFragment = fragment;
                    return fragment;
                }

                @Override
                public int getCount() {
                    return MainActivitiesFragment.this.filters.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return MainActivitiesFragment.this.filters.get(position).name;
                }
            };
            if (filterPopup == null) {
                filterPopup = new ActivityTabsPopup(getActivity());
                // Whenever the popup is dismissed, the tag is reset to false and hideMembers
                // restores the collapsed look; its own dismiss call then acts on a popup already
                // closed.
                filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        allTabsCon.setTag(false);
                        hideMembers();
                    }
                });
                filterPopup.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, long id) {
                        // Moving the pager fires pageChangeListener, which updates currentFragment
                        // and the popup's selection.
                        mainActivitiesPager.setCurrentItem(position);
                    }
                });
            }
            // New filters replace the popup list with index 0 selected, and the state is forced to
            // closed before the tab row is shown.
            filterPopup.setFilters(filters, 0);
            allTabsCon.setTag(false);
            ViewAlphaUtil.setVisibleForViews(true, mainActivitiesTabsCo, allTabsConCo);
            hideMembers();
        }
        mainActivitiesPager.setAdapter(tabAdapter);
        mainActivitiesTabs.setViewPager(mainActivitiesPager);
        mainActivitiesPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent event) {
        return super.interceptTouchEvent(event);
    }

    @Override
    public void setChatCount(int count) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hides the message notice once an animation using this listener ends; onDestroyView clears
     * the animator's listener so nothing fires after the view is gone.
     */
    final AnimatorListenerAdapter msgNotifyHideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ViewAlphaUtil.setVisibleForViews(false, msgNotifyContainer);
        }
    };

    /**
     * Empty, but kept as one instance so the same object can be added in onCreateView and removed
     * in onDestroyView.
     */
    final AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        }
    };

    final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // With no cache, the no-filter case, currentFragment is left alone; with a cache, get
            // returns null for a position getItem has not built yet.
            if (fragmentsByPosition != null)
                currentFragment = fragmentsByPosition.get(position);
            if (filterPopup != null)
                filterPopup.selectIndex(position);
        }
    };

    /**
     * Builds one ImageView per banner on demand and removes it when the pager discards the page;
     * the view itself is the page key, as isViewFromObject compares by identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        List<ActivitiesBannerJson> banners;

        public BannerPagerAdapter(List<ActivitiesBannerJson> banners) {
            this.banners = banners;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(MainActivitiesFragment.this.getActivity());
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            // The placeholder colour shows while loading and also after a failed load.
            getRequestManager().load(banners.get(position).image.url).centerCrop().placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner is looked up at click time by the captured position; a banner
                    // without a bannerType ignores clicks.
                    ActivitiesBannerJson banner = banners.get(position);
                    if (banner.bannerType != null) {
                        // URL banners open their address, the others open their target
                        LinkRouter.routeByType(MainActivitiesFragment.this.getActivity(), banner.bannerType == SubjectItemsType.URL ? banner.url : banner.detailId, banner.bannerType.toString(), "re_activities_banner");
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero pages.
            return CollectionUtils.isEmpty(banners) ? 0 : banners.size();
        }
    }

}
