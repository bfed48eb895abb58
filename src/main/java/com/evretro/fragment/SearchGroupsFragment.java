/*
 * Shows the groups search landing page: hot tags, a two-column grid of group types and a vertical
 * list of recommended groups. Both adapters are built in onCreate and attached in onCreateView.
 * bindData refills them from the superclass's syncData. Tapping a recommended group converts it to
 * a group entity and opens the group home page. Tag and type taps are forwarded to the host
 * activity through GroupsSearchListener and are dropped when the host does not implement it.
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

import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.adapter.GroupRecommendAdapter;
import com.evretro.adapter.SearchGroupsTypeAdapter;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.group.SearchGroupsSyncDataJson;
import com.evretro.model.ModelConverter;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.widget.TagSpan;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.widget.LinkMovementHelper;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class SearchGroupsFragment extends SearchSyncFragment<SearchGroupsSyncDataJson> {


    @BindView(R.id.search_groups_recommend_label)
    TextView recommendLabel;
    @BindView(R.id.search_groups_recommend)
    RecyclerView recommend;
    @BindView(R.id.search_groups_tags_label)
    TextView groupsTagsLabel;
    @BindView(R.id.search_groups_tags)
    TagsTextView groupsTags;
    @BindView(R.id.search_groups_types_label)
    TextView groupsTypesLabel;
    @BindView(R.id.search_groups_types)
    RecyclerView groupsTypes;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Filled in syncData.types order, so a tapped grid position indexes the same list in the type
     * click handler.
     */
    SearchGroupsTypeAdapter groupsTypesAdapter;
    /**
     * Created in onCreate with no data, before any view exists, so both bindData and onCreateView
     * can use it.
     */
    GroupRecommendAdapter recommendAdapter;

    /**
     * Returns the host activity as the listener, or null when it does not implement
     * GroupsSearchListener or the fragment is detached, since instanceof on null is false.
     */
    private GroupsSearchListener getListener(){
        FragmentActivity fa=getActivity();
        return fa instanceof SearchGroupsFragment.GroupsSearchListener?(GroupsSearchListener)fa:null;
    }

    @Override
    public ActivityItemPresenter newPresenter() {
        return null;
    }

    @Override
    protected void bindData() {
        // No sync data hides the app bar and recommend list and leaves the other sections as they
        // were.
        if (syncData == null) {
            ViewAlphaUtil.setVisibleForViews(false, appbar, recommend);
        } else {
            // Only the app bar is shown here; the recommend list is made visible further down,
            // when recommendData has items.
            ViewAlphaUtil.setVisibleForViews(true, appbar);
            // A section appears only when its list is non-null and non-empty; a hotTags list of
            // size 0 hides the tag view and its label without calling setTags, so the old tags
            // stay in the view.
            if (syncData.types != null && syncData.types.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, groupsTypesLabel, groupsTypes);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, groupsTypesLabel, groupsTypes);
            }
            if (syncData.hotTags != null && syncData.hotTags.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, groupsTags, groupsTagsLabel);
                groupsTags.setTags(syncData.hotTags);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, groupsTags, groupsTagsLabel);
            }
            if (syncData.recommendData != null && syncData.recommendData.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, recommendLabel, recommend);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, recommendLabel);
            }
            // Each adapter gets its reset flag set right before the new list is added, and a null
            // list is passed through unchanged.
            groupsTypesAdapter.setReset(true);
            groupsTypesAdapter.addItems(false, syncData.types, false);
            recommendAdapter.setReset(true);
            recommendAdapter.addItems(false, syncData.recommendData, false);
        }
    }

    @Override
    public String getPageName() {
        return "page_search_groups";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupsTypesAdapter = new SearchGroupsTypeAdapter(null, getRequestManager());
        recommendAdapter = new GroupRecommendAdapter(null, getRequestManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_groups, container, false);
        ButterKnife.bind(this, root);

        recommend.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Divider of size 1 set up with the item_group_icon view id, the first-item flag and both
        // edge flags.
        recommend.addItemDecoration(DividerDecoration.Builder.ofResource(getActivity(), R.drawable.common_list_divider)
                .setFirstFlag(true).setViewIds(R.id.item_group_icon, 0).setEdgeFlags(true,true).setDividerSize(1).build());
        RecyclerItemClicks.from(recommend).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GroupHomeActivity.class);
                // The cast assumes every recommend item is a GroupsJson; ModelConverter turns it
                // into the entity passed under "group".
                intent.putExtra("group", ModelConverter.toGroupEntity((GroupsJson) recommendAdapter.getItem(position)));
                startActivity(intent);
            }
        });

        // Tag taps forward the tapped label to selectGroupsTag, but only when the host implements
        // the listener.
        groupsTags.setMovementMethod(LinkMovementHelper.getInstance());
        groupsTags.setTagsClickListener(new TagSpan.TagsClickListener() {
            @Override
            public void onTagClick(View view, String label) {
                GroupsSearchListener l=getListener();
                if (l!=null){
                    l.selectGroupsTag(label);
                }
            }
        });

        // Two columns; auto-measure lets the grid size itself to its content, and a null animator
        // skips item animations when bindData refills it.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        gm.setAutoMeasureEnabled(true);
        groupsTypes.setLayoutManager(gm);
        groupsTypes.setItemAnimator(null);
        RecyclerItemClicks.from(groupsTypes).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                GroupsSearchListener l=getListener();
                if (l!=null){
                    l.selectGroupsType(syncData.types.get(position).id);
                }
            }
        });

        // Adapters are attached after the layout managers, decoration and click handlers are in
        // place.
        recommend.setAdapter(recommendAdapter);
        groupsTypes.setAdapter(groupsTypesAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** Implemented by the host activity to receive type and tag selections. */
    public interface GroupsSearchListener{
        /**
         * Receives the id field of the tapped entry in syncData.types.
         */
        public void selectGroupsType(Long typeId);
        public void selectGroupsTag(String tag);
    }

}
