/*
 * Shows one family member's life record image groups as a timeline loaded by
 * LifeRecordImagesPresenter. setFamilyMember and search push the member id and the keyword into
 * the presenter. A tap on a row's action button opens a bottom sheet offering share or delete.
 * Delete passes through a confirmation dialog (request code 1), whose positive answer sends the
 * stored item index to presenter.deleteImage. The presenter reports back through showCount, which
 * is forwarded to the RecordListCallback, and through setLoading, which toggles a progress dialog.
 * A scroll listener may be supplied before or after the view exists.
 */
package com.evretro.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cocosw.bottomsheet.BottomSheet;
import com.evretro.R;
import com.evretro.UserLifeRecordImagesPreviewActivity;
import com.evretro.VideoPlayerActivity;
import com.evretro.entity.ShareContent;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.LifeRecordImagesPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.evretro.view.ImagesListView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.widget.EmptyRecyclerView;

import java.util.List;

public class UserLifeRecordListFragment extends BaseLoadingRecyclerFragment<LifeRecordImagesPresenter>
        implements com.avast.android.dialogs.listeners.PositiveButtonListener, ImagesListView {
    private FamilyMembersJson familyMember;
    private DialogFragment progressDialog;
    RecordListCallback listener;
    private RecyclerView.OnScrollListener scrollListener;
    private BottomSheet bottomSheet;
    private ShareHelper shareHelper;

    /**
     * The position is an adapter position that includes header rows, so both actions subtract
     * getHeaderCount. With one header, adapter position 3 becomes presenter index 2.
     */
    private void showItemMenu(int position) {
        bottomSheet = new BottomSheet.Builder(getActivity(), R.style.BottomSheet_MenuItemTitleCenteredDialog)
                .sheet(R.menu.user_life_record_timeline_item_actions).listener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.user_life_record_timeline_item_action_share:
                                shareItem(position - getHeaderCount());
                                break;
                            case R.id.user_life_record_timeline_item_action_del:
                                Bundle args = new Bundle();
                                // The index travels in the dialog's params because the result
                                // comes back later through onPositiveClick, not in this call.
                                args.putInt("position", position - getHeaderCount());
                                // setTargetFragment with request code 1 routes the positive click
                                // to this fragment's onPositiveClick.
                                showDialogBuilder(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), UserLifeRecordListFragment.this.getFragmentManager())
                                        .setParams(args)
                                        .setTitle(R.string.dialog_title_user_life_record_images_del)
                                        .setMessage(R.string.alert_msg_user_life_record_images_del)
                                        .setPositiveButtonText(R.string.confirm)
                                        .setNegativeButtonText(R.string.cancel)
                                        .setTargetFragment(UserLifeRecordListFragment.this, 1));
                                break;
                        }
                        // Returns true for every item, marking the menu click as handled.
                        return true;
                    }
                }).show();
    }

    /**
     * Returns without sharing when no family member is set, when the index has no group, or when
     * the group has no image at index 0.
     */
    private void shareItem(int position) {
        if (familyMember == null) return;
        UserLifeRecordImageGroupJson group = presenter.getItem(position);
        if (group == null) return;
        UserLifeRecordImageJson firstImage = CollectionUtils.getOrNull(group.images, 0);
        if (firstImage == null) return;

        // Created lazily on the first share and reused for later shares.
        if (shareHelper == null)
            shareHelper = ShareHelper.forFragment(this, R.menu.menu_share, R.string.share_user_life_record_images);
        ShareContent share = new ShareContent();
        // The title combines the member's name with the group date formatted as yyyy/MM/dd.
        share.title = getString(R.string.share_user_life_record_images_title_format, familyMember.name, DateUtils2.getFormat("yyyy/MM/dd").format(group.imagesDate));
        share.description = getString(R.string.share_user_life_record_images_desc);
        // The share link embeds the group id and the family member id.
        share.url = new StringBuilder()
                .append("https://m.app.example/user/lifeRecord/image/group/")
                .append(group.groupId)
                .append("?childId=")
                .append(familyMember.id)
                .toString();
        share.imageUrl = DisplayHelper.toSmallPicUrl(firstImage.uri);
        shareHelper.show(share, 0);
    }

    /**
     * Removing before adding keeps this listener from being registered twice when the method is
     * called while visible. When the fragment is not visible, the listener is only stored, and
     * onViewCreated attaches it.
     */
    void setScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
        if (isVisible()) {
            getRecyclerView().removeOnScrollListener(scrollListener);
            getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onChildTouch(RecyclerView.ViewHolder holder, View v) {
        // Only the row's action view opens the menu; touches on other child views are ignored.
        if (v.getId() == R.id.item_user_life_record_timeline_actions)
            showItemMenu(holder.getAdapterPosition());
    }

    public void setFamilyMember(FamilyMembersJson familyMember) {
        this.familyMember = familyMember;
        // A null member is stored but reaches neither openLogin nor the presenter; with it null,
        // shareItem does nothing.
        if (familyMember != null) {
            openLogin();
            presenter.setRecordId(familyMember.id);
        }
    }


    void setListener(RecordListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void showEmptyView(CharSequence action, Drawable icon, int which) {

    }

    /**
     * Forwards to the callback as onChildCountChanged. With no callback set, the call is dropped.
     */
    @Override
    public void showCount(Long recordId, long count) {
        if (listener != null) listener.onChildCountChanged(recordId, count);
    }

    public void search(String keyword) {
        openLogin();
        presenter.setKeyword(keyword);
    }

    @Override
    public void onImageClick(List<UserLifeRecordImageJson> images, UserLifeRecordImageJson image) {
        // Boolean.TRUE.equals treats a null video flag as a still image, which opens the preview
        // with the full list and the tapped image.
        if (Boolean.TRUE.equals(image.video)) {
            VideoPlayerActivity.start(getActivity(), DisplayHelper.toMediaUrl(image.videoUri), null);
        } else {
            UserLifeRecordImagesPreviewActivity.start(getActivity(), presenter.getRecordId(), images, image);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Keeps the shown dialog so that the later false call dismisses that same instance.
        if (loading) {
            progressDialog = showDialogBuilder(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                    .setMessageResource(R.string.progress_msg_del_user_life_record_images)
                    .setCancelableOnTouchOutside(true));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    protected void updateLoadState(boolean hasMore, int loadText, CharSequence loadFailedReason) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {

    }

    // request code 1 is the delete confirmation dialog
    @Override
    public void onPositiveClick(int requestCode, Bundle arg) {
        if (requestCode == 1) {
            // The index defaults to -1 when missing, and any negative value is ignored, so no
            // delete runs without a stored position.
            int position = BundleUtils.getInt(arg, "position", -1);
            if (position >= 0)
                presenter.deleteImage(position);
        }
    }

    /**
     * Receives the same two values passed to showCount.
     */
    public interface RecordListCallback {
        void onChildCountChanged(Long childId, long count);
    }

    @Override
    public LifeRecordImagesPresenter createPresenter() {
        return new LifeRecordImagesPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        // Builds a spacing-only decoration: no drawable, a size taken from the timeline spacing
        // dimension, and the first and last flags cleared.
        return DividerDecoration
                .Builder
                .ofDrawable(null)
                .setFirstFlag(false)
                .setLastFlag(false)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.user_life_record_timeline_items_spacing))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls super directly because this class overrides setLoadMoreEnabled with an empty body.
        super.setLoadMoreEnabled(false);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_life_record_timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the layout's list to be an EmptyRecyclerView.
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) getRecyclerView();
        recyclerView.setHideEmptyViewWithInvisible(true);
        ImageView emptyImage = (ImageView) view.findViewById(R.id.user_life_record_timeline_empty_image);
        getRequestManager().load(R.drawable.empty_user_life_record).asBitmap().into(emptyImage);
        // Attaches a listener that was stored through setScrollListener before this view existed.
        if (scrollListener != null)
            recyclerView.addOnScrollListener(scrollListener);
    }
}
