/*
 * Builds one vertical studio page from up to five sections: a banner pager, course subjects,
 * audios, videos and users. Each non-empty section adds an optional header row plus one row that
 * holds its whole nested list. setIndex rebuilds the position-to-type table through addSection and
 * reports a full remove and reinsert. onCreateViewHolder caches every holder it creates by view
 * type, so later data reaches sections through updateSection rather than onBindViewHolder. The
 * audio and video headers call RefreshListener when tapped; the caller then reports progress
 * through setSectionRefreshing and pushes new items through refreshMediaSection.
 */
package com.evretro.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.CourseSubjectsActivity;
import com.evretro.R;
import com.evretro.StudioUsersActivity;
import com.evretro.adapter.holder.StudioAudioHolder;
import com.evretro.adapter.holder.StudioUserHolder;
import com.evretro.adapter.holder.StudioVideoHolder;
import com.evretro.adapter.holder.StudioSubjectHolder;
import com.evretro.entity.json.StudioIndexJson;
import com.evretro.entity.json.content.BannerType;
import com.evretro.entity.json.content.GroupsBannerJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.util.DisplayHelper;
import com.evretro.util.LinkRouter;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;
import com.almenix.recycleviewsupport.holder.ItemHolder;
import com.almenix.recycleviewsupport.holder.PositionHolder;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.decoration.GridSpacingDecoration;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * View types: 0 is the banner row with no header, 1/3/5/7 are the subject, audio, video and user
 * headers, and 2/4/6/8 are the matching list rows.
 */
