/*
 * Shows a user profile page: an avatar with a blurred copy in the header, nickname and ID,
 * check-in points, unread-message and order badges, and two horizontal lists (family members and
 * albums), each led by an add tile. The presenter made in createPresenter pushes data in through
 * the AlbumFamilyView callbacks, which write it into the views. onCreateView must run first,
 * because it binds the views and builds the adapters, and the callbacks return early while those
 * fields are still null. Most taps first ask the presenter whether a user exists and open the
 * login when none does; settings skips that check.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.evretro.AlbumAddActivity;
import com.evretro.AlbumDetailPreviewActivity;
import com.evretro.AlbumsActivity;
import com.evretro.MessageActivity;
import com.evretro.MineDataActivity;
import com.evretro.R;
import com.evretro.SettingsActivity;
import com.evretro.UserCheckInActivity;
import com.evretro.UserFamilyMemberFormActivity;
import com.evretro.UserInfoEditActivity;
import com.evretro.UserWorkCollectionActivity;
import com.evretro.adapter.AlbumAdapter;
import com.evretro.adapter.FamilyMembersAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.user.ActivitiesOrderCounts;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.presenter.UserHomePresenter;
import com.evretro.transform.BlurTransformation;
import com.evretro.util.DisplayHelper;
import com.evretro.util.UnreadManager;
import com.evretro.view.AlbumFamilyView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.List;

public class MeFragment extends BaseFragment<UserHomePresenter> implements AlbumFamilyView {
    @BindView(R.id.me_header_check_in_uncheck)
    View meHeaderCheckInUncheck;
    @BindView(R.id.me_header_check_in_checked)
    View meHeaderCheckInChecked;
    @BindView(R.id.me_message_count)
    TextView meMessageCount;
    @BindView(R.id.me_message_label)
    TextView meMessageLabel;
    @BindView(R.id.me_message)
    LinearLayout meMessage;
    @BindView(R.id.me_check_in_points)
    TextView meCheckInPoints;
    @BindView(R.id.me_check_in)
    LinearLayout meCheckIn;
    @BindView(R.id.me_activities_order_paying_count)
    TextView meActivitiesOrderPayingCount;
    @BindView(R.id.me_activities_order_travel_count)
    TextView meActivitiesOrderTravelCount;
    @BindView(R.id.me_id)
    TextView meId;
    @BindView(R.id.me_children)
    RecyclerView meChildren;
    @BindView(R.id.me_album)
    RecyclerView meAlbum;
    @BindView(R.id.me_nickname)
    TextView meNickname;
    @BindView(R.id.me_avatar)
    ImageView meAvatar;
    @BindView(R.id.me_header_bg)
    ImageView meHeaderBg;
    /**
     * Each list's HeaderAdapter wraps the data adapter and holds its add tile as a header, so
     * RecyclerView positions are offset from data indexes by the header count; the add views are
     * kept so a tap on them can be recognised by identity.
     */
    FamilyMembersAdapter familyMemberAdapter;
    HeaderAdapter childWrapperAdapter;
    View childAddView;
    HeaderAdapter albumWrapperAdapter;
    AlbumAdapter albumAdapter;
    View albumAddView;

    @Override
    protected int menuResId() {
        return R.menu.ab_main_me;
    }

    @Override
    public String getPageName() {
        return "page_index_me";
    }

    /**
     * Builds the family-member list empty (null items); showFamilyMembers fills it later, so the
     * presenter must not push members before onCreateView has called this.
     */
    private void setupChildren(LayoutInflater inflater) {
        familyMemberAdapter = new FamilyMembersAdapter(null, getRequestManager());
        childWrapperAdapter = new HeaderAdapter(familyMemberAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        meChildren.setLayoutManager(layoutManager);
        // The divider has no drawable, so it only adds gaps of the me_children_spacing size
        // between items.
        meChildren.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(getResources().getDimensionPixelSize(R.dimen.me_children_spacing)).setFirstFlag(false).setLastFlag(false).build());
        //关闭更改动画，防止刷新列表时在更改item的正常显示时出现闪动效果
        meChildren.setItemAnimator(null);
        // Inflating with the list as parent but without attaching gives the tile the list's layout
        // params while leaving it to the header adapter.
        childAddView = inflater.inflate(R.layout.item_me_child_add, meChildren, false);
        childWrapperAdapter.addHeaderViews(new View[]{childAddView});
        meChildren.setAdapter(childWrapperAdapter);

        RecyclerItemClicks.addTo(meChildren).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // The login check comes before the add-tile check, so a guest tapping the add tile
                // is sent to the login, not to the member form.
                if (!presenter.hasUser()) {
                    openLogin();
                } else if (view == childAddView) {
                    startActivity(new Intent(getActivity(), UserFamilyMemberFormActivity.class));
                } else {
                    //点击孩子的头像，打开该孩子的作品列表
                    Intent intent = new Intent(getActivity(), UserWorkCollectionActivity.class);
                    // With one header, a tap at position 3 opens the member at index 2 of
                    // familyMemberAdapter.
                    intent.putExtra("child", familyMemberAdapter.getItem(position - childWrapperAdapter.getHeaderCount()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Same setup as setupChildren, but for albums, with its own spacing dimension, add tile and
     * target screens; showAlbums fills it later.
     */
    private void setupAlbums(LayoutInflater inflater) {
        albumAdapter = new AlbumAdapter(null, getRequestManager());
        albumWrapperAdapter = new HeaderAdapter(albumAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        meAlbum.setLayoutManager(layoutManager);
        meAlbum.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(getResources().getDimensionPixelSize(R.dimen.me_album_spacing)).setFirstFlag(false).setLastFlag(false).build());
        //关闭更改动画，防止刷新列表时在更改item的正常显示时出现闪动效果
        meAlbum.setItemAnimator(null);
        albumAddView = inflater.inflate(R.layout.item_me_album_add, meAlbum, false);
        albumWrapperAdapter.addHeaderView(albumAddView);
        meAlbum.setAdapter(albumWrapperAdapter);

        RecyclerItemClicks.addTo(meAlbum).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                if (!presenter.hasUser()) {
                    openLogin();
                } else if (view == albumAddView) {
                    startActivity(new Intent(getActivity(), AlbumAddActivity.class));
                } else {
                    //点击画册的头像，打开画册预览
                    Intent intent = new Intent(getActivity(), AlbumDetailPreviewActivity.class);
                    // The album list needs the header count subtracted to reach the adapter item.
                    intent.putExtra("album", albumAdapter.getItem(position - albumWrapperAdapter.getHeaderCount()));
                    // For example, with the single add header, position 1 maps to album index 0.
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Called by the base class to create the presenter; it delegates to newPresenter so the
     * presenter is built with this fragment as its view.
     */
    @Override
    public UserHomePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideMembers() {
    }

    /**
     * The points text is null until views are bound, so the whole update is skipped then. When
     * showCheckInTips is true the points and the unchecked indicator show; otherwise both points
     * and the checked indicator appear only if the presenter has a user, and a guest sees empty
     * points and neither indicator.
     */
    @Override
    public void showCheckIn(boolean showCheckInTips, int checkInScore, int points) {
        if (meCheckInPoints == null) {
            return;
        }
        String displayPoint;
        if (showCheckInTips) {
            displayPoint = String.valueOf(points);
            meHeaderCheckInChecked.setVisibility(View.GONE);
            meHeaderCheckInUncheck.setVisibility(View.VISIBLE);
        } else {
            boolean hasUser = presenter.hasUser();
            displayPoint = hasUser ? String.valueOf(points) : null;
            meHeaderCheckInChecked.setVisibility(hasUser ? View.VISIBLE : View.GONE);
            meHeaderCheckInUncheck.setVisibility(View.GONE);
        }
        meCheckInPoints.setText(displayPoint);
    }

    /**
     * The avatar is loaded by DisplayHelper; thumb is null when the record has no image JSON, and
     * that null goes to both loads.
     */
    private void loadAvatar(ImageRecord image) {
        ImageJson json = image.getImageJson();
        String thumb = json == null ? null : json.thumb;
        FragmentActivity activity = getActivity();
        RequestManager requestManager = getRequestManager();
        // The blur transform is given Glide's shared bitmap pool to draw into.
        BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
        DisplayHelper.loadAvatar(thumb, meAvatar, requestManager);
        // Caps the decoded background at the avatar's square size, so the blur works on a small
        // bitmap before it is stretched into the header.
        final int MAX_WIDTH_HEIGHT = getResources().getDimensionPixelSize(R.dimen.me_avatar_wh);
        // the header background shows a blurred copy of the avatar
        requestManager.load(thumb).asBitmap().thumbnail(requestManager.load(R.drawable.me_header_default_bg).asBitmap()).
                override(MAX_WIDTH_HEIGHT, MAX_WIDTH_HEIGHT).
                transform(new BlurTransformation(activity, bitmapPool, 4, 8)).
                into(meHeaderBg);
    }

    /**
     * A null record means no user: the texts are cleared, the header returns to the default
     * drawable, the member list is emptied and all three badges are hidden. The nickname is used
     * as the bound-views check, and the other views are assumed bound with it.
     */
    @Override
    public void showUser(ImageRecord image) {
        if (meNickname == null) return;
        if (image == null) {
            meNickname.setText(null);
            meCheckInPoints.setText(null);
            meId.setText(null);
            getRequestManager().load(R.drawable.me_header_default_bg).asBitmap().into(meHeaderBg);
            //重设孩子列表
            familyMemberAdapter.clearItems();
            meMessageCount.setVisibility(View.GONE);
            meActivitiesOrderPayingCount.setVisibility(View.GONE);
            meActivitiesOrderTravelCount.setVisibility(View.GONE);
        } else {
            // The owner id is shown as "ID : " followed by its text, for example "ID : 1024";
            // getUid must not be null here.
            meId.setText(String.format("ID : %1$s", image.getUid().toString()));
            loadAvatar(image);
            meNickname.setText(image.getNickName());
        }
    }

    @Override
    public void onOrderCountsChanged(ActivitiesOrderCounts counts) {
        if (counts != null) {
            if (meActivitiesOrderPayingCount != null) {
                long pc = counts.payingOrderCount == null ? 0 : counts.payingOrderCount;

                meActivitiesOrderPayingCount.setVisibility(pc > 0 ? View.VISIBLE : View.GONE);
                meActivitiesOrderPayingCount.setText(DisplayHelper.numberToString(pc));
            }
            if (meActivitiesOrderTravelCount != null) {
                long tc = counts.travelOrderCount == null ? 0 : counts.travelOrderCount;
                meActivitiesOrderTravelCount.setVisibility(tc > 0 ? View.VISIBLE : View.GONE);
                meActivitiesOrderTravelCount.setText(DisplayHelper.numberToString(tc));
            }
        }
    }

    /**
     * The badge text comes from UnreadManager's formatter, and the badge is shown only for a
     * positive count.
     */
    @Override
    public void showChatUnread(int count) {
        if (meMessageCount != null) {
            meMessageCount.setText(UnreadManager.getInstance(getActivity()).formatUnreadBadge(count));
            ViewAlphaUtil.setVisibleForViews(count > 0, meMessageCount);
        }
    }

    @Override
    public void onCountsChanged(int unReadMessage, int ninetyNineOverFlag) {
        hideMembers();
    }

    @Override
    public void onChatUnreadChanged(long totalUnread) {
        hideMembers();
    }

    /**
     * The settings menu item opens the same screen as the settings view tap; other items go to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_main_settings) {
            navigateSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFamilyMembers(List<FamilyMembersJson> members) {
        if (familyMemberAdapter != null) {
            familyMemberAdapter.updateItems(false, members, true);
        }
    }


    @Override
    public void showAlbums(List<AlbumJson> albums) {
        if (albumAdapter != null) {
            albumAdapter.updateItems(false, albums, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, parentView);
        setupChildren(inflater);
        setupAlbums(inflater);
        return parentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public UserHomePresenter newPresenter() {
        return new UserHomePresenter(this);
    }

    @OnClick({R.id.me_activities_order_section, R.id.me_activities_order_paying_con, R.id.me_activities_order_travel_con, R.id.me_data})
    protected void navigateMineData(View target) {
        int dataType = 0, selectPosition = 0;
        switch (target.getId()) {
            case R.id.me_activities_order_section:
                dataType = 1;
                break;
            case R.id.me_activities_order_paying_con:
                dataType = 1;
                selectPosition = 1;
                break;
            case R.id.me_activities_order_travel_con:
                dataType = 1;
                selectPosition = 2;
                break;
        }
        if (presenter.hasUser()) {
            Intent dataIntent = new Intent(getActivity(), MineDataActivity.class);
            dataIntent.putExtra("dataType", dataType);
            dataIntent.putExtra("initialSelPosition", selectPosition);
            startActivity(dataIntent);
        } else {
            openLogin();
        }
    }

    @OnClick(R.id.me_album_section)
    protected void navigateAlbums() {
        if (presenter.hasUser()) {
            startActivity(new Intent(getActivity(), AlbumsActivity.class));
        } else {
            openLogin();
        }
    }

    @OnClick({R.id.me_check_in, R.id.me_header_check_in_uncheck, R.id.me_header_check_in_checked})
    protected void navigateCheckIn() {
        if (presenter.hasUser()) {
            startActivity(new Intent(getActivity(), UserCheckInActivity.class));
        } else {
            openLogin();
        }
    }

    @OnClick(R.id.me_message)
    protected void navigateMessage() {
        if (presenter.hasUser()) {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else {
            openLogin();
        }
    }

    @OnClick(R.id.me_settings)
    protected void navigateSettings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @OnClick(R.id.me_user_edit)
    protected void navigateUserEdit() {
        // Editing needs a user; without one this tap does nothing and does not open the login.
        if (presenter.hasUser()) {
            startActivity(new Intent(getActivity(), UserInfoEditActivity.class));
        }
    }
}
