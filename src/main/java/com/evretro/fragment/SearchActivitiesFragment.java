/*
 * Shows the activities search landing page: a shortcut that opens ActivitiesCalendarActivity, a
 * shortcut that opens MineActivitiesActivity, hot tags, a two-column grid of activity types and a
 * vertical list of recommended activities. Both adapters are built in onCreate and attached to
 * their lists in onCreateView. bindData refills them from the syncData the superclass holds, so it
 * relies on onCreate having run and the views being bound. Tapping a recommended item opens its
 * detail page directly. Tag and type taps are passed to the host activity through
 * ActivitiesSearchListener and are dropped when the host does not implement it.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.ActivitiesCalendarActivity;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.MineActivitiesActivity;
import com.evretro.R;
import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.adapter.SearchActivitiesTypeAdapter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.SearchActivitiesSyncDataJson;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.widget.TagSpan;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.widget.LinkMovementHelper;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class SearchActivitiesFragment extends SearchSyncFragment<SearchActivitiesSyncDataJson> {


    @BindView(R.id.search_activities_recommend_label)
    TextView recommendLabel;
    @BindView(R.id.search_activities_recommend)
    RecyclerView recommend;
    @BindView(R.id.search_activities_tags_label)
    TextView tagsLabel;
    @BindView(R.id.search_activities_tags)
    TagsTextView tags;
    @BindView(R.id.search_activities_types_label)
    TextView typesLabel;
    @BindView(R.id.search_activities_types)
    RecyclerView types;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Created once in onCreate with no initial data, before any view exists, so both onCreateView
     * and bindData can use it.
     */
    ActivitiesAdapter recommendAdapter;
    /**
     * Filled from syncData.types in that list's order, which the type click handler relies on to
     * turn a grid position into a type id.
     */
    SearchActivitiesTypeAdapter typesAdapter;

    /**
     * Returns the host activity as the listener, or null when the host does not implement
     * ActivitiesSearchListener or the fragment is detached (getActivity() is null and instanceof
     * fails), so every caller must null-check.
     */
    private ActivitiesSearchListener getListener(){
        FragmentActivity fa=getActivity();
        return fa instanceof ActivitiesSearchListener?(ActivitiesSearchListener)fa:null;
    }

    @Override
    public ActivityItemPresenter newPresenter() {
        return new ActivityItemPresenter(this);
    }

    @Override
    protected void bindData() {
        // With no sync data the app bar and recommend list are hidden, and the other sections keep
        // whatever visibility they had before.
        if (syncData == null) {
            ViewAlphaUtil.setVisibleForViews(false, appbar, recommend);
        } else {
            ViewAlphaUtil.setVisibleForViews(true, appbar, recommend);
            // Each section is shown only when its list is non-null and non-empty; for example, a
            // types list of size 0 hides both the types label and the grid.
            if (syncData.types != null && syncData.types.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, typesLabel, types);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, typesLabel, types);
            }
            if (syncData.hotTags != null && syncData.hotTags.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, tags, tagsLabel);
                tags.setTags(syncData.hotTags);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, tags, tagsLabel);
            }
            if (syncData.recommendData != null && syncData.recommendData.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, recommendLabel);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, recommendLabel);
            }
            // Each adapter gets its reset flag set right before the new list is added, and a null
            // list is passed to addItems unchanged.
            typesAdapter.setReset(true);
            typesAdapter.addItems(false, syncData.types, false);
            recommendAdapter.setReset(true);
            recommendAdapter.addItems(false, syncData.recommendData, false);
        }
    }

    @OnClick(R.id.search_activities_calendar_navigate)
    protected void navigateActivitiesCalendar() {
        startActivity(new Intent(getActivity(), ActivitiesCalendarActivity.class));
    }

    @OnClick(R.id.search_activities_mine_attend)
    protected void navigateMineAttend() {
        // Without a signed-in user this opens the login, not the attended-activities page.
        if (!presenter.hasUser()) {
            openLogin();
            return;
        }
        Intent intent = new Intent(getActivity(), MineActivitiesActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "page_search_activities";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both adapters start with null data and share the fragment's request manager.
        recommendAdapter = new ActivitiesAdapter(null, getRequestManager(), null);
        typesAdapter = new SearchActivitiesTypeAdapter(null, getRequestManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_activities, container, false);
        ButterKnife.bind(this, root);
        recommend.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Pixel size read from item_activities_padding and used as both divider offsets, so the
        // divider is inset by the same amount on both ends.
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.item_activities_padding);
        recommend.addItemDecoration(DividerDecoration.Builder.ofResource(getActivity(), R.drawable.common_list_divider)
                .setFirstFlag(true).setOffsets(paddingHorizontal, paddingHorizontal)
                .setDividerSize(1).build());

        RecyclerItemClicks.from(recommend).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The cast assumes every recommend item is an ActivitiesJson, and a null from
                // getItem opens nothing; the item can go into the intent only because it is
                // Parcelable or Serializable.
                ActivitiesJson a = (ActivitiesJson) recommendAdapter.getItem(position);
                if (a != null) {
                    Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                    intent.putExtra("activities", a);
                    intent.putExtra("pageRefer", "re_activities_list_search_rec");
                    startActivity(intent);
                }
            }
        });

        // Tag taps pass the tapped label to selectActivitiesTag, but only when the host implements
        // the listener.
        tags.setMovementMethod(LinkMovementHelper.getInstance());
        tags.setTagsClickListener(new TagSpan.TagsClickListener() {
            @Override
            public void onTagClick(View view, String label) {
                ActivitiesSearchListener l=getListener();
                if (l!=null){
                    l.selectActivitiesTag(label);
                }
            }
        });

        // Two columns; auto-measure lets the grid size itself to its content, and a null item
        // animator turns off item animations when bindData refills it.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        gm.setAutoMeasureEnabled(true);
        types.setLayoutManager(gm);
        types.setItemAnimator(null);

        RecyclerItemClicks.from(types).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                ActivitiesSearchListener l=getListener();
                if (l!=null){
                    // The position indexes syncData.types directly, which matches the adapter
                    // because bindData fills the adapter from that same list.
                    l.selectActivitiesType(syncData.types.get(position).id);
                }
            }
        });

        // Adapters are attached last, after the layout managers, decoration and click handlers are
        // in place.
        recommend.setAdapter(recommendAdapter);
        types.setAdapter(typesAdapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** Implemented by the host activity to receive type and tag selections. */
    public interface ActivitiesSearchListener{
        /**
         * Receives the id field of the tapped entry in syncData.types.
         */
        void selectActivitiesType(Long typeId);
        void selectActivitiesTag(String tag);
    }

}
