/*
 * Shows the discover tab: a banner pager fed by HomeBannerPresenter and a fixed list of three
 * navigation rows (activities, comp, course). The presenter fills the first two rows' descriptions
 * with counts. The presenter calls back through GroupBannerView, and each callback returns early
 * when the views or the adapter are absent. Tapping a navigation row opens DiscoverActivity with
 * the matching tab index, and tapping a banner hands its target to LinkRouter. The search menu
 * entry opens SearchAllActivity; other entries fall back to BaseFragment.
 */
package com.evretro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.DiscoverActivity;
import com.evretro.R;
import com.evretro.SearchAllActivity;
import com.evretro.adapter.GlideAdapter;
import com.evretro.adapter.holder.AbstractGlideHolder;
import com.evretro.entity.json.content.BannerType;
import com.evretro.entity.json.content.GroupsBannerJson;
import com.evretro.presenter.HomeBannerPresenter;
import com.evretro.util.LinkRouter;
import com.evretro.view.GroupBannerView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DiscoverFragment extends BaseFragment<HomeBannerPresenter> implements GroupBannerView {

  private RecyclerView navList;
  private NavAdapter navAdapter;
  private ViewPager bannerPager;
  private View bannerContainer;
  private CirclePageIndicator bannerIndicator;

  /**
   * Selects the discover menu resource that BaseFragment inflates into the toolbar.
   */
  @Override
  protected int menuResId() {
    return R.menu.ab_main_discover;
  }

  @Override
  public String getPageName() {
    return "page_index_discover";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main_discover, container, false);
  }

  @Override
  public void onDestroyView() {
    // Dropping the adapter makes late presenter callbacks (setActivitiesCount, setCompCount)
    // no-ops once the view is gone.
    navAdapter = null;
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_main_search_all) {
      startActivity(new Intent(getActivity(), SearchAllActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setActivitiesCount(Long count) {
    if(navAdapter == null) {
      return;
    }
    // The count is shown on the activities entry; null or zero clears the description.
    navAdapter.updateActivitiesCount(count);
  }

  @Override
  public void showBanners(List<GroupsBannerJson> banners) {
    // Null until onViewCreated has found the views, so a banner result arriving earlier is
    // dropped.
    if(bannerContainer == null) {
      return;
    }
    // The container hides for a null or empty list, but a new adapter is still installed so the
    // pager shows no stale pages.
    bannerContainer.setVisibility((banners != null && banners.size() > 0) ? View.VISIBLE : View.GONE);
    bannerPager.setAdapter(new BannerPagerAdapter(getRequestManager(),banners));
    bannerIndicator.setViewPager(bannerPager);
  }

  @Override
  public void setCompCount(Long count) {
    if(navAdapter == null) {
      return;
    }
    navAdapter.updateCompCount(count);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    navList = (RecyclerView) view.findViewById(R.id.main_discover_nav_items);
    bannerPager = (ViewPager) view.findViewById(R.id.main_discover_banner);
    bannerContainer = view.findViewById(R.id.main_discover_banner_con);
    bannerIndicator = (CirclePageIndicator)view.findViewById(R.id.main_discover_banner_indicator);
    RecyclerView.LayoutManager navLayoutManager = new LinearLayoutManager(getActivity());
    navList.setLayoutManager(navLayoutManager);
    // Without an item animator, notifyItemChanged from a count update rebinds the row in place
    // instead of running the default change animation.
    navList.setItemAnimator(null);
    navAdapter = new NavAdapter(getRequestManager(), getActivity());
    navList.setAdapter(navAdapter);
    // Clicks are resolved by adapter position, so the mapping from row to tab lives in
    // NavAdapter.openNavItem.
    RecyclerItemClicks.from(navList).setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView parent, View view, int position, long id) {
        navAdapter.openNavItem(position);
      }
    });
    // Rows are spaced by the dimension resource with no divider drawable, and the first and last
    // flags are turned off.
    navList.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(
        getResources().getDimensionPixelSize(R.dimen.main_discover_nav_items_spacing)
    ).setFirstFlag(false).setLastFlag(false).build());
  }

  @Override
  public HomeBannerPresenter createPresenter() {
    return new HomeBannerPresenter(this);
  }

  /**
   * Plain model for one navigation row; type holds one of the three constants, and lookups and tab
   * mapping go by it rather than by list position.
   */
  private static class NavItem {
    static final int TYPE_ACTIVITIES = 1;
    static final int TYPE_COMP = 2;
    static final int TYPE_COURSE = 3;

    public int type;
    public int backgroundRes;
    public String title;
    public String description;
    public int iconRes;
  }

  /**
   * Holds three rows in insertion order: activities, comp, course. Only the course row has a fixed
   * description; the other two get theirs from counts.
   */
  private static class NavAdapter extends GlideAdapter<NavItem, NavViewHolder> {

    private Context context;

    public NavAdapter(RequestManager requestManager, Context context) {
      super(null, requestManager);
      this.context = context;
      NavItem activitiesItem = new NavItem();
      activitiesItem.type = NavItem.TYPE_ACTIVITIES;
      activitiesItem.backgroundRes = R.drawable.item_main_discover_nav_item_bg_activities;
      activitiesItem.title = this.context.getString(R.string.item_main_discover_nav_item_title_ac);
      activitiesItem.iconRes = R.drawable.ic_main_discover_activities;
      append(activitiesItem);
      NavItem compItem = new NavItem();
      compItem.type = NavItem.TYPE_COMP;
      compItem.backgroundRes = R.drawable.item_main_discover_nav_item_bg_comp;
      compItem.title = this.context.getString(R.string.item_main_discover_nav_item_title_comp);
      compItem.iconRes = R.drawable.ic_main_discover_comp;
      append(compItem);
      NavItem courseItem = new NavItem();
      courseItem.type = NavItem.TYPE_COURSE;
      courseItem.backgroundRes = R.drawable.item_main_discover_nav_item_bg_course;
      courseItem.title = this.context.getString(R.string.item_main_discover_nav_item_title_course);
      courseItem.iconRes = R.drawable.ic_main_discover_course;
      courseItem.description = context.getString(R.string.item_main_discover_nav_item_desc_course);
      append(courseItem);
    }

    /**
     * Sets the row's description and redraws just that row. A count of 12 becomes the format
     * string filled with "12", while null or 0 gives null. A negative position, which is what
     * indexOfType returns when no row matches, changes nothing.
     */
    private void setNavCount(int navPosition, Long count) {
      if(navPosition < 0) {
        return;
      }
      NavItem navItem = getItem(navPosition);
      navItem.description = (count != null && count > 0) ?
          context.getString(R.string.item_main_discover_nav_item_desc_count_format, String.valueOf(count)) :
          null;
      notifyItemChanged(navPosition);
    }

    /**
     * Linear search by type that returns the first matching index, or -1 when no row has that
     * type.
     */
    private int indexOfType(int type) {
      List<NavItem> items = getItems();
      for(int i = 0 ; i < items.size() ; i++) {
        if(type == items.get(i).type) {
          return i;
        }
      }
      return -1;
    }

    /**
     * A position with no item, or an unknown type, opens nothing. Example: tapping the comp row at
     * position 1 finds type 2, maps it to 1, and starts DiscoverActivity with extra "type" set to
     * 1.
     */
    public void openNavItem(int position) {
      NavItem selectItem = getItem(position);
      if(selectItem == null) {
        return;
      }
      // tab index passed to DiscoverActivity
      int realType = -1;
      switch (selectItem.type) {
        case NavItem.TYPE_ACTIVITIES:
          realType = 0;
          break;
        case NavItem.TYPE_COMP:
          realType = 1;
          break;
        case NavItem.TYPE_COURSE:
          realType = 2;
          break;
      }
      if(realType == -1) {
        return;
      }
      Intent intent = new Intent(context, DiscoverActivity.class);
      intent.putExtra("type", realType);
      context.startActivity(intent);
    }

    public void updateActivitiesCount(Long count) {
      int navPosition = indexOfType(NavItem.TYPE_ACTIVITIES);
      setNavCount(navPosition, count);
    }

    public void updateCompCount(Long count) {
      int navPosition = indexOfType(NavItem.TYPE_COMP);
      setNavCount(navPosition, count);
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new NavViewHolder(parent, requestManager);
    }
  }

  private static class NavViewHolder extends AbstractGlideHolder<NavItem> {

    private ImageView iconView;
    private ImageView backgroundView;
    private TextView titleView, descView;
    int radius;

    /**
     * The corner radius is read once per holder and reused on every bind.
     */
    public NavViewHolder(ViewGroup parent, RequestManager requestManager) {
      super(R.layout.item_main_discover_nav_item, parent, requestManager);
      iconView = ButterKnife.findById(itemView, R.id.item_main_discover_nav_item_icon);
      backgroundView = ButterKnife.findById(itemView, R.id.item_main_discover_nav_item_bg);
      titleView = ButterKnife.findById(itemView, R.id.item_main_discover_nav_item_title);
      descView = ButterKnife.findById(itemView, R.id.item_main_discover_nav_item_desc);
      radius = itemView.getResources().getDimensionPixelSize(R.dimen.item_main_discover_nav_item_bg_radius);
    }

    @Override
    protected void bindItem(NavItem item, int position) {
      iconView.setImageResource(item.iconRes);
      titleView.setText(item.title);
      // A null description clears text left over from a previous bind of this recycled holder.
      descView.setText(item.description);
      // The background drawable goes through Glide as a bitmap so the rounded-corner
      // transformation can clip it.
      this.imageManager.load(item.backgroundRes)
          .asBitmap()
          .transform(new RoundedCornersTransformation(itemView.getContext(), radius, 0))
          .into(backgroundView);
    }
  }
  /**
   * Builds one ImageView per banner on demand. The view itself is the page key, which is why
   * isViewFromObject compares by identity and destroyItem removes that same view.
   */
  private static class BannerPagerAdapter extends PagerAdapter {
    List<GroupsBannerJson> banners;
    RequestManager glide;

    public BannerPagerAdapter(RequestManager glide, List<GroupsBannerJson> banners) {
      this.banners = banners;
      this.glide = glide;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      final Context c = container.getContext();
      ImageView banner = new ImageView(c);
      banner.setLayoutParams(new ViewPager.LayoutParams());

      // Loads the banner image with the same corner radius as the navigation rows, showing the
      // mask drawable while loading and when loading fails.
      glide.load(banners.get(position).image.url)
          .asBitmap()
          .placeholder(R.drawable.item_main_discover_nav_item_bg_mask)
          .error(R.drawable.item_main_discover_nav_item_bg_mask)
          .transform(new RoundedCornersTransformation(c, c.getResources().getDimensionPixelSize(R.dimen.item_main_discover_nav_item_bg_radius), 0))
          .into(banner);
      banner.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Looked up at click time from the list this adapter was built with, using the page
          // position captured when the page was created.
          GroupsBannerJson banner = banners.get(position);
          // A banner without a type does nothing when tapped.
          if (banner.bannerType == null) {
            return;
          }
          // URL banners route their url, and every other type routes its detailId; the type name
          // and a fixed source label are passed along.
          LinkRouter.routeByType(
              v.getContext(),
              banner.bannerType == BannerType.URL ? banner.url : banner.detailId,
              banner.bannerType.toString(),
              "re_groups_square_banner");
        }
      });
      container.addView(banner);
      return banner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public int getCount() {
      // An empty banner list yields zero pages, so instantiateItem is never asked for an index.
      return CollectionUtils.isEmpty(banners)?0:banners.size();
    }
  }
}
