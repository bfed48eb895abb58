/*
 * Feeds a RecyclerView with a mixed list where the items list can hold a banner list at position
 * 0, section headers, article media entries and spacers, and every position past the end of items
 * is served by the broadcaster delegate adapter. getItemViewType picks a type from the item's
 * class, onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches on the
 * holder's class, shifting delegate positions down by items.size(). The banner holder runs its own
 * pager of images that load lazily through the shared Glide request manager, and tapping a page
 * routes to that banner's link.
 */
package com.evretro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.adapter.model.Counter;
import com.evretro.adapter.holder.ArticleMediaHolder;
import com.evretro.adapter.holder.GroupsBroadcasterHolder;
import com.evretro.adapter.listener.OnItemClickListener;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.content.BannerType;
import com.evretro.entity.json.content.GroupsBannerJson;
import com.evretro.util.LinkRouter;
import com.evretro.util.SystemUtils;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.holder.ItemHolder;
import com.almenix.recycleviewsupport.holder.SimpleHolder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class GroupsSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the leading rows; items, delegateAdapter, mediaHolders and requestManager must be set
     * before the RecyclerView queries the adapter, since the methods below use them without null
     * checks.
     */
    private List<Object> items;
    /**
     * Last banner holder created by onCreateViewHolder, replaced whenever type 0 is created again.
     */
    BannerHolder bannerHolder;
    GroupsBroadcasterAdapter delegateAdapter;
    OnItemClickListener mediaListener;
    /**
     * Each article media holder created is appended here after being given mediaListener.
     */
    List<ArticleMediaHolder> mediaHolders;
    com.bumptech.glide.RequestManager requestManager;

    @Override
    public int getItemCount() {
        // Local items come first, then the delegate's rows, e.g. 6 items and 4 broadcasters give
        // 10 rows.
        return items.size() + delegateAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside items yield null, which falls through to type 4, the delegate's row.
        Object item = position < items.size() && position >= 0 ? items.get(position) : null;
        // Only a List at position 0 counts as the banner; a List anywhere else gets type 4.
        if(position==0 && item instanceof List) {
            return 0;
        } else if(item instanceof SectionItem) {
            // The section's count field becomes the view type; onCreateViewHolder builds a
            // SectionHolder for type 1.
            return ((SectionItem) item).count;
        } else if (item instanceof ArticleMediaJson) {
            return 2;
        } else if(item instanceof SpacerItem){
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For delegate positions item stays null and none of the casting branches below use it.
        Object item = position < items.size() ? items.get(position) : null;
        if (holder instanceof SectionHolder) {
            ((SectionHolder) holder).bindItem((SectionItem) item, position);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind((List<GroupsBannerJson>) item, position);
        } else if (holder instanceof ArticleMediaHolder) {
            ((ArticleMediaHolder) holder).bind((ArticleMediaJson) item, position);
        } else if (holder instanceof GroupsBroadcasterHolder) {
            // Rebases into the delegate's own index space: with 5 items, position 7 binds the
            // delegate's row 2.
            delegateAdapter.onBindViewHolder(holder, position - items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // The banner holder shares the adapter's Glide request manager for its page
                // images.
                bannerHolder =new BannerHolder(parent, requestManager);
                return bannerHolder;
            case 1:
                return new SectionHolder(parent);
            case 2:
                ArticleMediaHolder articleMediaHolder = new ArticleMediaHolder(parent, requestManager);
                articleMediaHolder.setListener(mediaListener);
                mediaHolders.add(articleMediaHolder);
                return articleMediaHolder;
            case 3:
                View spacer = new View(parent.getContext());
                // A white, full-width gap 7 dp tall, converted to pixels for this context's
                // density; it needs no binding, so a plain SimpleHolder wraps it.
                RecyclerView.LayoutParams spacerLp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(parent.getContext(), 7.0f));
                spacer.setLayoutParams(spacerLp);
                spacer.setBackgroundColor(Color.WHITE);
                return new SimpleHolder(spacer);
            case 4:
                // The delegate builds its view type 0 holder; binding then reaches it through the
                // GroupsBroadcasterHolder branch of onBindViewHolder.
                return delegateAdapter.onCreateViewHolder(parent, 0);
            default:
                return null;
        }
    }

    /**
     * Shows the banner list in a horizontal pager with a dot indicator; one pager adapter is built
     * on the first bind and reused on later binds.
     */
    static class BannerHolder extends ItemHolder<List<GroupsBannerJson>> {

        com.bumptech.glide.RequestManager requestManager;
        @BindView(R.id.item_groups_square_banner_pager)
        BetterViewPager groupsSquareBannerPager;
        @BindView(R.id.item_groups_square_banner_pager_indicator)
        CirclePageIndicator groupsSquareBannerPagerIndicator;
        List<GroupsBannerJson> banners;

        /**
         * Maps page position to the ImageView currently instantiated for it; entries are added and
         * removed as the pager creates and destroys pages.
         */
        private SparseArray<ImageView> imageViews;

        public BannerHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
            super(R.layout.item_groups_square_banner, parent);
            ButterKnife.bind(this, itemView);
            this.requestManager = requestManager;
        }

        /**
         * Does nothing when the page has no live view, so it can be called for any position;
         * otherwise loads the banner image center-cropped, with the placeholder drawable as a
         * thumbnail until the image arrives.
         */
        private void loadImage(int position) {
            ImageView iv = imageViews.get(position);
            if(iv==null) { return;}
            GroupsBannerJson banner = banners.get(position);
            requestManager.load(banner.image.url).asBitmap().thumbnail(requestManager.load(R.drawable.article_daily_recommend_img_placeholder).asBitmap().centerCrop()).centerCrop().into(iv);
        }

        private void openBanner(GroupsBannerJson banner, Context context) {
            // Any exception from routing is swallowed, so a failing route leaves the tap with no
            // effect.
            try {
                // URL banners route by their url, all other types by detailId; the type name and a
                // source tag are passed along.
                String routeValue =banner.bannerType== BannerType.URL?banner.url:banner.detailId;
                LinkRouter.routeByType(context,
                        routeValue,
                        banner.bannerType.toString(),
                        "re_groups_square_banner");
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void bindItem(List<GroupsBannerJson> data, int position) {
            banners = data;
            // On rebind the existing pager adapter is kept and notified of the new list, and the
            // current page reloads.
            if (groupsSquareBannerPager.getAdapter() != null) {
                groupsSquareBannerPager.getAdapter().notifyDataSetChanged();
                groupsSquareBannerPagerIndicator.notifyDataSetChanged();
                // The indicator is visible only when there is more than one banner.
                ViewAlphaUtil.setVisibleForViews(data.size() > 1, new View[]{groupsSquareBannerPagerIndicator});
                loadImage(groupsSquareBannerPager.getCurrentItem());
                return;
            }
            // Sized to the banner count as an initial capacity; keys are page positions.
            imageViews = new SparseArray<>(banners.size());
            PagerAdapter adapter = new PagerAdapter() {
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView iv = new ImageView(container.getContext());
                    container.addView(iv);
                    imageViews.put(position, iv);
                    loadImage(position);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tapped view is found by value to recover its page, e.g. the view
                            // stored under key 2 gives index i and keyAt(i) returns 2; a view no
                            // longer in the map is ignored.
                            int key = imageViews.indexOfValue((ImageView) view);
                            if(key==-1) { return;}
                            key = imageViews.keyAt(key);
                            GroupsBannerJson banner = banners.get(key);
                            openBanner(banner, view.getContext());
                        }
                    });
                    return iv;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                    // Dropping the entry keeps loadImage and the click lookup from reaching a
                    // removed view.
                    imageViews.remove(position);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void finishUpdate(ViewGroup container) {
                    super.finishUpdate(container);
                    // Requests the current page's image again after every pager update.
                    loadImage(groupsSquareBannerPager.getCurrentItem());
                }

                @Override
                public int getCount() {
                    // Reads the field, so a rebind with a new list changes the count once
                    // notifyDataSetChanged runs.
                    return banners.size();
                }
            };
            groupsSquareBannerPager.setAdapter(adapter);
            // The indicator follows the pager for its page count and selected dot.
            groupsSquareBannerPagerIndicator.setViewPager(groupsSquareBannerPager);
            ViewAlphaUtil.setVisibleForViews(data.size() > 1, new View[]{groupsSquareBannerPagerIndicator});
        }
    }

    /**
     * Header row showing a string resource as the section title.
     */
    static class SectionHolder extends SimpleHolder {

        @BindView(R.id.item_groups_square_section_text)
        public TextView sectionText;

        /**
         * Set to 1 at construction; nothing in this class changes it.
         */
        public int spanSize;

        public SectionHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_groups_square_section, parent, false));
            ButterKnife.bind(this, itemView);
            spanSize = 1;
        }

        public void bindItem(SectionItem item, int position) {
            // titleRes is a string resource id; position is not used.
            sectionText.setText(item.titleRes);
        }
    }

    static class SectionItem extends Counter {
        int titleRes;
    }

    static class SpacerItem {
    }
}