public class StudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Maps adapter position to view type, rebuilt from scratch by each setIndex call.
     */
    SparseIntArray viewTypes;
    RequestManager requestManager;
    RefreshListener refreshListener;
    /**
     * Number of rows currently laid out; addSection advances it by one or two for each non-empty
     * section.
     */
    int itemCount;
    /**
     * Keyed by view type, not position, since each type occupies at most one row; a newer holder
     * of the same type replaces the older one.
     */
    SparseArray<RecyclerView.ViewHolder> holders;
    /**
     * Lists handed to newly created sections are read from here, so setIndex must run before the
     * RecyclerView asks for any holder.
     */
    StudioIndexJson indexJson;

    public StudioAdapter(RequestManager requestManager,RefreshListener refreshListener) {
        this.viewTypes=new SparseIntArray();
        this.holders=new SparseArray<>();
        this.requestManager=requestManager;
        this.refreshListener=refreshListener;
    }

    /**
     * Appends a section's rows at the current end. Example: banners with 2 items, no subjects,
     * audios, videos and no users gives positions 0→0, 1→3, 2→4, 3→5, 4→6 and an itemCount of 5.
     */
    private <T> void addSection(int headerType,int viewType,List<T> listItem){
        // An empty section adds no rows and drops any cached holders, so later updates and loading
        // calls for it find nothing.
        if(CollectionUtils.isEmpty(listItem)){
            holders.remove(headerType);
            holders.remove(viewType);
            return;
        }

        // The banner section passes -1, which this check skips, so it gets no header row.
        if(headerType>0){
            viewTypes.put(itemCount,headerType);
            itemCount++;
        }
        viewTypes.put(itemCount,viewType);
        itemCount++;
        // Also pushes the list into a section holder that already exists from an earlier index.
        updateSection(viewType,listItem);
    }

    /**
     * Only holders that are already cached are touched; a section with no holder yet picks up its
     * list from indexJson when onCreateViewHolder builds it.
     */
    private <T> void updateSection(int viewType,List<T> listItem){
        if(viewType==0){
            // Type 0 is the only non-list section and is updated through setBanners; every other
            // type reaching here is a list row (2, 4, 6, 8).
            BannersViewHolder bannersViewHolder=(BannersViewHolder)holders.get(viewType);
            if(bannersViewHolder!=null) {
                bannersViewHolder.setBanners((List<GroupsBannerJson>) listItem);
            }
        }else {
            ListSection listSection=(ListSection) holders.get(viewType);
            if(listSection!=null){
                listSection.setItems(listItem);
            }
        }
    }

    public void setIndex(StudioIndexJson studioIndexJson){
        // Kept before itemCount is reset, so the removal notice below covers all the old rows.
        int lastItemCount=itemCount;
        indexJson=studioIndexJson;
        viewTypes.clear();
        itemCount=0;
        // Section order here fixes the on-screen order: banners, subjects, audios, videos, users.
        addSection(-1,0,indexJson.banners);
        addSection(1,2,indexJson.courseSubjects);
        addSection(3,4,indexJson.audios);
        addSection(5,6,indexJson.videos);
        addSection(7,8,indexJson.users);
        // Reporting every old row removed and every new row inserted avoids working out which
        // sections changed.
        notifyItemRangeRemoved(0,lastItemCount);
        notifyItemRangeInserted(0,itemCount);
    }

    /**
     * Re-sends the audio (type 4) or video (type 6) list to its grid.
     */
    public void refreshMediaSection(boolean isAudio) {
        int viewType = isAudio ? 4 : 6;
        // Reads whatever list indexJson holds now, so the caller must have replaced or changed
        // indexJson.audios or videos before calling, and setIndex must have run at least once.
        List<MediaCourseJson> listItem = isAudio ? indexJson.audios : indexJson.videos;
        updateSection(viewType, listItem);
    }

    public void setSectionRefreshing(boolean isAudio,boolean isRefresh){
        // Loading state lives on the header rows (3 for audio, 5 for video), not on the grids.
        int viewType=isAudio?3:5;
        RefreshableSection refreshableSection=(RefreshableSection)holders.get(viewType);
        if(refreshableSection!=null){refreshableSection.setLoading(isRefresh);}
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // SparseIntArray returns 0 for a missing key, which is the banner type, so only positions
        // below itemCount give meaningful types.
        return viewTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            // Each section receives its list and the Glide manager once, at creation; later
            // changes arrive through updateSection.
            case 0:{holder=new BannersViewHolder(parent,indexJson.banners,requestManager);}break;
            case 1:{holder=new SubjectsHeaderSection(parent);}break;
            case 2:{holder=new CoursesRowSection(parent, viewType, indexJson.courseSubjects, requestManager);}break;
            case 3:{holder=new AudiosHeaderSection(parent,refreshListener);}break;
            case 4:{holder=new AudiosGridSection(parent, viewType, indexJson.audios, requestManager);}break;
            case 5:{holder=new VideosHeaderSection(parent,refreshListener);}break;
            case 6:{holder=new VideosGridSection(parent, viewType, indexJson.videos, requestManager);}break;
            case 7:{holder=new UsersHeaderSection(parent);}break;
            case 8:{holder=new UsersGridSection(parent, viewType, indexJson.users, requestManager);}break;
        }
        // Any type outside 0–8 leaves holder null; it is then neither cached nor given a real
        // view.
        if(holder!=null){holders.put(viewType,holder);}
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //the data binding will perform in item 'domain' class,no need to reset data here
    }



    /**
     * Header row for course subjects whose "more" link opens the full subject list.
     */
    static class SubjectsHeaderSection extends HeaderSection {

        public SubjectsHeaderSection(ViewGroup parent) {
            super(parent, R.layout.item_studio_subject_section,1);
            // Goes through openPage so the started page gets the pageRefer extra.
            itemView.findViewById(R.id.item_studio_subject_section_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(new Intent(v.getContext(), CourseSubjectsActivity.class), v.getContext());
                }
            });
        }

    }

    /**
     * Audio header whose refresh control reports true to the listener.
     */
    static class AudiosHeaderSection extends RefreshableSection{

        public AudiosHeaderSection(ViewGroup parent, RefreshListener refreshListener) {
            super(parent, R.layout.item_studio_audio_section, 3, refreshListener);
            // The views are looked up only after the super constructor has run, which is why
            // setLoading checks them for null.
            image = (ImageView) ButterKnife.findById(itemView, R.id.item_studio_audio_section_refresh_items_img);
            refreshContainer = ButterKnife.findById(itemView, R.id.item_studio_audio_section_refresh_items_co);
            refreshText = (TextView) ButterKnife.findById(itemView, R.id.item_studio_audio_section_refresh_items);
            // A tap only asks the listener to reload; the spinner and label change only when the
            // caller calls setSectionRefreshing.
            refreshContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh(true);
                    }
                }
            });
        }

    }

    /**
     * Video header; same as the audio one but with header type 5, and the listener receives false.
     */
    static class VideosHeaderSection extends RefreshableSection{

        public VideosHeaderSection(ViewGroup parent, RefreshListener refreshListener) {
            super(parent, R.layout.item_studio_video_section, 5, refreshListener);
            image = (ImageView) ButterKnife.findById(itemView, R.id.item_studio_video_section_refresh_items_img);
            refreshContainer = ButterKnife.findById(itemView, R.id.item_studio_video_section_refresh_items_co);
            refreshText = (TextView) ButterKnife.findById(itemView, R.id.item_studio_video_section_refresh_items);
            refreshContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh(false);
                    }
                }
            });
        }

    }

    static class UsersHeaderSection extends HeaderSection{
        public UsersHeaderSection(ViewGroup parent) {
            super(parent,R.layout.item_studio_user_section,7);
            // Unlike the subjects header, this starts StudioUsersActivity directly, without the
            // pageRefer extra.
            itemView.findViewById(R.id.item_studio_user_section_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context=v.getContext();
                    context.startActivity(new Intent(context,StudioUsersActivity.class));
                }
            });
        }
    }



    /**
     * Single horizontal row of course subjects shown with StudioSubjectHolder; createViewHolder
     * defers to createRowHolder, the one place the holder class is chosen.
     */
    static class CoursesRowSection extends ListSection {
        public CoursesRowSection(ViewGroup parent, int position, List items, RequestManager
                requestManager) {
            super(parent, position, items, requestManager);
        }

        @Override
        protected StudioSubjectHolder createViewHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return createRowHolder(parent, viewType, requestManager);
        }

        protected StudioSubjectHolder createRowHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return new StudioSubjectHolder(parent, requestManager);
        }

        @Override
        protected void setupRecyclerView(RecyclerView recyclerView) {
            Context context = recyclerView.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // Auto-measure lets the nested list size itself to its content under the WRAP_CONTENT
            // height that ListSection sets.
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setBackgroundResource(R.color.white);
            // The same content_padding_lr size is used for the gaps between items and for the side
            // padding.
            int spacingSize = context.getResources().getDimensionPixelSize(R.dimen.content_padding_lr);
            RecyclerView.ItemDecoration space = DividerDecoration.Builder.ofResource(context, R.color.white).
                    setDividerSize(spacingSize).setFirstFlag(false).setLastFlag(false).build();
            recyclerView.addItemDecoration(space);
            // With clipToPadding off, the side padding insets the first and last items while
            // scrolled items can still draw through the padding area.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(spacingSize, 0, spacingSize, 0);
        }
    }

    /**
     * Three-column grid of studio users with a white divider between rows and bottom padding.
     */
    static class UsersGridSection extends ListSection {
        public UsersGridSection(ViewGroup parent, int position, List items, RequestManager requestManager) {
            super(parent, position, items, requestManager);
        }

        @Override
        protected StudioUserHolder createViewHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return createUserHolder(parent, viewType, requestManager);
        }

        protected StudioUserHolder createUserHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return new StudioUserHolder(parent, requestManager);
        }

        @Override
        protected void setupRecyclerView(RecyclerView recyclerView) {
            Resources resources = recyclerView.getContext().getResources();
            // Three spans; this count must match the 3 used by the divider filter and by
            // GridSpacingDecoration below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setBackgroundResource(R.color.white);
            recyclerView.setPadding(resources.getDimensionPixelSize(R.dimen.content_padding_lr),
                    0, resources.getDimensionPixelSize(R.dimen.content_padding_lr), resources.getDimensionPixelSize(R.dimen.item_studio_users_pb));
            RecyclerView.ItemDecoration verticalDivider = DividerDecoration.Builder.ofResource(recyclerView.getContext(), R.color.white).
                    setDividerSize(resources.getDimensionPixelSize(R.dimen.item_studio_user_divider_size)).
                    setFirstFlag(false).setFilter(new DividerDecoration.PositionFilter() {
                @Override
                public boolean accept(int position) {
                    // With 3 columns, positions 0–2 form the first row, so only items from the
                    // second row on pass; for example, position 4 is accepted and position 2 is
                    // not.
                    return position >= 3;
                }
            }).build();
            recyclerView.addItemDecoration(verticalDivider);
            recyclerView.addItemDecoration(new GridSpacingDecoration(3,
                    resources.getDimensionPixelSize(R.dimen.content_padding_lr), false, true));
        }

    }

    /**
     * Two-column grid of videos with side padding only, no row divider and no bottom padding.
     */
    static class VideosGridSection extends ListSection {
        public VideosGridSection(ViewGroup parent, int position, List items, RequestManager requestManager) {
            super(parent, position, items, requestManager);
        }

        @Override
        protected StudioVideoHolder createViewHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return createVideoHolder(parent, viewType, requestManager);
        }

        protected StudioVideoHolder createVideoHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return new StudioVideoHolder(parent, requestManager);
        }

        @Override
        protected void setupRecyclerView(RecyclerView recyclerView) {
            Resources resources = recyclerView.getContext().getResources();
            // Two spans, matched by the GridSpacingDecoration column count below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setBackgroundResource(R.color.white);
            recyclerView.setPadding(resources.getDimensionPixelSize(R.dimen.content_padding_lr),
                    0, resources.getDimensionPixelSize(R.dimen.content_padding_lr), 0);
            recyclerView.addItemDecoration(new GridSpacingDecoration(2,
                    resources.getDimensionPixelSize(R.dimen.content_padding_lr), false, true));
        }
    }

    /**
     * Three-column audio grid set up like the users grid, but with its right padding taken from
     * item_studio_audios_pr instead of content_padding_lr.
     */
    static class AudiosGridSection extends ListSection {
        public AudiosGridSection(ViewGroup parent, int position, List items, RequestManager requestManager) {
            super(parent, position, items, requestManager);
        }

        @Override
        protected StudioAudioHolder createViewHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return createAudioHolder(parent, viewType, requestManager);
        }

        protected StudioAudioHolder createAudioHolder(ViewGroup parent, int viewType, RequestManager requestManager) {
            return new StudioAudioHolder(parent, requestManager);
        }

        @Override
        protected void setupRecyclerView(RecyclerView recyclerView) {
            Resources resources = recyclerView.getContext().getResources();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setBackgroundResource(R.color.white);
            recyclerView.setPadding(resources.getDimensionPixelSize(R.dimen.content_padding_lr),
                    0, resources.getDimensionPixelSize(R.dimen.item_studio_audios_pr), resources.getDimensionPixelSize(R.dimen.item_studio_audios_pb));
            RecyclerView.ItemDecoration verticalDivider = DividerDecoration.Builder.ofResource(recyclerView.getContext(), R.color.white).
                    setDividerSize(resources.getDimensionPixelSize(R.dimen.item_studio_audio_divider_size)).
                    setFirstFlag(false).setFilter(new DividerDecoration.PositionFilter() {
                @Override
                public boolean accept(int position) {
                    // As in the users grid, 3 is the span count, so the divider starts at the
                    // second row.
                    return position >= 3;
                }
            }).build();
            recyclerView.addItemDecoration(verticalDivider);
            recyclerView.addItemDecoration(new GridSpacingDecoration(3,
                    resources.getDimensionPixelSize(R.dimen.content_padding_lr), false, true));
        }
    }

    /**
     * A row of the outer list whose view is a RecyclerView built in code and showing an entire
     * section's items. Subclasses choose its layout through setupRecyclerView and its item holders
     * through createViewHolder.
     */
    abstract static class ListSection<T, VH extends ItemHolder<T>> extends PositionHolder {
        RecyclerView recyclerView;
        RecyclerListAdapter<T, VH> adapter;
        RequestManager requestManager;

        public ListSection(ViewGroup parent, int viewType, List<T> items, RequestManager requestManager) {
            super(new RecyclerView(parent.getContext()), viewType);
            this.recyclerView = (RecyclerView) itemView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            this.recyclerView.setLayoutParams(params);
            // Runs inside this constructor, before any subclass constructor body, so an override
            // may rely only on the RecyclerView passed to it.
            this.setupRecyclerView(recyclerView);
            // Without an item animator, the resets done in setItems redraw at once instead of
            // animating changes.
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setHasFixedSize(true);
            this.requestManager = requestManager;
            // First call, so this creates the inner adapter and attaches it.
            this.setItems(items);
            RecyclerItemClicks.from(this.recyclerView).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // Any tapped item is routed by LinkRouter with "page_groups_square" as the
                    // referring page.
                    LinkRouter.open(adapter.getItem(position), parent.getContext(), "page_groups_square");
                }
            });
        }

        protected abstract void setupRecyclerView(RecyclerView recyclerView);

        /**
         * The first call builds an adapter that asks this section's createViewHolder for holders,
         * using the section's requestManager field. Later calls keep that adapter and only swap
         * its items, so the layout manager and decorations stay in place.
         */
        public void setItems(List<T> items) {
            if (adapter == null) {
                adapter = new RecyclerListAdapter<T, VH>(items) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return ListSection.this.createViewHolder(parent, viewType, requestManager);
                    }
                };
                this.recyclerView.setAdapter(adapter);
            }
            else {
                adapter.setReset(true);
                adapter.setItems(items);
            }
        }

        protected abstract VH createViewHolder(ViewGroup parent, int viewType, RequestManager requestManager);
    }

    /**
     * Header rows inflate their own layout; it is not attached to the parent because RecyclerView
     * attaches the item view itself.
     */
    abstract static class HeaderSection extends PositionHolder{

        public HeaderSection(ViewGroup parent,int resId,int viewType) {
            super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false),viewType);
        }

    }

    /**
     * The subclasses fill refreshContainer, image and refreshText after this constructor returns;
     * the animation is loaded once for each holder.
     */
    static class RefreshableSection extends HeaderSection {

        View refreshContainer;
        ImageView image;
        TextView refreshText;
        Animation animation;
        RefreshListener listener;

        public RefreshableSection(ViewGroup parent, int id, int viewType, RefreshListener refreshListener) {
            super(parent, id, viewType);
            this.listener = refreshListener;
            this.animation = AnimationUtils.loadAnimation(parent.getContext(),R.anim.studio_refresh_items);
        }

        /**
         * true starts the animation on the image and shows the loading text; false stops it and
         * restores the refresh label.
         */
        public void setLoading(boolean loading) {
            // Does nothing until all three views have been found.
            if (refreshContainer == null || refreshText == null || image == null) {
                return;
            }
            int msgId;
            if (loading) {
                image.startAnimation(animation);
                msgId = R.string.progress_msg_loading;
            } else {
                image.clearAnimation();
                msgId = R.string.studio_refresh_items;
            }
            refreshText.setText(msgId);
        }
    }

    /**
     * Type 0 row holding a looping banner pager and its page indicator.
     */
    static class BannersViewHolder extends PositionHolder{

        /**
         * Maps page position to the ImageView the pager currently has for it, so loadImage touches
         * only pages that exist.
         */
        SparseArray<ImageView> imageViews;
        @BindView(R.id.studio_banner_pager) LoopViewPager studioBannerPager;
        @BindView(R.id.studio_banner_pager_indicator) CirclePageIndicator studioBannerPagerIndicator;
        List<GroupsBannerJson> banners;
        RequestManager requestManager;

        public BannersViewHolder(ViewGroup parent, List<GroupsBannerJson> banners,RequestManager requestManager) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_studio_banner, parent, false),0);
            imageViews=new SparseArray<>();
            // Must come before setBanners, which uses the bound pager and indicator.
            ButterKnife.bind(this, itemView);
            this.banners=banners;
            this.requestManager=requestManager;
            setBanners(banners);
        }

        /**
         * Installs a fresh PagerAdapter on every call, so the pager rebuilds all pages from the
         * new list; the adapter reads BannersViewHolder.this.banners, which is updated first.
         */
        void setBanners(List<GroupsBannerJson> banners){
            this.banners=banners;
            studioBannerPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return BannersViewHolder.this.banners.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    container.addView(imageView);
                    // The listener fixes its banner when the page is created.
                    imageView.setOnClickListener(new BannerClickListener(BannersViewHolder.this.banners, position));
                    imageViews.put(position,imageView);
                    loadImage(position);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    imageViews.remove(position);
                    container.removeView((View) object);
                }

                // ViewPager calls this after it adds or removes pages, so the current page's image
                // is requested again after each change.
                @Override
                public void finishUpdate(ViewGroup container) {
                    loadImage(studioBannerPager.getCurrentItem());
                }

                // Pages that are not instantiated are skipped; the placeholder colour is shown
                // both while loading and on error.
                private void loadImage(int position) {
                    ImageView imageView = imageViews.get(position);
                    if (imageView == null) {
                        return;
                    }
                    requestManager
                            .load(DisplayHelper.toMiddlePicUrl(BannersViewHolder.this.banners.get(position).image))
                            .asBitmap()
                            .placeholder(R.color.common_image_placeholder)
                            .error(R.color.common_image_placeholder)
                            .centerCrop()
                            .into(imageView);
                }
            });
            // Looping applies only with two or more banners, and only then is the indicator shown
            // and attached to the pager.
            studioBannerPager.setCycle(banners.size()>1);
            if(banners.size()>1){
                studioBannerPagerIndicator.setVisibility(banners.size()>1?View.VISIBLE:View.GONE);
                studioBannerPagerIndicator.setViewPager(studioBannerPager);
            }
        }

    }

    /**
     * Holds the banner it was created for, so later replacement of the list does not change an
     * existing listener's target.
     */
    static class BannerClickListener implements View.OnClickListener {

        GroupsBannerJson banner;

        BannerClickListener(List<GroupsBannerJson> banners, int position) {
            this.banner=banners.get(position);
        }

        @Override
        public void onClick(View v) {
            try{
                // URL banners pass their url and other types pass detailId, with the type's name
                // and "re_groups_square_banner" as referrer; any exception is caught and dropped,
                // so a failing tap does nothing.
                LinkRouter.routeByType(v.getContext(),banner.bannerType== BannerType.URL? banner.url: banner.detailId,banner.bannerType.toString(),"re_groups_square_banner");
            } catch (Exception e){
            }
        }
    }

    /**
     * Does nothing when either argument is null; otherwise it tags the intent with pageRefer
     * "page_groups_square" before starting it.
     */
    static void openPage(Intent intent,Context context){
        if(intent!=null&&context!=null){
            intent.putExtra("pageRefer","page_groups_square");
            context.startActivity(intent);
        }
    }

    /**
     * Implemented by the page's host; isAudio is true from the audio header and false from the
     * video header.
     */
    public interface RefreshListener {

        public void onRefresh(boolean isAudio);

    }
}
