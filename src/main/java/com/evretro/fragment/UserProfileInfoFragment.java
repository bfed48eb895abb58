/*
 * Shows one member's profile as a single vertical list whose rows are header views in a
 * HeaderAdapter that wraps no data adapter. showMember builds, in order, the babies block, the
 * data block (description, profession, education) and the groups block. Each block is inflated on
 * first use, added when it has content and removed when it is empty. When nothing is added, the
 * empty label replaces the progress bar; showLoadError toasts its message and does the same.
 * getMember hands out the profile argument.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.adapter.UserProfileBabyAdapter;
import com.evretro.adapter.GroupAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.Education;
import com.evretro.model.ModelConverter;
import com.evretro.presenter.FamilyGroupPresenter;
import com.evretro.view.MemberPickerView;
import com.evretro.widget.LinearLayoutWithDivider;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@FragmentWithArgs
public class UserProfileInfoFragment extends BaseFragment<FamilyGroupPresenter> implements MemberPickerView {

    @Arg
    ImageRecord profile;

    @BindView(R.id.user_profile_info_empty_progress)
    ProgressBar userProfileEmptyProgress;
    @BindView(R.id.user_profile_info_empty_label)
    TextView userProfileEmptyLabel;
    @BindView(R.id.user_profile_info_content_container)
    SmartRefreshLayout contentContainer;
    @BindView(R.id.user_profile_info_content)
    RecyclerView content;
    //babies part
    LinearLayout babiesLayout;
    RecyclerView babiesList;
    //data part
    View dataView;
    LinearLayoutWithDivider descLayout;
    TextView descText;
    LinearLayoutWithDivider educationLayout;
    TextView educationText;
    LinearLayoutWithDivider professionLayout;
    TextView professionText;
    //group part
    LinearLayout groupsLayout;
    RecyclerView groupsList;
    /**
     * Holds the adapter from the last showMember call. The groups click listener reads this field
     * at click time, so click positions map into the latest adapter.
     */
    GroupAdapter groupAdapter;

    /**
     * Holds only header views, in the order showMember adds them. It is created in onCreateView,
     * so showMember must run after the view exists.
     */
    HeaderAdapter adapter;

    /**
     * Counts hidden rows in i and adds the data block once for each shown row. Example: an empty
     * description, a profession, and an education value that names no Education constant give i =
     * 2, so only the profession row shows and the block stays.
     */
    private void buildDialog(ImageRecord record) {
        initDataView();
        int i = 0;
        if (TextUtils.isEmpty(record.getDescription())) {
            descLayout.setVisibility(View.GONE);
            i++;
        } else {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(record.getDescription());
            adapter.addHeader(dataView);
        }

        if (TextUtils.isEmpty(record.getProfession())) {
            i++;
            professionLayout.setVisibility(View.GONE);
        } else {
            professionLayout.setVisibility(View.VISIBLE);
            professionText.setText(record.getProfession());
            adapter.addHeader(dataView);
        }

        if (!TextUtils.isEmpty(record.getEducation())) {
            try {
                // The education field is parsed as an Education constant name. A value that names no
                // constant throws IllegalArgumentException, and the row is hidden as if the field
                // were empty.
                Education educationValue = Education.valueOf(record.getEducation());
                educationLayout.setVisibility(View.VISIBLE);
                educationText.setText(educationValue.getLabel());
                adapter.addHeader(dataView);
            } catch (IllegalArgumentException iae) {
                educationLayout.setVisibility(View.GONE);
                i++;
            }
        } else {
            i++;
            educationLayout.setVisibility(View.GONE);
        }

        // all three rows are hidden, so the data block is dropped
        if (i == 3) adapter.removeHeader(dataView);
    }


    @Override
    public FamilyGroupPresenter createPresenter() {
        // Builds the presenter with this fragment as its MemberPickerView.
        return new FamilyGroupPresenter(this);
    }

    @Override
    public void showMember(UserProfileBabyAdapter babiesAdapter, ImageRecord recordDialog, GroupAdapter groupAdapter) {
        this.groupAdapter = groupAdapter;

        //填充宝宝
        if (babiesAdapter == null || babiesAdapter.getItemCount() == 0) adapter.removeHeader(babiesLayout);
        else {
            // The block is inflated once; later calls reuse the same layout and only swap the
            // adapter.
            initBabiesView();
            babiesList.setAdapter(babiesAdapter);
            adapter.addHeader(babiesLayout);
            babiesLayout.setVisibility(View.VISIBLE);
        }

        //填充基本数据
        buildDialog(recordDialog);

        //填充队员加入的小队
        if (groupAdapter == null || groupAdapter.getItemCount() == 0) adapter.removeHeader(groupsLayout);
        else {
            initGroupsView();
            groupsList.setAdapter(groupAdapter);
            adapter.addHeader(groupsLayout);
            groupsLayout.setVisibility(View.VISIBLE);
        }

        // With no wrapped adapter the count comes only from headers, so zero means no block was
        // added and the empty label takes the progress bar's place.
        if (adapter.getItemCount() == 0) showEmptyLabel();
        else ViewAlphaUtil.setVisibleForViews(false, new View[]{userProfileEmptyLabel, userProfileEmptyProgress});

    }

    private void initBabiesView() {
        if (babiesLayout == null) {
            // Inflated against content without attaching, so the block gets the list's layout
            // params and the adapter does the attaching.
            View babies = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_info_babies, content, false);
            babiesLayout = (LinearLayout) babies.findViewById(R.id.user_profile_info_babies_layout);
            babiesList = (RecyclerView) babies.findViewById(R.id.user_profile_info_babies);
            LinearLayoutManager babiesLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            babiesLayoutManager.setAutoMeasureEnabled(false);
            babiesList.setLayoutManager(babiesLayoutManager);
            // A null item animator turns off change animations inside the nested list.
            babiesList.setItemAnimator(null);
        }
    }

    private void initDataView() {
        if (dataView == null) {
            // All six row views are looked up once from this single inflated block; buildDialog
            // then shows or hides rows inside it.
            dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_info_data, content, false);
            descLayout = (LinearLayoutWithDivider) dataView.findViewById(R.id.user_profile_info_desc_layout);
            descText = (TextView) dataView.findViewById(R.id.user_profile_info_desc);
            educationLayout = (LinearLayoutWithDivider) dataView.findViewById(R.id.user_profile_info_education_layout);
            educationText = (TextView) dataView.findViewById(R.id.user_profile_info_education);
            professionLayout = (LinearLayoutWithDivider) dataView.findViewById(R.id.user_profile_info_profession_layout);
            professionText = (TextView) dataView.findViewById(R.id.user_profile_info_profession);
        }
    }

    private void initGroupsView() {
        if (groupsLayout == null) {
            View groups = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_info_groups, content, false);
            groupsLayout = (LinearLayout) groups.findViewById(R.id.user_profile_info_groups_layout);
            groupsList = (RecyclerView) groups.findViewById(R.id.user_profile_info_groups);
            // Group rows auto-measure, unlike the babies list, which turns it off.
            LinearLayoutManager babiesLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            babiesLayoutManager.setAutoMeasureEnabled(true);
            groupsList.setLayoutManager(babiesLayoutManager);
            groupsList.setItemAnimator(null);
            // Registered only once, when the groups block is first inflated.
            RecyclerItemClicks.from(groupsList).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // The item at the clicked position is cast to GroupsJson and converted by
                    // ModelConverter before it goes into the "group" extra.
                    GroupsJson group = (GroupsJson) groupAdapter.getItem(position);
                    Intent g = new Intent(getActivity(), GroupHomeActivity.class);
                    g.putExtra("group", ModelConverter.toGroupEntity(group));
                    startActivity(g);
                }
            });
        }
    }


    /**
     * Shows the message as a toast and then switches to the empty label, dropping the progress bar.
     */
    @Override
    public void showLoadError(CharSequence message) {
        ToastUtil.showText(getActivity(), message);
        showEmptyLabel();
    }

    @Override
    public ImageRecord getMember() {
        return profile;
    }

    /**
     * Used both for a profile with no content and after a load error.
     */
    private void showEmptyLabel() {
        ViewAlphaUtil.setVisibleForViews(false, new View[]{userProfileEmptyProgress});
        ViewAlphaUtil.setVisibleForViews(true, new View[]{userProfileEmptyLabel});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile_info, container, false);
        ButterKnife.bind(this, view);
        // The label starts hidden; showMember or showLoadError later decides whether it shows.
        userProfileEmptyLabel.setVisibility(View.GONE);
        // No data adapter is wrapped, so the list shows only the header blocks that showMember
        // adds.
        adapter = new HeaderAdapter(null, null, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        content.setLayoutManager(layoutManager);
        content.setItemAnimator(null);
        // A transparent divider sized content_padding_lr acts as spacing between the blocks.
        DividerDecoration divider = DividerDecoration.Builder.ofResource(getActivity(), R.color.transparent)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.content_padding_lr))
                .setFirstFlag(false)
                .build();
        content.addItemDecoration(divider);
        content.setAdapter(adapter);
        // The refresh container is disabled as soon as the view is built.
        contentContainer.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
