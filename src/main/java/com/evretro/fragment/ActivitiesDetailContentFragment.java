/*
 * Fills the body of an activities detail screen and serves as the view for
 * ActivitiesDetailPresenter. setDetail stores the detail and asks the presenter to load, and the
 * presenter then drives the show*, set* and open* methods. Those methods fill the creator row, the
 * intro web view, recommended items, the attendee strip, consults, packages and related groups.
 * Taps, action-bar buttons, dialog buttons and reply text travel back the other way as presenter
 * calls, and the request-code constants tell the dialog callbacks which dialog answered. The
 * action bar sits outside this layout and arrives through setActionView, so its views can be null,
 * while the package and group sections stay as ViewStubs until their first data arrives.
 */
package com.evretro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.ActivitiesAttendSignUpActivity;
import com.evretro.ActivitiesConsultsActivity;
import com.evretro.ActivitiesCustomizeActivity;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.ActivitiesDetailIntroActivity;
import com.evretro.ActivitiesManageActivity;
import com.evretro.ActivitiesParticipatorsActivity;
import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.WebClientActivity;
import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.adapter.ActivitiesConsultAdapter;
import com.evretro.adapter.ActivitiesDetailPackageAdapter;
import com.evretro.adapter.ActivitiesDetailRelationGroupsAdapter;
import com.evretro.adapter.SimpleUserJsonAdapter;
import com.evretro.adapter.holder.SimpleUserJsonHolder;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesThirdInfoJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.fragment.dialog.InputDialogFragment;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.helper.BasePageHelper;
import com.evretro.helper.ShareHelper;
import com.evretro.model.ModelConverter;
import com.evretro.presenter.ActivitiesDetailPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.view.ActivityView;
import com.evretro.widget.ActivitiesPackageDialog;
import com.evretro.widget.BrowserWebViewClient;
import com.evretro.widget.ExpandableLayout;
import com.evretro.widget.NestedWebView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.click.ItemClickFilter;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitiesDetailContentFragment extends PresenterFragment<ActivitiesDetailPresenter> implements com.avast.android.dialogs.listeners.PositiveButtonListener, com.avast.android.dialogs.listeners.DismissListener, InputDialogFragment.OnInputListener, ActivityView {

    /**
     * Request codes tagged onto each dialog this fragment targets. onPositiveClick, onDismiss and
     * onInput compare against them, and only CANCEL, CONFIRM, THIRD_LOADING and PAY_FOR_PACKAGE
     * lead to any action there. The other codes only label dialogs.
     */
    private final static int DIALOG_REQUEST_CANCEL = 3;
    private final static int DIALOG_REQUEST_CONFIRM = 4;
    private final static int DIALOG_REQUSET_THIRD_LOADING = 8;
    private final static int DIALOG_REQUEST_PAY_FOR_PACKAGE = 1;
    private final static int DIALOG_REQUEST_NEED_VIP = 2;
    private final static int DIALOG_REQUEST_EMPTY_POINTS = 5;
    private final static int DIALOG_REQUEST_CANCEL_INDICATOR = 6;


    @BindView(R.id.activities_detail_content_con)
    NestedScrollView content;
    /******************* creator ***********************/
    @BindView(R.id.activities_detail_creator_avatar)
    ImageView creatorAvatar;
    @BindView(R.id.activities_detail_creator_name)
    TextView creatorName;
    @BindView(R.id.activities_detail_creator_extra_info)
    TextView creatorExtraInfo;
    /******************* recommend activities ***********************/
    @BindView(R.id.activities_detail_recommend_activities_layout)
    View recommendActivitiesLayout;
    @BindView(R.id.activities_detail_recommend_activities_list)
    RecyclerView recommendActivitiesList;
    /**
     * The listener fields keep each click handler referenced so that onDestroyView can drop them
     * all together.
     */
    OnItemClickListener recommendClickListener;

    /**
     * Current item, replaced on each showActivity and showFollowState call. bindCreator,
     * refreshDetail and customizeActivities read it without a null check, so they rely on
     * showActivity having run first.
     */
    ActivitiesJson activities;
    ActivitiesAdapter recommendAdapter;

    /******************* consult ***********************/
    @BindView(R.id.activities_detail_consult_label)
    TextView consultLabel;
    @BindView(R.id.activities_detail_consult_more)
    TextView consultMore;
    @BindView(R.id.activities_detail_consult_list)
    RecyclerView consultList;
    OnItemClickListener consultClickListener;
    ActivitiesConsultAdapter consultAdapter;

    /******************** intro *****************************/
    @BindView(R.id.activities_detail_intro)
    NestedWebView intro;
    @BindView(R.id.activities_detail_intro_layout)
    ExpandableLayout introLayout;
    @BindView(R.id.activities_detail_intro_ec)
    TextView introEc;

    /**************** attend users ***********************/

    @BindView(R.id.activities_detail_attend_users_layout)
    View attendUsersLayout;
    @BindView(R.id.activities_detail_attend_users)
    RecyclerView attendUsers;
    /**
     * The user adapter is wrapped by the HeaderAdapter below so that the count view can sit in the
     * same horizontal strip as the avatars.
     */
    SimpleUserJsonAdapter attendUsersAdapter;
    HeaderAdapter attendUsersWrapperAdapter;
    /**
     * Count view inflated on the first showUsers call and reused after that; tapping it opens the
     * full participator list.
     */
    TextView attendUsersFooter;
    OnItemClickListener attendUserClickListener;

    /**************** relation groups ***********************/
    @BindView(R.id.activities_detail_relation_groups_stub)
    ViewStub relationGroupsStub;
    /**
     * Null until showGroups first inflates the stub; the list below is looked up inside this view.
     */
    View relationGroupsView;
    RecyclerView relationGroupsList;
    ActivitiesDetailRelationGroupsAdapter relationGroupsAdapter;
    OnItemClickListener relationGroupClickListener;


    /**************** package list ***********************/
    @BindView(R.id.activities_detail_package_stub)
    ViewStub packageStub;
    /**
     * Null until showPackages first inflates the stub; a non-null value marks the package list as
     * found and set up.
     */
    View packageView;
    RecyclerView packageList;
    ActivitiesDetailPackageAdapter packageAdapter;
    /**
     * The inline list listener passes false to onSubActivityClick, and packageClickListener, used
     * by the package dialog, passes true.
     */
    OnItemClickListener packageItemClickListener;
    OnItemClickListener packageClickListener;

    /**************** action *****************************/
    Button attendButton;
    /**
     * Bottom action bar supplied through setActionView; attendButton and followText are looked up
     * inside it.
     */
    View actionView;
    TextView followText;
    /**
     * Rebuilt on each non-empty showPackages call and set to null for an empty one, which makes
     * showPackageDialog do nothing.
     */
    ActivitiesPackageDialog packageDialog;

    android.support.v4.app.DialogFragment confirmDialog;
    android.support.v4.app.DialogFragment replyDialog;
    android.support.v4.app.DialogFragment cancelProgressDialog;
    android.support.v4.app.DialogFragment thirdProgressDialog;

    /**
     * Created lazily by showThirdInfo. openWebRunnable holds the last delayed task so that
     * onDismiss and onDestroyView can remove it before it runs.
     */
    Handler handler;
    Runnable openWebRunnable;
    ActivitiesDetailJson detail;
    MenuItem groupMenuItem;
    ShareHelper shareHelper;

    /**
     * Empty public constructor, which Android needs to recreate the fragment.
     */
    public ActivitiesDetailContentFragment() {
    }


    /**
     * createPresenter returns this factory's result, and the presenter receives this fragment as
     * its view.
     */
    public ActivitiesDetailPresenter createActivitiesDetailPresenter() {
        return new ActivitiesDetailPresenter(this);
    }


    /**
     * A null detail is ignored and the previous one is kept. getPresenterHelper runs before
     * presenter is used, as in the action-bar handlers, and getDetail later hands the stored value
     * back through the ActivityView interface.
     */
    public void setDetail(ActivitiesDetailJson detail) {
        if (detail == null) return;
        this.detail = detail;
        getPresenterHelper();
        presenter.loadActivity();
    }


    /**
     * Only touches the given view, so it can be called before or after onCreateView; the handlers
     * it installs route follow, share and attend taps.
     */
    public void setActionView(View actionView) {
        this.actionView = actionView;
        bindActionViews();
    }


    @SuppressWarnings("ConstantConditions")
    private void bindActionViews() {
        // A null action view leaves attendButton and followText null. The later null checks, such
        // as in setAttendText and updateFavIcon, handle this.
        if (actionView != null) {
            attendButton = (Button) actionView.findViewById(R.id.activities_detail_attend_action);
            followText = (TextView) actionView.findViewById(R.id.activities_detail_follow_action_text);
            // Follow taps toggle the favorite through the presenter; updateFavIcon draws the icon
            // from activities.userFollowed.
            actionView.findViewById(R.id.activities_detail_follow_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenterHelper();
                    presenter.toggleFavorite();
                }
            });
            View share = actionView.findViewById(R.id.activities_detail_share_action);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
            // Attend taps leave the decision to presenter.onActionClick, which may answer with
            // sign-up, manage, package or points dialogs through the methods below.
            attendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenterHelper();
                    presenter.onActionClick();
                }
            });
        }
    }

    private void setupRecommendList() {
        // The getExisting check runs setup once per RecyclerView instance, so repeated calls add
        // no second listener or layout manager.
        if (recommendActivitiesList != null && RecyclerItemClicks.getExisting(recommendActivitiesList) == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            recommendActivitiesList.setLayoutManager(layoutManager);
            recommendActivitiesList.setItemAnimator(null);
            recommendClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    Intent detailIntent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                    detailIntent.putExtra("pageRefer", "re_activities_list_AD_rec");
                    // Each row opens a new ActivitiesDetailActivity with the tapped item and a
                    // fixed pageRefer string.
                    detailIntent.putExtra("activities", (ActivitiesJson) recommendAdapter.getItem(position));
                    startActivity(detailIntent);
                }
            };
            RecyclerItemClicks.from(recommendActivitiesList).addOnItemClickListener(recommendClickListener);
        }
    }

    private void setupAttendUsers() {
        if (attendUsers != null && RecyclerItemClicks.getExisting(attendUsers) == null) {
            // Horizontal strip; auto-measure lets it wrap its content inside the scroll view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            attendUsers.setLayoutManager(layoutManager);
            attendUsers.setItemAnimator(null);
            attendUserClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    UserJson user = attendUsersAdapter.getItem(position);
                    if (user != null) {
                        Intent profileIntent = new Intent(getActivity(), UserProfileActivity.class);
                        profileIntent.putExtra("userJson", user);
                        startActivity(profileIntent);
                    }
                }
            };
            // filterClick singles out only the count view, which has its own click listener that
            // opens the participator list. Long clicks are never filtered.
            RecyclerItemClicks.from(attendUsers).addOnItemClickListener(attendUserClickListener).addItemClickFilter(new ItemClickFilter() {
                @Override
                public boolean filterClick(RecyclerView parent, View view, int position) {
                    return view == attendUsersFooter;
                }

                @Override
                public boolean filterLongClick(RecyclerView parent, View view, int position) {
                    return false;
                }
            });
            // medium_spacing pixels go only between items, because the first and last flags are
            // off, and the same space feeds the slot count in getItemCount.
            int space = getResources().getDimensionPixelSize(R.dimen.medium_spacing);
            attendUsers.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setFirstFlag(false).setDividerSize(space).setLastFlag(false).build());
            attendUsersAdapter = new SimpleUserJsonAdapter(null, getRequestManager()) {
                private int avatarSize = getResources().getDimensionPixelSize(R.dimen.activities_detail_attend_users_wh);

                @Override
                public int getItemCount() {
                    //keep one slot free for the footer item
                    int size = super.getItemCount();
                    // n avatars with n−1 gaps fit when n*avatarSize + (n−1)*space ≤ width, which
                    // gives (width + space) / (avatarSize + space), and one slot is then taken
                    // away. Example: inner width 700, space 20 and avatarSize 100 give 720 / 120 =
                    // 6 slots, so at most 5 avatars; with 3 users the count stays 3.
                    int width = attendUsers.getMeasuredWidth() - attendUsers.getPaddingLeft() - attendUsers.getPaddingRight();
                    size = Math.min(size, (width + space) / (avatarSize + space) - 1);
                    return size;
                }

                @Override
                public SimpleUserJsonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    SimpleUserJsonHolder holder = super.onCreateViewHolder(parent, viewType);
                    //force the size to standard
                    View container = holder.itemView;
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    // Setting width and height to avatarSize keeps the real cell width equal to
                    // the width that getItemCount assumes.
                    params.width = params.height = avatarSize;
                    return holder;
                }
            };
            // The wrapper, not attendUsersAdapter, is set on the list, so showUsers can add the
            // count view through addHeaders.
            attendUsersWrapperAdapter = new HeaderAdapter(attendUsersAdapter);
            attendUsers.setAdapter(attendUsersWrapperAdapter);
        }
    }


    private void setupConsultList() {
        if (consultList != null && RecyclerItemClicks.getExisting(consultList) == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            consultList.setLayoutManager(layoutManager);
            consultList.setItemAnimator(null);
            consultClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // Tapping a consult makes it the presenter's reply target.
                    presenter.setReplyTarget(consultAdapter.getItem(position));
                }
            };
            RecyclerItemClicks.from(consultList).addOnItemClickListener(consultClickListener);
        }
    }


    private void setupPackageList() {
        if (packageList != null && RecyclerItemClicks.getExisting(packageList) == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            packageList.setLayoutManager(layoutManager);
            packageList.setItemAnimator(null);
            packageItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // false marks a tap on the inline package list, as opposed to the dialog
                    // listener.
                    presenter.onSubActivityClick(position, false);
                }
            };
            RecyclerItemClicks.from(packageList).addOnItemClickListener(packageItemClickListener);
        }
    }

    private void ensurePackageClickListener() {
        // Built once and reused, so each rebuilt ActivitiesPackageDialog shares the same listener;
        // its true flag tells the presenter the tap came from the dialog.
        if (packageClickListener != null) return;
        packageClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                presenter.onSubActivityClick(position, true);
            }
        };
    }


    private void setupRelationGroupsList() {
        if (relationGroupsList != null && RecyclerItemClicks.getExisting(relationGroupsList) == null) {
            relationGroupsList.setItemAnimator(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            relationGroupsList.setLayoutManager(layoutManager);
            relationGroupClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // openGroupHome does nothing for a null group.
                    openGroupHome(relationGroupsAdapter.getItem(position));
                }
            };
            RecyclerItemClicks.from(relationGroupsList).addOnItemClickListener(relationGroupClickListener);
        }
    }


    protected void bindCreator() {
        // With no creator, the creator views keep whatever they showed before. A missing avatar
        // passes a null URL to the loader. Placeholder and error both use the default avatar, and
        // the image is cropped to a circle.
        if (activities.user == null) return;
        getRequestManager().load(activities.user.avatar == null ? null : activities.user.avatar.url)
                .asBitmap()
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity())})
                .into(creatorAvatar);
        creatorName.setText(activities.user.nickName);
        creatorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreatorProfile();
            }
        });
        // The count is formatted by DisplayHelper.numberToString and then put into the format
        // string.
        creatorExtraInfo.setText(getString(R.string.activities_detail_create_activities_format, DisplayHelper.numberToString(activities.user.createActivitiesCount)));
    }

    protected void openCreatorProfile() {
        // The creator is converted to an ImageRecord for the profile screen; when the converter
        // returns null, no screen opens.
        ImageRecord image = ModelConverter.toUserEntity(activities.user);
        if (image != null) {
            Intent profileIntent = new Intent(getActivity(), UserProfileActivity.class);
            profileIntent.putExtra("user", image);
            startActivity(profileIntent);
        }

    }

    private void updateGroupMenu() {
        if (groupMenuItem != null) {
            GroupsJson group = activities != null ? activities.groups : null;
            // Visible only when the item has a group whose member flag is Boolean.TRUE; a null
            // flag counts as not a member.
            groupMenuItem.setVisible(group != null && Boolean.TRUE.equals(group.member));
        }
    }

    /**
     * The body is empty, so visibility calls have no effect on this view.
     */
    @Override
    public void setVisible(boolean visible) {

    }

    /******************* recommend activities ************************************/

    @Override
    public void showActivities(ArrayList<ActivitiesJson> activities) {
        // A null or empty list hides the section and clears any existing adapter. The first
        // non-empty list builds the adapter, and later lists replace its items.
        if (activities == null || activities.size() <= 0) {
            if (recommendAdapter != null) recommendAdapter.clearItems();
            recommendActivitiesLayout.setVisibility(View.GONE);
        } else {
            recommendActivitiesLayout.setVisibility(View.VISIBLE);
            if (this.recommendAdapter == null) {
                this.recommendAdapter = new ActivitiesAdapter(activities, getRequestManager(), null);
            } else {
                recommendAdapter.clearItems();
                recommendAdapter.addAll(false, activities, false);
            }
        }
        // The adapter is attached only while the list has none, so it is set once and later calls
        // just change its items.
        if (recommendAdapter != null && recommendActivitiesList != null && recommendActivitiesList.getAdapter() == null) {
            recommendActivitiesList.setAdapter(recommendAdapter);
        }
    }

    /******************* attend users ***********************************/

    @Override
    public void showUsers(ArrayList<UserJson> users, long total) {
        // Returns early when the layout is not bound. Clearing first makes each call replace the
        // avatars instead of appending to them.
        if (attendUsersLayout == null) return;
        attendUsersAdapter.clearItems();
        // Inflated once without attaching, then added through the wrapper's addHeaders; on later
        // calls the null check skips this block.
        if (attendUsersFooter == null) {
            attendUsersFooter = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_activities_detail_attend_users_footer, attendUsers, false);
            attendUsersFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openParticipators();
                }
            });
            attendUsersWrapperAdapter.addHeaders(attendUsersFooter);
        }
        // The whole section is hidden for null or empty users, and the branch below is then
        // skipped.
        attendUsersLayout.setVisibility(users == null || users.size() <= 0 ? View.GONE : View.VISIBLE);
        if (users != null && users.size() > 0) {
            // The count shows only when more users exist than are listed. Example: 5 users with
            // total 12 shows "12"; 5 users with total 5 or 0 hides it and clears its text.
            if (total > 0 && total > users.size()) {
                attendUsersFooter.setVisibility(View.VISIBLE);
                attendUsersFooter.setText(String.valueOf(total));
            } else {
                attendUsersFooter.setVisibility(View.GONE);
                attendUsersFooter.setText(null);
            }
            attendUsersAdapter.addAll(users);
        }
    }

    private void openParticipators() {
        Intent participatorsIntent = new Intent(getActivity(), ActivitiesParticipatorsActivity.class);
        // The participator screen receives the whole current item under "activities".
        participatorsIntent.putExtra("activities", activities);
        startActivity(participatorsIntent);
    }

    /**
     * Example: a total of 2 hides the "more" link and a total of 3 shows it; a null consultMore is
     * skipped.
     */
    private void setConsultMoreVisibility(long total) {
        if (consultMore != null)
            consultMore.setVisibility(total < 3 ? View.GONE : View.VISIBLE);
    }


    /**************** Activity view presenter *******************/

    @Override
    public void setCancelling(boolean cancelling) {
        // true shows a progress dialog tagged CANCEL_INDICATOR and stores it; false dismisses the
        // stored one. A second true call replaces the stored reference.
        if (cancelling) {
            cancelProgressDialog =
                    buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                            .setMessageResource(R.string.progress_msg_participator_cancel)
                            .setCancelableOnTouchOutside(true)
                            .setCancelable(false)
                            .setTargetFragment(this, DIALOG_REQUEST_CANCEL_INDICATOR));
        } else {
            dismissDialog(cancelProgressDialog);
        }
    }

    @Override
    public void onDismiss(int dialogRequest, Bundle bundle) {
        // Dismissing the third-party progress dialog removes the pending openWebRunnable so that
        // the web page does not open. Dismissals of other dialogs are ignored.
        if (dialogRequest == DIALOG_REQUSET_THIRD_LOADING) {
            if (handler != null && openWebRunnable != null) handler.removeCallbacks(openWebRunnable);
        }
    }

    @Override
    public void openSignUp(ActivitiesJson parent) {
        Intent intent = new Intent(getActivity(), ActivitiesAttendSignUpActivity.class);
        // With only a root and no chosen item, the sign-up screen gets the "root" extra alone.
        intent.putExtra("root", parent);
        startActivity(intent);
    }

    @Override
    public void openSignUp(ActivitiesJson rootActivity, ActivitiesJson activities, ArrayList<ActivitiesJson> subActivities) {
        Intent intent = new Intent(getActivity(), ActivitiesAttendSignUpActivity.class);
        intent.putExtra("root", rootActivity);
        intent.putExtra("activities", activities);
        intent.putParcelableArrayListExtra("children", subActivities);
        startActivity(intent);
    }

    @Override
    public void openManage(ActivitiesJson activities) {
        Intent intent = new Intent(getActivity(), ActivitiesManageActivity.class);
        intent.putExtra("activities", activities);
        startActivity(intent);
    }

    @Override
    public void openDetailIntro(ActivitiesJson rootActivity, ActivitiesJson activities, ArrayList<ActivitiesJson> subActivities) {
        Intent intent = new Intent(getActivity(), ActivitiesDetailIntroActivity.class);
        intent.putExtra("root", rootActivity);
        intent.putExtra("activities", activities);
        intent.putParcelableArrayListExtra("children", subActivities);
        startActivity(intent);
    }

    @Override
    public void showFollowState(ActivitiesJson activities) {
        // Only the follow icon is redrawn, although the whole stored item is replaced.
        this.activities = activities;
        updateFavIcon();
    }

    @Override
    public void showActivity(ActivitiesJson activities) {
        // Stores the item, refreshes the intro, the follow icon and the group menu, and then binds
        // the creator row.
        this.activities = activities;
        refreshDetail();
        bindCreator();
    }

    @Override
    public void showThirdInfo(final ActivitiesThirdInfoJson thirdInfo) {
        //post a runnable to handler
        //when dialog is dismissed cancel runnable
        //when runnable is runned then dismiss dialog
        this.dismissDialog(thirdProgressDialog);
        // The new dialog is not cancelable and carries THIRD_LOADING, so its dismissal reaches
        // onDismiss and removes the delayed task.
        thirdProgressDialog =
                buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                        .setMessage(getString(R.string.progress_msg_attend_third_activities_format, thirdInfo.platformName))
                        .setCancelable(false)
                        .setTargetFragment(this, DIALOG_REQUSET_THIRD_LOADING));
        // new Handler() binds to the calling thread's Looper and is reused for later posts.
        if (handler == null) handler = new Handler();
        openWebRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog(thirdProgressDialog);
                Intent web = new Intent(getActivity(), WebClientActivity.class);
                web.setData(Uri.parse(thirdInfo.attendUrl));
                startActivity(web);
            }
        };
        // The delay is 3 * 1000 = 3000 milliseconds, while the dialog shows
        // thirdInfo.platformName. The task then opens thirdInfo.attendUrl in WebClientActivity.
        handler.postDelayed(openWebRunnable, 3 * 1000);
    }

    @Override
    public void setAttendEnabled(boolean enabled) {
        ViewAlphaUtil.setEnabledForViews(enabled, attendButton);
    }

    @Override
    public void setAttendVisible(boolean visible) {
        ViewAlphaUtil.setVisibilityForViews(visible, true, attendButton);
    }

    @Override
    public void onPositiveClick(int dialogRequest, Bundle arguments) {
        // Only the pay and cancel-attend dialogs act on the positive button; the points confirm
        // leads to onPayClick and the cancel confirm to cancelAttend.
        if (dialogRequest == DIALOG_REQUEST_PAY_FOR_PACKAGE) {
            presenter.onPayClick();
        } else if (dialogRequest == DIALOG_REQUEST_CANCEL) {
            presenter.cancelAttend();
        }
    }

    @Override
    public void setAttendText(CharSequence text) {
        // attendButton is null until an action view is set.
        if (attendButton != null) attendButton.setText(text);
    }

    @Override
    public void showNotVipDialog() {
        // This dialog has only a neutral button, so no positive callback follows, and its code is
        // not handled in onPositiveClick.
        confirmDialog =
                buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                        .setNeutralButtonText(R.string.confirm)
                        .setMessage(R.string.alert_msg_attend_points_activities_not_vip)
                        .setTargetFragment(this, DIALOG_REQUEST_EMPTY_POINTS));
    }

    @Override
    public void showPointsNotEnoughDialog() {
        // Neutral button only, like the dialog above; nothing in this fragment reacts to its code.
        confirmDialog =
                buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                        .setNeutralButtonText(R.string.confirm)
                        .setMessage(R.string.alert_msg_attend_points_activities_points_not_enough)
                        .setTargetFragment(this, DIALOG_REQUEST_NEED_VIP));
    }

    @Override
    public void showPointsConfirmDialog(int points) {
        // The points value appears in the message as a decimal string, and confirming leads to
        // presenter.onPayClick through onPositiveClick.
        confirmDialog = buildDialog(
                com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                        .setPositiveButtonText(R.string.confirm)
                        .setNegativeButtonText(R.string.cancel)
                        .setMessage(getString(R.string.alert_msg_attend_points_activities_format, String.valueOf(points)))
                        .setTargetFragment(this, DIALOG_REQUEST_PAY_FOR_PACKAGE));
    }

    @Override
    public void showCancelAttendDialog(boolean charged) {
        // charged picks the message about points; confirming calls presenter.cancelAttend through
        // onPositiveClick.
        String msg = getString(charged ? R.string.alert_msg_cancel_attend_points_activities : R.string.alert_msg_cancel_attend_activities);
        confirmDialog = buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTitle(R.string.dialog_title_cancel_attend_activities)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setMessage(msg)
                .setTargetFragment(this, DIALOG_REQUEST_CANCEL));
    }

    @Override
    public void showPackages(List<ActivitiesJson> subActivities) {
        // Skipped when the stub is not bound. The first call inflates it once, finds the list and
        // sets it up.
        if (packageStub != null) {
            if (packageView == null) {
                packageView = packageStub.inflate();
                packageList = (RecyclerView) packageView.findViewById(R.id.activities_detail_package_list);
                setupPackageList();
            }
            if (subActivities != null && subActivities.size() > 0) {
                packageView.setVisibility(View.VISIBLE);
                if (packageAdapter == null) packageAdapter = new ActivitiesDetailPackageAdapter(subActivities, true);
                else {
                    packageAdapter.clearItems();
                    packageAdapter.addAll(false, subActivities, true);
                }
                ensurePackageClickListener();
                // A fresh dialog is built on each non-empty call from the same sub-activities and
                // the shared dialog listener, and it is also given attendButton.
                packageDialog = new ActivitiesPackageDialog(getActivity(), subActivities, packageClickListener, attendButton);
            } else {
                packageDialog =null;
                if (packageAdapter != null) packageAdapter.clearItems();
                packageView.setVisibility(View.GONE);
            }
            // The adapter is attached once, the first time both it and the list exist.
            if (packageAdapter != null && packageList != null && packageList.getAdapter() == null) {
                packageList.setAdapter(packageAdapter);
            }
        }
    }

    @Override
    public void showPackageDialog() {
        // Does nothing when the last showPackages call had no packages.
        if (packageDialog != null) packageDialog.show();
    }

    @Override
    public void showGroups(List<GroupsJson> relationGroups) {
        // Same lazy-stub flow as showPackages: inflate and set up once, then show and refill, or
        // clear and hide.
        if (relationGroupsStub != null) {
            if (relationGroupsView == null) {
                relationGroupsView = relationGroupsStub.inflate();
                relationGroupsList = (RecyclerView) relationGroupsView.findViewById(R.id.activities_detail_relation_groups_list);
                setupRelationGroupsList();
            }
            if (relationGroups != null && relationGroups.size() > 0) {
                relationGroupsView.setVisibility(View.VISIBLE);
                if (relationGroupsAdapter == null) {
                    relationGroupsAdapter = new ActivitiesDetailRelationGroupsAdapter(relationGroups, getRequestManager());
                } else {
                    relationGroupsAdapter.clearItems();
                    relationGroupsAdapter.addAll(false, relationGroups, true);
                }
            } else {
                if (relationGroupsAdapter != null) relationGroupsAdapter.clearItems();
                relationGroupsView.setVisibility(View.GONE);
            }
            if (relationGroupsAdapter != null && relationGroupsList != null && relationGroupsList.getAdapter() == null) {
                relationGroupsList.setAdapter(relationGroupsAdapter);
            }
        }
    }

    @Override
    public ActivitiesDetailJson getDetail() {
        // Returns the detail stored by setDetail, or null before any non-null detail was set.
        return detail;
    }


    /********************* Consult view presenter **********************/

    @Override
    public void showConsults(ArrayList<ActivitiesConsultJson> consults, long total) {
        // Null consults leave the adapter untouched, but the "more" link still follows total.
        if (consults != null) {
            if (consultAdapter == null) {
                consultAdapter = new ActivitiesConsultAdapter(consults, getRequestManager());
            } else {
                consultAdapter.clearItems();
                consultAdapter.addAll(false, consults, true);
            }
        }
        if (consultAdapter != null && consultList != null && consultList.getAdapter() == null) {
            consultList.setAdapter(consultAdapter);
        }
        setConsultMoreVisibility(total);
    }

    @Override
    public void updateConsult(ActivitiesConsultJson consult) {
        // Creates an empty adapter when none exists yet; showConsults attaches it to the list
        // later, because the list still has no adapter.
        if (consultAdapter == null) consultAdapter = new ActivitiesConsultAdapter(null, getRequestManager());
        consultAdapter.addItem(true, consult, true);
    }

    @Override
    public void showReplyDialog(ActivitiesConsultJson consult) {
        // The hint is the reply label, a colon and the consult author's nickname, so consult.user
        // must be non-null. The text comes back through onInput under CONFIRM.
        replyDialog =
                buildDialog(InputDialogFragment.newBuilder(getActivity(), getFragmentManager())
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton(R.string.reply)
                        .setHint(getString(R.string.reply) + ":" + consult.user.nickName)
                        .setMaxLength(getResources().getInteger(R.integer.activities_consult_reply_max_len))
                        .setTitle(R.string.dialog_title_reply_consult)
                        .setTargetFragment(this, DIALOG_REQUEST_CONFIRM));
    }

    @Override
    public void showConsultReply(ActivitiesConsultJson consult, ActivitiesConsultReplyJson reply) {
        // The newest reply goes first, at index 0. The row is found with indexOf on the adapter's
        // items, so only a consult held there is redrawn, and consultAdapter must already exist.
        if (consult.replies == null) consult.replies = new ArrayList<>();
        consult.replies.add(0, reply);
        int index = consultAdapter.getItems().indexOf(consult);
        if (index != -1) consultAdapter.notifyItemChanged(index);
    }

    @Override
    public void onInput(int dialogRequest, CharSequence input) {
        // Inputs from other dialogs are ignored; the text is submitted as a plain String.
        if (dialogRequest == DIALOG_REQUEST_CONFIRM) {
            presenter.submitConsultReply(input.toString());
        }
    }


    public void showShare() {
        if (shareHelper == null) {
            shareHelper = ShareHelper.forFragment(this, R.menu.menu_share, R.string.share_activities);
        }
        // Request code 7 matches the branch in onActivityResult that forwards the share result to
        // shareHelper.
        shareHelper.show(activities, 7);
    }

    protected void refreshDetail() {
        // The HTML is loaded with a null base URL as UTF-8; a null intro leaves the web view's
        // current content.
        if (activities.intro != null) intro.loadDataWithBaseURL(null, activities.intro, "text/html", "utf-8", null);
        updateFavIcon();
        updateGroupMenu();
    }

    private void updateFavIcon() {
        if (followText == null) return;
        // A null userFollowed counts as not followed and shows the normal icon.
        boolean fav = Boolean.TRUE.equals(activities.userFollowed);
        followText.setCompoundDrawablesWithIntrinsicBounds(fav ? R.drawable.ic_detail_bottom_bar_fav_h : R.drawable.ic_detail_bottom_bar_fav_n, 0, 0, 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_activities_detail_content, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        // The web view is detached from its parent, emptied and destroyed before super runs. The
        // listeners are then dropped, and a pending openWebRunnable is removed so it cannot start
        // WebClientActivity after the view is gone.
        if (intro != null) {
            ViewGroup p = (ViewGroup) intro.getParent();
            if (p != null) {
                p.removeAllViews();
            }
            intro.removeAllViews();
            intro.destroy();
        }
        consultClickListener = null;
        attendUserClickListener = null;
        recommendClickListener = null;
        packageItemClickListener = null;
        relationGroupClickListener = null;
        packageClickListener = null;
        if (handler != null && openWebRunnable != null) handler.removeCallbacks(openWebRunnable);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7 is the share request code from showShare; every other code goes to the superclass.
        if (requestCode == 7) {
            if (shareHelper != null) shareHelper.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the always-present lists are set up here; the package and group lists wait for
        // their stubs to be inflated.
        setupRecommendList();
        setupConsultList();
        setupAttendUsers();
        intro.getSettings().setUseWideViewPort(true);
        // The client is given the "re_activities_detail_intro" string as its allowed URL, and
        // nested scrolling is turned off so the outer NestedScrollView handles scrolling.
        intro.setWebViewClient(new BrowserWebViewClient() {
            @Override
            protected String getAllowedUrl() {
                return "re_activities_detail_intro";
            }
        });
        intro.setNestedScrollingEnabled(false);
    }

    @Override
    public ActivitiesDetailPresenter createPresenter() {
        return createActivitiesDetailPresenter();
    }

    @OnClick({R.id.activities_detail_more_consult_text, R.id.activities_detail_consult_more})
    protected void showAllConsult() {
        Intent intent = new Intent(getActivity(), ActivitiesConsultsActivity.class);
        intent.putExtra("activities", activities);
        startActivity(intent);
    }

    @OnClick(R.id.activities_detail_intro_ec)
    protected void toggleIntro() {

        // The state before the toggle decides whether an event is logged. Elapsed time is measured
        // around the toggle and the label update.
        boolean oldState = introLayout.isExpanded();
        long start = SystemClock.elapsedRealtime();
        introLayout.toggle();
        introEc.setText(introLayout.isExpanded() ? R.string.activities_detail_intro_expand_text : R.string.activities_detail_intro_collapse_text);
        long end = SystemClock.elapsedRealtime();
        // The event is sent only when isExpanded was true before the toggle. Any user parameters
        // are merged through addParams first.
        if (oldState) {
            Map<String, String> params = BasePageHelper.getUserParams((Context) getActivity());
            if (params != null) addParams(params);
            BasePageHelper.sendCustomEvent("e_click_activities_detail_intro_more", getPageName(), end - start, params);
        }
    }

    @OnClick(R.id.activities_detail_customize_button)
    protected void customizeActivities() {
        if (presenter.hasUser()) {
            // The customize screen receives only activities.id, not the whole item.
            Intent intent = new Intent(getActivity(), ActivitiesCustomizeActivity.class);
            // Without a user, this opens the login instead of the customize screen.
            intent.putExtra("activitiesId", activities.id);
            startActivity(intent);
        } else {
            openLogin();
        }
    }

    protected void openGroupHome(GroupsJson group) {
        if (group != null) {
            // The group is converted to a PhotoRecord for the group home screen.
            PhotoRecord record = ModelConverter.toGroupEntity(group);
            Intent groupIntent = new Intent(getActivity(), GroupHomeActivity.class);
            groupIntent.putExtra("group", record);
            startActivity(groupIntent);
        }
    }


    @Override
    public void showToast(CharSequence message) {
        // Messages come from the presenter and are shown against the hosting activity.
        ToastUtil.showText(getActivity(), message);
    }

}
