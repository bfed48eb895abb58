/*
 * Drives a screen that shows a selected child's life records, with a horizontal tag filter, a
 * child-picker popup, an upload button that slides away on scroll, and an upload progress bar. The
 * LifeRecordPresenter made in createPresenter does the loading and uploading and reports back
 * through the FamilyMembersView methods: showLoading, showMembersWithRelations, showLoadError,
 * setUploadProgress and showPendingUploadsDialog. selectedMember is the shared state. It is set
 * from the popup or from the popup's default child, pushed into the nested
 * UserLifeRecordListFragment, and needed for uploads and the questionnaire. Work that needs a
 * resumed fragment is deferred through pendingRecordAttach and pendingReload and done in onResume.
 * Dialog request codes 2 and 3 and activity request code 1 route the dialogs and the media picker
 * back to the handlers here.
 */
package com.evretro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.UserFamilyMemberFormActivity;
import com.evretro.WebClientActivity;
import com.evretro.adapter.CalendarAdapter;
import com.evretro.db.entity.TagRecord;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.LifeRecordPresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.util.FileUtils;
import com.evretro.util.PreferenceUtils;
import com.evretro.view.FamilyMembersView;
import com.evretro.widget.ChildSelectPopup;
import com.evretro.widget.QuestionnaireGuide;
import com.almenix.album.MediaUtils;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaItem;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives dialog button clicks as the target fragment of both dialogs it builds, and acts as the
 * presenter's view.
 */
public class MainUserLifeRecordFragment extends BaseFragment implements com.avast.android.dialogs.listeners.NegativeButtonListener, com.avast.android.dialogs.listeners.PositiveButtonListener, FamilyMembersView {

    //视频大小
    private int videoSizeLimit;
    //视频时长
    private int videoDurationLimit;
    //简易录像
    private com.flurgle.camerakit.o cameraOptions;


    /**
     * Placeholder image for the logged-out and no-child states; set to null in onDestroyView, so
     * the null checks on it mean the view is gone.
     */
    private AppBarLayout appBarLayout;
    private ImageView unableLoadImage;
    private View loadingContainer;
    private View loadingProgress;
    private TextView loadingEmptyText;
    /**
     * Inflated from its ViewStub only while the preference flag is false; otherwise it stays null,
     * so each use checks for null.
     */
    private View firstTimeGuide;

    private RecyclerView filterList;
    /**
     * Null until the first successful load; showMembersWithRelations replaces it each time and
     * carries the previous tag selection over.
     */
    private CalendarAdapter filterAdapter;

    private View contentView;
    /**
     * Found by its class-name tag or newly created in attachRecordFragment; null until that has
     * run while resumed or found an existing fragment.
     */
    private UserLifeRecordListFragment recordListFragment;

    private FloatingActionButton uploadImagesButton;
    /**
     * Non-null only while the slide-in runs; its listener clears it on end or cancel, so a
     * non-null value means a show is already in flight.
     */
    private ViewPropertyAnimatorCompat showAnimator;
    /**
     * Same rule as showAnimator for the slide-out.
     */
    private ViewPropertyAnimatorCompat hideAnimator;

    private View selectedChildContainer;
    private ImageView selectedChildAvatar;

    private View uploadingProgressContainer;
    private ProgressBar uploadingProgressBar;
    private TextView uploadingProgressText;
    /**
     * Created lazily by ensureChildSelector; dismissed and cleared in onDestroyView.
     */
    private ChildSelectPopup childSelectorPopup;

    /**
     * Reset to null on family events, so the next load takes the popup's default selection instead
     * of a stale member.
     */
    private FamilyMembersJson selectedMember;
    /**
     * Set when the list fragment could not be added because the fragment was not resumed; onResume
     * retries the attach.
     */
    private boolean pendingRecordAttach;
    /**
     * Set at view creation and by family events that arrive while not resumed; onResume clears it
     * and reloads.
     */
    private boolean pendingReload;
    /**
     * Non-null once setupQuestionnaireMenu has inflated the toolbar menu, which keeps the menu
     * from being inflated twice.
     */
    private MenuItem questionnaireMenuItem;

