/*
 * Supplies the grid of extra chat actions under the chat input: pick images, capture, share a
 * location and, when the host allows it, manage group silence. onCreate builds the item list and
 * adapter and attaches the host activity as ChatCallback. onCreateView lays the adapter out in a
 * four-column grid and wires clicks. A click dispatches on the item's type code, clears any needed
 * permission first, and launches a picker or screen for a result. onActivityResult turns each
 * result into a ChatCallback call, so without a host implementing ChatCallback, media and location
 * results are dropped.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.evretro.GroupSilenceManagerActivity;
import com.evretro.R;
import com.evretro.SimpleMapActivity;
import com.evretro.adapter.EntityListAdapter;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.ChatMoreItem;
import com.evretro.permission.PermissionHelper;
import com.evretro.permission.dialog.PermissionSettingsDialog;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.util.FileUtils;
import com.flurgle.camerakit.o;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.album.MediaUtils;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import java.util.ArrayList;
import java.util.List;

public class ChatBottomMoreFragment extends PresenterFragment {

    @BindView(R.id.chat_bottom_toolbar_more_container)
    RecyclerView container;

    EntityListAdapter adapter;
    List<ChatMoreItem> moreItems;
    ChatMoreItem silenceItem;
    ChatCallback callback;
    /**
     * Settings dialogs for the location and capture permissions, each created on first need and
     * reshown afterwards.
     */
    PermissionSettingsDialog locationPermissionRequest, capturePermissionRequest;
    /**
     * Album settings created once in onCreate and adjusted by pickImages before each launch.
     */
    MediaSelectConfig albumOptions;

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            // Type codes come from the items built in onCreate and updateSilenceItem: 0 is images,
            // 1 capture, 3 location and 4 the silence manager.
            switch (adapter.getItem(position).type) {
                case 1: {
                    // Capture starts only when ensureCapturePermission reports that nothing was
                    // missing.
                    if(ensureCapturePermission()) {
                        return;
                    }
                    pickVideo();
                    break;
                }
                case 0: {
                    pickImages();
                    break;
                }
                case 3: {
                    // Same three-way path as ensureCapturePermission: proceed if granted, show the
                    // settings dialog when checkPermissions reports true, and otherwise ask the
                    // system. Only the granted branch opens the picker on this click.
                    if (PermissionHelper.hasPermissions(ChatBottomMoreFragment.this, 65531)) {
                        openLocationPicker();
                    } else if (PermissionHelper.checkPermissions(ChatBottomMoreFragment.this, 65531)) {
                        if (locationPermissionRequest == null) {
                            locationPermissionRequest = PermissionHelper.showSettingsDialog(ChatBottomMoreFragment.this, 65531, null);
                        } else {
                            locationPermissionRequest.show();
                        }
                    } else {
                        PermissionHelper.requestPermissions(ChatBottomMoreFragment.this, 65531);
                    }
                    break;
                }
                case 4: {
                    // The silence screen receives the host's current group.
                    PhotoRecord group = callback.getCurrentGroup();
                    Intent intent = new Intent(getActivity(), GroupSilenceManagerActivity.class);
                    intent.putExtra("group", group);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Returns true when the click must stop because capture permission is missing, after either
     * showing the settings dialog or requesting the permission. False means the permission is
     * granted.
     */
    private boolean ensureCapturePermission() {
        if (!PermissionHelper.hasPermissions(this, 65532)) {
            if (PermissionHelper.checkPermissions(this, 65532)) {
                if (capturePermissionRequest == null) {
                    capturePermissionRequest = PermissionHelper.showSettingsDialog(this, 65532, null);
                } else {
                    capturePermissionRequest.show();
                }
            } else {
                PermissionHelper.requestPermissions(this, 65532);
            }
            return true;
        }
        return false;
    }

    /**
     * Each call creates a new video file through FileUtils and passes its path, so every launch
     * gets its own file.
     */
    private o createCameraOptions() {
        return new o(1, 1, 10485760L, 300000,
                FileUtils.createVideoFile(getContext()).getAbsolutePath());
    }

    public ChatBottomMoreFragment() { }

    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    /**
     * Adds or removes the silence entry to match callback.isSilenceAvailable, and does nothing
     * before the adapter exists. The item is created once and reused, so removeItem receives the
     * same instance that was added.
     */
    public void updateSilenceItem() {
        if (adapter == null) {
            return;
        }
        if (callback != null && callback.isSilenceAvailable()) {
            if (silenceItem == null) {
                silenceItem = new ChatMoreItem(R.string.chat_bottom_toolbar_more_silence, R.drawable.ic_silence, 4);
            }
            adapter.addItemLast(silenceItem, true);
        } else {
            if (silenceItem != null) {
                adapter.removeItem(silenceItem);
            }
        }
    }

    /**
     * Sets up multi-select of one to nine items, with the media filter depending on the first
     * pick. It launches the album under request code 1, passing camera options and a fresh image
     * file path.
     */
    protected void pickImages() {
        albumOptions.setMaxSelect(9);
        albumOptions.setMultiSelect(true);
        albumOptions.setMinSelect(1);
        albumOptions.setMediaType(MediaFilterType.FIRST_SEL_DEPENDS);
        MediaUtils.startMediaSelectFromFragment(ChatBottomMoreFragment.this, albumOptions,
                createCameraOptions(), FileUtils.createImageFile(getActivity()).getAbsolutePath(), 1);
    }

    protected void pickVideo() {
        // The final argument 0 is the request code whose result onActivityResult reads with
        // getCaptureResult.
        MediaUtils.startCamera(this, createCameraOptions(), FileUtils.createImageFile(getActivity()).getAbsolutePath(),
                3000, 0);
    }

    protected void openLocationPicker() {
        startActivityForResult(new Intent(getActivity(), SimpleMapActivity.class), 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // A single captured item is wrapped in a list and reported with the
                // original-images flag set to false.
                MediaItem captureResult = MediaUtils.getCaptureResult(resultCode, data);
                if (captureResult != null && callback != null) {
                    ArrayList<MediaItem> medias = new ArrayList<>();
                    medias.add(captureResult);
                    callback.onMediaPicked(false, medias);
                }
                return;
            }
            case 1: {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                ArrayList<MediaItem> medias = MediaUtils.getSelectedMedias(resultCode, data);
                // The album reports whether original images were chosen under
                // initialOriginImgChecked.
                boolean showOriginImages = data.getBooleanExtra("initialOriginImgChecked", false);
                if (callback != null) {
                    callback.onMediaPicked(showOriginImages, medias);
                }
                return;
            }
            case 2: {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }

                // Request code 2 reads the media list and flag under different keys,
                // selectedMedias and showOriginImagesSelected.
                ArrayList<MediaItem> medias = data.getParcelableArrayListExtra("selectedMedias");
                boolean showOriginImages = data.getBooleanExtra("showOriginImagesSelected", false);
                if (callback == null) {
                    return;
                }
                callback.onMediaPicked(showOriginImages, medias);
                return;
            }
            case 4: {
                if (resultCode == Activity.RESULT_OK && callback != null) {
                    LatLng selectLatLng = data.getParcelableExtra("selectLatLng");
                    String selectAddress = data.getStringExtra("selectAddress");
                    // A location is forwarded only when it has both a point and a non-empty
                    // address.
                    if (selectLatLng != null && !TextUtils.isEmpty(selectAddress)) {
                        callback.onLocationPicked(selectLatLng, selectAddress);
                    }
                }
                return;
            }
        }
        // Handled request codes return early, so only unknown ones reach the parent class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumOptions = new MediaSelectConfig();
        FragmentActivity activity = getActivity();
        if (activity instanceof ChatCallback) {
            callback = (ChatCallback) activity;
        }
        // The silence entry is not in the base list; updateSilenceItem appends it once the adapter
        // exists.
        moreItems = new ArrayList<>(5);
        moreItems.add(new ChatMoreItem(R.string.picture, R.drawable.ic_pic, 0));
        moreItems.add(new ChatMoreItem(R.string.chat_bottom_toolbar_capture, R.drawable.ic_camera, 1));
        moreItems.add(new ChatMoreItem(R.string.chat_bottom_toolbar_more_location, R.drawable.ic_location, 3));
        adapter = new EntityListAdapter(moreItems);
        updateSilenceItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_chat_bottom_toolbar_more, container, false);
        ButterKnife.bind(this, view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        this.container.setLayoutManager(manager);
        this.container.setAdapter(adapter);
        // With no item animator, adding or removing the silence entry updates the grid without
        // animation.
        this.container.setItemAnimator(null);
        this.container.setHorizontalScrollBarEnabled(false);
        this.container.setVerticalScrollBarEnabled(false);
        RecyclerItemClicks.addTo(this.container).setOnItemClickListener(itemClickListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Host-side contract. The host receives picked media and locations, and decides whether the
     * silence entry appears and which group it manages.
     */
    public interface ChatCallback {
        void onMediaPicked(boolean showOriginImages, ArrayList<MediaItem> medias);
        void onLocationPicked(LatLng location, String address);
        boolean isSilenceAvailable();
        PhotoRecord getCurrentGroup();
    }
}
