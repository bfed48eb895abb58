package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.ChatActivity;
import com.evretro.GroupHomeActivity;
import com.evretro.GroupVeActivity;
import com.evretro.R;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.presenter.ConversationListPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.SystemUtils;
import com.evretro.util.UnreadManager;
import com.evretro.view.SwitchView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

/**
 * Group list fragment that shows verification requests and opens either the group home or the chat
 * for a tapped item.
 */
public class GroupsFragment extends BaseLoadingRecyclerFragment<ConversationListPresenter> implements SwitchView {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.groups_verifications)
    View groupsVerifications;
    @BindView(R.id.groups_verifications_unread_count)
    TextView groupsVerificationsUnreadCount;


    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setDividerSize(1)
                .setFirstFlag(true)
                .build();
    }


    @Override
    public void setUnreadCount(long count) {
        // The badge view may be unbound after onDestroyView, so updates are skipped then.
        if(groupsVerificationsUnreadCount!=null){
            // A count of zero or less hides the badge.
            groupsVerificationsUnreadCount.setVisibility(count>0 ? View.VISIBLE : View.GONE);
            groupsVerificationsUnreadCount.setText(UnreadManager.getInstance(getActivity()).formatUnreadBadge(count));
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        // The result is not used; presenter is read directly after this call.
        getPresenterHelper();
        if(presenter.hasUser()) {
            // Adapter positions include header rows, so the header count is subtracted to get the
            // data index.
            int itemPosition = position - getHeaderCount();
            PhotoRecord conversationItem = presenter.getConversationItem(itemPosition);
            if (conversationItem != null) {
                Intent intent ;
                // interest lists open the group home, others open the chat
                if(getInterest()){
                    intent = new Intent(getActivity(), GroupHomeActivity.class);
                    intent.putExtra("group", conversationItem);
                }else{
                    intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("toChat",conversationItem);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener listener) {

        if(isItemDecorationEnabled()){
            recyclerList.addItemDecoration(createDividerDecoration());
        }
        // With clipping off, the 48 dp bottom padding lets the last item scroll clear of the
        // bottom edge.
        recyclerList.setClipToPadding(false);
        recyclerList.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 48.0F));
        RecyclerItemClicks.attachTo(recyclerList).setOnItemClickListener(listener);
    }

    @NonNull
    @Override
    public ConversationListPresenter createPresenter() {
        return new ConversationListPresenter(this);
    }


    @OnClick(R.id.groups_verifications)
    protected void showVerifications() {
        if(presenter.hasUser()) {
            startActivity(new Intent(getActivity(), GroupVeActivity.class));
        }else{
            // Without a user, tapping verifications opens the login instead of the screen.
            openLogin();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        ToastUtil.showText(getActivity(),title);
    }

    @Override
    public void setVerificationsVisible(boolean visible) {
        ViewAlphaUtil.setVisibleForViews(visible,new View[]{groupsVerifications});
    }

    @Override
    protected void updateLoadState(boolean reachTheBehind, int retSize, CharSequence lastException) {
        if (reachTheBehind) {
            // At the end of the data, the empty message appears only when nothing was returned;
            // otherwise it is cleared.
            setMessage(retSize <= 0 ? getString(R.string.empty_msg_groups) : null);
        } else {
            super.updateLoadState(false, retSize, lastException);
        }
    }

    @Override
    public Boolean getInterest() {
        return BundleUtils.getBooleanOrDefault(getArguments(), "interest", (Boolean) null);
    }

    @Override
    public void setChecked(boolean isChecked) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groups, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