    private MediaSelectConfig albumConfig;

    private final Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    /**
     * Row counts can arrive before the popup exists, so the popup is created first and then given
     * the count.
     */
    private final UserLifeRecordListFragment.RecordListCallback recordCallback = new UserLifeRecordListFragment.RecordListCallback() {
        @Override
        public void onChildCountChanged(Long childId, long count) {
            ensureChildSelector();
            childSelectorPopup.setChildCount(childId, count);
        }
    };
    /**
     * Any dy of 0 or less, such as scrolling up, shows the button; a positive dy, such as
     * scrolling down by 12, hides it.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            animateUploadButton(dy <= 0);
        }
    };

    /**
     * Returns a new presenter on each call; createPresenter is its caller here.
     */
    public LifeRecordPresenter requestCodeCapturePermission() {
        return new LifeRecordPresenter(this);
    }

    /**
     * Code 2 is the pending-uploads dialog, where the negative button reloads pending uploads.
     * Other codes do nothing, so the negative button of the cancel dialog (code 3) only closes it.
     */
    @Override
    public void onNegativeClick(int requestCode, Bundle bundle) {
        if (requestCode == 2) {
            ((LifeRecordPresenter) presenter).reloadPendingUploads();
        }
    }

    /**
     * The count is put in the dialog's params so onPositiveClick can read it back and show
     * progress before resuming.
     */
    @Override
    public void showPendingUploadsDialog(long count) {
        Bundle bundle = new Bundle();
        bundle.putLong("unCompleteUploadCount", count);
        buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTitle(R.string.dialog_title_main_user_life_record_uncomp_up_file)
                .setMessage(getString(R.string.alert_msg_main_user_life_record_uncomp_up_file_format, String.valueOf(count)))
                .setPositiveButtonText(R.string.main_user_life_record_uncomp_up_file_confirm)
                .setNegativeButtonText(R.string.main_user_life_record_uncomp_up_file_cancel).setNeutralButtonText(R.string.main_user_life_record_uncomp_up_file_neutral)
                .setParams(bundle).setTargetFragment(this, 2));
    }

    /**
     * Hides the bar once progress reaches max and writes the total in orange followed by a label.
     * The percentage uses long arithmetic: max 8 and progress 3 give 300 / 8 = 37.
     */
    @Override
    public void setUploadProgress(long max, long progress) {
        if (uploadingProgressContainer == null) return;

        uploadingProgressContainer.setVisibility(max <= progress ? View.GONE : View.VISIBLE);
        // A max of 0 would divide by zero, so it is shown as 0%.
        if (max == 0) {
            uploadingProgressBar.setProgress(0);
        } else {
            uploadingProgressBar.setProgress((int) (100 * progress / max));
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(String.valueOf(max));
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.common_orange)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" ").append(getString(R.string.main_user_life_record_uploading_progress_txt));
        uploadingProgressText.setText(sb);
        // trigger record list refresh
        if ((max > 0 || progress > 0) && (max <= progress)) {
            // (0, 0) means nothing was queued and skips the refresh. (5, 5) or (0, 3) count as
            // finished and refresh the list with argument 500.
            recordListFragment.autoRefresh(500);
        }
    }

    /**
     * Not logged in shows a 690 by 460 placeholder that opens login. Any other error shows the
     * empty-state text, whose click set in onViewCreated calls refreshFamilyAndRecords to retry.
     */
    @Override
    public void showLoadError(CharSequence text, boolean loggedOut) {
        updateQuestionnaireMenu();
        if (loggedOut) {
            // When loggedOut is set, the "not logged in" placeholder is shown, and clicking it opens
            // the login.
            showPlaceholderImage(R.drawable.main_user_life_record_not_login, 690, 460, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogin();
                }
            });
            updateQuestionnaireMenu();
        } else {
            if (unableLoadImage != null) {
                unableLoadImage.setVisibility(View.GONE);
            }
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.INVISIBLE);
                loadingEmptyText.setVisibility(View.VISIBLE);
                loadingEmptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_user_life_record, 0, 0);
                // A null message falls back to the click-to-retry string.
                CharSequence setText = text == null ? getString(R.string.click_retry) : text;
                loadingEmptyText.setText(setText);
            }
        }
    }

    /**
     * Updates the popup only if it already exists; it does not create one.
     */
    @Override
    public void showMembers(List<FamilyMembersJson> list) {
        if (childSelectorPopup != null) {
            childSelectorPopup.setChildren(list, true);
            updateQuestionnaireMenu();
        }
    }

    /**
     * A null or empty member list shows a 628 by 298 placeholder that opens the member form.
     * Otherwise it shows the content, fills the popup, keeps or picks the selected child, rebuilds
     * the tag filter, and attaches the list fragment.
     */
    @Override
    public void showMembersWithRelations(List<FamilyMembersJson> familyMembers, List<TagRecord> relations) {
        loadingContainer.setVisibility(View.INVISIBLE);
        if (familyMembers != null && familyMembers.size() != 0) {
            uploadImagesButton.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            filterList.setVisibility(View.VISIBLE);
            if (firstTimeGuide != null) {
                firstTimeGuide.setVisibility(View.VISIBLE);
            }
            selectedChildContainer.setVisibility(View.VISIBLE);
            unableLoadImage.setVisibility(View.GONE);

            ensureChildSelector();
            childSelectorPopup.setChildren(familyMembers, true);
            // First load, or after a family event: take the popup's default choice. Later loads
            // reselect the kept member in the new list.
            if (selectedMember == null) {
                selectedMember = childSelectorPopup.getSelectedChild();
            } else {
                childSelectorPopup.selectChild(selectedMember);
            }
            refreshSelectedChild();

            // The old adapter's selection is read before it is replaced so the same tag stays
            // selected; it may be null.
            TagRecord selectedRelation = filterAdapter != null ? filterAdapter.getSelectedItem() : null;
            filterAdapter = new CalendarAdapter(relations, getRequestManager());
            filterAdapter.selectItem(selectedRelation);
            filterList.swapAdapter(filterAdapter, false);
            // Runs after the member and the filter are set, so syncRecordFragment can push both
            // into the list fragment.
            attachRecordFragment();
        } else {
            updateQuestionnaireMenu();
            showPlaceholderImage(R.drawable.main_user_life_record_no_child, 628, 298, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainUserLifeRecordFragment.this.getActivity(), UserFamilyMemberFormActivity.class);
                    MainUserLifeRecordFragment.this.startActivity(intent);
                }
            });
            selectedChildContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int menuResId() {
        return 0;
    }

    @Override
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingEmptyText.setVisibility(View.GONE);
    }

    /**
     * For code 2, a count of 4 first calls setUploadProgress(4, 0), which shows the bar at 0% with
     * 4 as the total, and then resumes the uploads. Code 3 is the cancel-upload confirmation, and
     * confirming it reloads the pending uploads.
     */
    @Override
    public void onPositiveClick(int requestCode, Bundle data) {
        if (requestCode == 2) {
            if (data != null) {
                long size = data.getLong("unCompleteUploadCount", 0);
                if (size > 0) {
                    setUploadProgress(size, 0L);
                }
            }
            ((LifeRecordPresenter) presenter).resumeUploads();
        } else if (requestCode == 3) {
            ((LifeRecordPresenter) presenter).reloadPendingUploads();
        }
    }

    @Override
    public String getPageName() {
        return "page_index_user_life_record ";
    }

    /**
     * Code 1 is the media picker started by the upload button. Any other code goes to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                List<MediaItem> items = MediaUtils.getSelectedMedias(resultCode, data);
                // Nothing is uploaded without a selected child, because the upload needs its id.
                if (items == null || items.size() == 0 || selectedMember == null) {
                    return;
                }
                // Only the first item is checked against the video limits, but the whole list is
                // uploaded.
                MediaItem item = items.get(0);
                // Images skip both the size and the duration checks.
                if (!item.isImage) {
                    if (item.size > videoSizeLimit) {
                        ToastUtil.showFormattedResDefault(getActivity(), R.string.error_msg_works_collection_form_video_size_too_large, FileUtils.formatFileSize(videoSizeLimit));
                        return;
                    }
                    if (item.duration > videoDurationLimit) {
                        ToastUtil.showFormattedResDefault(getActivity(), R.string.error_msg_works_collection_form_video_duration_too_long, String.valueOf(videoDurationLimit / 60000));
                        return;
                    }
                }
                ((LifeRecordPresenter) presenter).uploadAlbumPhotos(selectedMember.id, items);
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    /**
     * The subscription is made here and removed in onDestroy, so family events still arrive while
     * the view is destroyed and can set pendingReload.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        this.albumConfig = new MediaSelectConfig();
        this.albumConfig.setMediaType(MediaFilterType.FIRST_SEL_DEPENDS);
        this.albumConfig.setMultiSelect(false);
        this.albumConfig.setMaxSelect(100);
        this.albumConfig.setMinSelect(1);
        this.albumConfig.setAllowPreview(true);
        this.albumConfig.setShowCamera(true);

        // Both limits must be read before the options on the next statements are built from them.
        videoSizeLimit = getResources().getInteger(R.integer.user_video_capture_size_limit);
        videoDurationLimit = getResources().getInteger(R.integer.user_video_capture_duration_limit);

        //录像视频设置
        cameraOptions = new com.flurgle.camerakit.o(1, 1, videoSizeLimit, videoDurationLimit, FileUtils.createVideoFile(getActivity()).getAbsolutePath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_user_life_record, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return requestCodeCapturePermission();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Cancelling runs the listeners that clear the animator fields, so no running animation
     * touches the old button. Clearing the menu item lets the next view re-inflate the toolbar
     * menu, and dismissing the popup closes its window along with the view.
     */
    @Override
    public void onDestroyView() {
        questionnaireMenuItem = null;
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        showAnimator = null;
        hideAnimator = null;
        firstTimeGuide = null;
        if (childSelectorPopup != null) {
            childSelectorPopup.dismiss();
        }
        childSelectorPopup = null;
        unableLoadImage = null;
        super.onDestroyView();
    }

    /**
     * All three family events share one handler: clear the selection and reload, now or on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        onFamilyMembersChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        onFamilyMembersChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        onFamilyMembersChanged();
    }

    /**
     * Attaches the deferred list fragment before the reload, so the reload's results find it in
     * place.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRecordAttach) {
            attachRecordFragment();
        }
        if (pendingReload) {
            pendingReload = false;
            ((LifeRecordPresenter) presenter).refreshFamilyAndRecords();
        }
    }

    /**
     * Binds the views and listeners, then attaches the list fragment and asks for a family reload
     * on resume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means the app bar is fully expanded, so the button is brought
                // back.
                if (offset == 0) {
                    animateUploadButton(true);
                }
            }
        });

        this.unableLoadImage = (ImageView) view.findViewById(R.id.main_user_life_record_unable_load_data);
        this.contentView = view.findViewById(R.id.main_user_life_record_content);

        this.loadingContainer = view.findViewById(R.id.simple_loading_container);
        this.loadingProgress = this.loadingContainer.findViewById(R.id.simple_loading_progress);
        this.loadingEmptyText = (TextView) this.loadingContainer.findViewById(R.id.simple_loading_empty);
        this.loadingEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LifeRecordPresenter) presenter).refreshFamilyAndRecords();
            }
        });
        // The guide appears until it is clicked once. Its click opens the questionnaire, hides the
        // guide, stores the flag and only then sets up the toolbar menu, so the menu appears only
        // after the guide is gone.
        ViewStub filterFirstTimeViewStub = (ViewStub) view.findViewById(R.id.main_user_life_record_q_first_time_stub);
        //如果第一次加载，显示引导
        if (!PreferenceUtils.getBoolean(getActivity(), "main_user_life_record_q_displayed", false)) {
            firstTimeGuide = filterFirstTimeViewStub.inflate();
            getRequestManager().load(R.drawable.main_user_life_record_q_first_time).asBitmap().into((ImageView) firstTimeGuide);
            firstTimeGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQuestionnaire();
                    firstTimeGuide.setVisibility(View.GONE);
                    PreferenceUtils.putBoolean(getActivity(), "main_user_life_record_q_displayed", true);
                    setupQuestionnaireMenu();
                }
            });
        } else {
            setupQuestionnaireMenu();
        }
        this.selectedChildContainer = view.findViewById(R.id.main_user_life_record_sel_child_con);
        this.selectedChildAvatar = (ImageView) selectedChildContainer.findViewById(R.id.main_user_life_record_sel_child_avatar);

        // A horizontal tag list without item animations, with spacing between items but not before
        // the first or after the last.
        this.filterList = (RecyclerView) view.findViewById(R.id.main_user_life_record_filter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        this.filterList.setLayoutManager(layoutManager);
        this.filterList.setItemAnimator(null);
        this.filterList.addItemDecoration(DividerDecoration.Builder.ofDrawable(null)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.main_user_life_record_filter_list_item_spacing))
                .setLastFlag(false).setFirstFlag(false).build());

        // Selecting a tag searches the record list by the tag's name; if no item is selected,
        // nothing is searched.
        RecyclerItemClicks.from(filterList).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                filterAdapter.setSelectedPosition(position);
                TagRecord record = filterAdapter.getSelectedItem();
                if (record == null) return;
                recordListFragment.search(record.getName());
            }
        });

        // Hidden until members load, since there is no child to show yet.
        selectedChildContainer.setVisibility(View.INVISIBLE);
        selectedChildContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureChildSelector();
                childSelectorPopup.showAsDropDown(selectedChildContainer);
            }
        });

        // Hidden until members load. A click opens the picker only when a child is selected, using
        // request code 1 to match onActivityResult and a new image file path each time.
        this.uploadImagesButton = (FloatingActionButton) view.findViewById(R.id.main_user_life_record_up_images);
        this.uploadImagesButton.setVisibility(View.INVISIBLE);
        this.uploadImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMember != null) {
                    MediaUtils.startMediaSelectFromFragment(MainUserLifeRecordFragment.this,
                            albumConfig,
                            cameraOptions,
                            FileUtils.createImageFile(getActivity()).getAbsolutePath(),
                            1);
                }
            }
        });

        this.uploadingProgressContainer = view.findViewById(R.id.main_user_life_record_uploading_progress_con);
        this.uploadingProgressBar = (ProgressBar) this.uploadingProgressContainer.findViewById(R.id.main_user_life_record_uploading_progress);
        this.uploadingProgressText = (TextView) this.uploadingProgressContainer.findViewById(R.id.main_user_life_record_uploading_progress_txt);
        // Cancel asks for confirmation in a dialog with code 3, which onPositiveClick handles.
        this.uploadingProgressContainer.findViewById(R.id.main_user_life_record_uploading_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                        .setMessage(R.string.alert_msg_cancel_upload_life_record_images)
                        .setTitle(R.string.dialog_title_cancel_upload_life_record_images).setPositiveButtonText(R.string.confirm)
                        .setNegativeButtonText(R.string.cancel).setTargetFragment(MainUserLifeRecordFragment.this, 3));
            }
        });

        // In onViewCreated the fragment is usually not resumed yet, so a first-time add is
        // deferred to onResume through pendingRecordAttach.
        attachRecordFragment();
        refreshSelectedChild();
        // Makes onResume load the family and records for this view.
        pendingReload = true;
    }

    /**
     * Needs both a user and a selected child, because the questionnaire is opened for that child's
     * id.
     */
    private void openQuestionnaire() {
        if (((LifeRecordPresenter) presenter).hasUser() && selectedMember != null) {
            WebClientActivity.openQuestionnaire(this.getActivity(), selectedMember.id);
        }
    }

    /**
     * Does nothing while the placeholder or loading views are shown. Each direction first cancels
     * the opposite animation, then skips if the button is already in the target state or the same
     * animation is running.
     */
    private void animateUploadButton(boolean show) {
        if (unableLoadImage.getVisibility() == View.VISIBLE
                || loadingContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        if (show) {
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            if (uploadImagesButton.getVisibility() == View.VISIBLE) {
                return;
            }
            if (showAnimator != null) {
                return;
            }
            uploadImagesButton.setVisibility(View.VISIBLE);
            showAnimator = ViewCompat.animate(uploadImagesButton)
                    .translationY(0f).withLayer().setInterpolator(interpolator)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(View view) {
                            showAnimator = null;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            showAnimator = null;
                        }
                    });
            showAnimator.start();
        } else {
            if (showAnimator != null) {
                showAnimator.cancel();
            }
            if (uploadImagesButton.getVisibility() != View.VISIBLE) {
                return;
            }
            if (hideAnimator != null) {
                return;
            }
            // The slide-out distance is the button height plus its bottom margin, for example 56 +
            // 16 = 72 px, enough to move it fully below its normal place.
            int bottom = 0;
            ViewGroup.LayoutParams params = uploadImagesButton.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                bottom = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
            }
            hideAnimator = ViewCompat.animate(uploadImagesButton)
                    .translationY((float) (uploadImagesButton.getHeight() + bottom))
                    .withLayer().setInterpolator(interpolator)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(View view) {
                            hideAnimator = null;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            hideAnimator = null;
                            // The button becomes INVISIBLE only when the slide-out completes; a
                            // cancelled slide-out leaves it VISIBLE.
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
            hideAnimator.start();
        }
    }

    /**
     * Width and height only give the aspect ratio. The load is posted so the view has been
     * measured. The target is the view width minus horizontal padding by the rounded width ×
     * height / width, so a 1080 px wide view with 690 and 460 and no padding gives 1080 by 720.
     */
    private void showPlaceholderImage(final int drawable, final int width, final int height, View.OnClickListener listener) {
        if (this.unableLoadImage == null) {
            return;
        }
        this.uploadImagesButton.setVisibility(View.INVISIBLE);
        this.contentView.setVisibility(View.INVISIBLE);
        this.filterList.setVisibility(View.INVISIBLE);
        if (firstTimeGuide != null) {
            firstTimeGuide.setVisibility(View.GONE);
        }
        this.selectedChildContainer.setVisibility(View.INVISIBLE);
        this.loadingContainer.setVisibility(View.INVISIBLE);
        this.unableLoadImage.setVisibility(View.VISIBLE);
        this.unableLoadImage.setOnClickListener(listener);
        this.unableLoadImage.post(new Runnable() {
            @Override
            public void run() {
                getRequestManager().load(drawable).asBitmap().override(unableLoadImage.getWidth() - unableLoadImage.getPaddingLeft() - unableLoadImage.getPaddingRight(),
                        (int) Math.round(1.0d * unableLoadImage.getWidth() * height / width))
                        .fitCenter().into(unableLoadImage);
            }
        });

    }

    /**
     * The non-null check makes repeat calls harmless; toolbar comes from the base class.
     */
    private void setupQuestionnaireMenu() {
        if (questionnaireMenuItem != null) {
            return;
        }
        toolbar.inflateMenu(R.menu.ab_main_user_life_record);
        questionnaireMenuItem = toolbar.getMenu().findItem(R.id.action_main_questionnaire);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_main_questionnaire:
                        openQuestionnaire();
                        return true;
                }
                return false;
            }
        });
        updateQuestionnaireMenu();
    }

    /**
     * Reuses a fragment already registered under the class-name tag. Otherwise it creates one only
     * when resumed, so the add transaction is not committed before resume. Callback and scroll
     * listener are set on every path that reaches the end.
     */
    private void attachRecordFragment() {
        android.support.v4.app.FragmentManager fm = getChildFragmentManager();
        android.support.v4.app.Fragment existFragment = fm.findFragmentByTag(UserLifeRecordListFragment.class.getName());
        if (existFragment instanceof UserLifeRecordListFragment) {
            recordListFragment = (UserLifeRecordListFragment) existFragment;
            syncRecordFragment();
        } else {
            if (!isResumed()) {
                // delay fragment add transaction until resumed
                pendingRecordAttach = true;
                return;
            }
            recordListFragment = new UserLifeRecordListFragment();
            syncRecordFragment();
            // Member and tag are pushed before the add is committed, so the new fragment starts
            // with them.
            fm.beginTransaction().add(R.id.main_user_life_record_content, recordListFragment, UserLifeRecordListFragment.class.getName()).commit();
            pendingRecordAttach = false;
        }
        recordListFragment.setListener(recordCallback);
        recordListFragment.setScrollListener(scrollListener);
    }

    /**
     * Pushes the current child and, if one is chosen, the current tag name into the list fragment;
     * nothing is pushed for values not yet set.
     */
    private void syncRecordFragment() {
        if (selectedMember != null) {
            recordListFragment.setFamilyMember(selectedMember);
        }
        if (filterAdapter != null) {
            TagRecord record = filterAdapter.getSelectedItem();
            if (record != null) {
                recordListFragment.search(record.getName());
            }
        }
    }

    /**
     * Adding a child needs a logged-in user; otherwise login is opened instead. Picking a child
     * stores it and refreshes the display.
     */
    private void ensureChildSelector() {
        if (childSelectorPopup == null) {
            childSelectorPopup = new ChildSelectPopup(getActivity(), getRequestManager());
            childSelectorPopup.setListener(new ChildSelectPopup.ChildSelectListener() {
                @Override
                public void onAddChild() {
                    if (((LifeRecordPresenter) presenter).hasUser()) {
                        Intent intent = new Intent(getActivity(), UserFamilyMemberFormActivity.class);
                        startActivity(intent);
                    } else {
                        openLogin();
                    }
                }

                @Override
                public void onChildSelected(FamilyMembersJson child) {
                    selectedMember = child;
                    refreshSelectedChild();
                }
            });
        }
    }

    /**
     * Closes the popup after a pick and passes the child to the list fragment. With no member, the
     * avatar load gets null and the default avatar drawable is used; otherwise the avatar is
     * cropped to a circle.
     */
    private void refreshSelectedChild() {
        if (childSelectorPopup != null) {
            childSelectorPopup.dismiss();
        }
        if (recordListFragment != null && selectedMember != null) {
            recordListFragment.setFamilyMember(selectedMember);
        }
        com.bumptech.glide.RequestManager requestManager = getRequestManager();
        if (selectedChildAvatar != null) {
            requestManager.load(selectedMember == null ? null : DisplayHelper.toImageUrl(selectedMember.avatar))
                    .asBitmap().placeholder(R.drawable.main_user_life_record_child_default_avatar)
                    .error(R.drawable.main_user_life_record_child_default_avatar)
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity()))
                    .into(selectedChildAvatar);
        }
        updateQuestionnaireMenu();
    }

    /**
     * The item shows only with a user and a selected child. Each time it becomes visible, a
     * QuestionnaireGuide with a fixed guide id is asked to show.
     */
    @SuppressLint("InflateParams")
    private void updateQuestionnaireMenu() {
        if (questionnaireMenuItem == null) {
            return;
        }
        boolean visible = ((LifeRecordPresenter) presenter).hasUser() && selectedMember != null;
        questionnaireMenuItem.setVisible(visible);
        if (visible) {
            new QuestionnaireGuide(getActivity(), new QuestionnaireGuide.ViewFactory() {
                @Override
                public View createView(Context context) {
                    View guideView = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_user_life_record_q_guide, null);
                    ImageView content = (ImageView) guideView.findViewById(R.id.simple_showcase_content);
                    ImageView dismiss = (ImageView) guideView.findViewById(R.id.simple_showcase_dismiss);
                    com.bumptech.glide.RequestManager rm = getRequestManager();
                    rm.load(R.drawable.main_user_life_record_q_guide).into(content);
                    rm.load(R.drawable.btn_main_user_life_record_q_guide_dismiss).into(dismiss);
                    return guideView;
                }
            }).setGuideId("guide.actionMainQuestionnaire").show();
        }
    }

    /**
     * Clearing the selection here makes the next showMembersWithRelations take the popup's default
     * child. While not resumed the reload waits for onResume.
     */
    private void onFamilyMembersChanged() {
        selectedMember = null;
        if (isResumed()) {
            ((LifeRecordPresenter) presenter).refreshFamilyAndRecords();
        } else {
            pendingReload = true;
        }
    }
}
