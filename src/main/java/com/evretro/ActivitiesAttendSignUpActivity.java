/*
 * Lets the user sign up for an activity, or for one of its child activities picked from a
 * two-column grid. On start it reads the root activity, the chosen activity and the children from
 * the Intent, picks a target and asks the ActivityAttendPagePresenter to load that target's attend
 * status. The presenter answers through showSync, which puts one tagged fragment into
 * R.id.content: a sign-up form, the existing orders, or a notice that sign-up is not allowed. Form
 * checks and price are read back through that same tagged fragment. Points deduction, the cancel
 * button and progress dialogs are driven by presenter callbacks, and selectedIndex, where -1 means
 * no child is selected, is shared by the loading, header and sync code.
 */
package com.evretro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.avast.android.dialogs.listeners.DismissListener;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.event.activity.DismissEvent;
import com.evretro.adapter.ActivitiesSingleSelectAdapter;
import com.evretro.fragment.ActivitiesAttendDetailFragment;
import com.evretro.fragment.ActivitiesAttendSignUpFormNormalFragment;
import com.evretro.fragment.ActivitiesAttendSignUpFormTicketFragment;
import com.evretro.fragment.ActivitiesAttendSignUpNotAllowedAttendFragment;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivityAttendPagePresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.ActivityAttendFormView;
import com.evretro.view.ActivityAttendPageView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.NumberParser;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as the presenter's page view, as the listener for dialog positive clicks and dismissals,
 * and as the countdown listener of the not-allowed fragment, which asks for a reload when its
 * countdown ends.
 */
public class ActivitiesAttendSignUpActivity extends BaseActivity implements
        PositiveButtonListener,
        DismissListener,
        ActivitiesAttendSignUpNotAllowedAttendFragment.CountdownListener,
        ActivityAttendPageView {

    @BindView(R.id.attend_sign_up_submit)
    Button submit;

    /**
     * The menu can be built before or after showSync runs, so the wanted visibility is kept in
     * attentionVisible and applied from both places.
     */
    MenuItem attentionMenuItem;
    boolean attentionVisible = false;

    View headerView;
    TextView rootActivitiesTitle;
    TextView currentActivitiesTitle;
    TextView currentActivitiesPoints;
    View selectActivitiesLayout;
    RecyclerView activitiesChildrenView;

    @BindView(R.id.attend_sign_up_deduction_layout)
    LinearLayout deductionLayout;
    @BindView(R.id.attend_sign_up_deduction_with_points_checkbox)
    CheckBox deductionWithPointsCheckbox;
    @BindView(R.id.attend_sign_up_deduction_with_points_input)
    EditText deductionWithPointsInput;
    /**
     * maxDeductionPoints caps the deduction input and fills it when the box is ticked with an
     * empty field. lastDeductionPoints starts at -1 so the first real value always counts as a
     * change.
     */
    int maxDeductionPoints = 0;
    int lastDeductionPoints = -1;

    @BindView(R.id.attend_sign_up_cancel_attend)
    Button cancelAttend;

    private DialogFragment cancelAttendDialog;

    /**
     * One field holds whichever progress dialog was built last (request codes 0, 1 or 3), so
     * hiding any of them dismisses that last one.
     */
    DialogFragment progressDialog;

    ActivitiesJson rootActivities;
    ActivitiesJson activities;
    ArrayList<ActivitiesJson> children;
    ActivitiesSingleSelectAdapter childrenAdapter;
    /**
     * Index into children of the child being loaded or shown, or -1 when the page works on a
     * single activity.
     */
    int selectedIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        rootActivities = intent.getParcelableExtra("root");
        // Without a root activity there is nothing to show, so the page closes before any layout
        // is set.
        if (rootActivities == null) {
            finish();
            return;
        }

        activities = intent.getParcelableExtra("activities");
        children = intent.getParcelableArrayListExtra("children");

        // A subject root needs either a chosen activity or at least one child to sign up for. With
        // neither, the page closes.
        if (Boolean.TRUE.equals(rootActivities.subject) && activities == null &&
                (children == null || children.isEmpty())) {
            finish();
            return;
        }

        setContentView(R.layout.activity_attend_sign_up);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        // When children exist, the first child is loaded first, even if an activity was also
        // passed in.
        if (!CollectionUtils.isEmpty(children)) {
            selectedIndex = 0;
        }
        loadSelectedActivities();

    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ab_activities_attend_sign_up, menu);
        attentionMenuItem = menu.findItem(R.id.action_activities_attend_sign_up_attention);
        // Applies the visibility that showSync may already have set before the menu existed.
        attentionMenuItem.setVisible(attentionVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @OnCheckedChanged(R.id.attend_sign_up_deduction_with_points_checkbox)
    protected void onDeductionCheckChanged() {
        // Ticking the box with an empty field fills in the maximum. A non-empty field is run
        // through the same clamp and change check as typing.
        if (deductionWithPointsCheckbox.isChecked()) {
            if (TextUtils.isEmpty(deductionWithPointsInput.getText().toString())) {
                deductionWithPointsInput.setText(String.valueOf(maxDeductionPoints));
            } else {
                onDeductionTextChange();
            }
        }
        // Posted on every toggle, unticking included, because the deduction amount in use changes
        // either way.
        EventBus.getDefault().post(new DismissEvent());
    }

    @OnTextChanged(value = R.id.attend_sign_up_deduction_with_points_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onDeductionTextChange() {
        if (deductionWithPointsCheckbox.isChecked()) {
            // Text that cannot be parsed counts as 0, the fallback passed to NumberParser.
            int realDeductionPoints = NumberParser.parseInt(deductionWithPointsInput.getText().toString(), 0);
            boolean needDismiss = false;
            // Example: with a maximum of 50, typing 80 rewrites the field to "50" and moves the
            // cursor to the end. That setText calls this method again, and the inner call sees 50,
            // records it and posts once. The outer check then finds lastDeductionPoints already 50
            // and posts nothing more.
            if (realDeductionPoints > maxDeductionPoints) {
                deductionWithPointsInput.setText(String.valueOf(maxDeductionPoints));
                deductionWithPointsInput.setSelection(deductionWithPointsInput.getText().length());
                if (lastDeductionPoints != maxDeductionPoints) {
                    lastDeductionPoints = maxDeductionPoints;
                    needDismiss = true;
                }
            } else if (lastDeductionPoints != realDeductionPoints) {
                lastDeductionPoints = realDeductionPoints;
                needDismiss = true;
            }
            if (needDismiss) {
                EventBus.getDefault().post(new DismissEvent());
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_activities_attend_sign_up_attention:
                // Opens the attention page in WebClientActivity for the activity the presenter
                // currently holds, with that activity's id in the address. Nothing happens when
                // the presenter holds no activity.
                ActivitiesJson attentionActivity = ((ActivityAttendPagePresenter) model).getActivity();
                if (attentionActivity != null) {
                    Intent intent = new Intent(this, WebClientActivity.class);
                    intent.setData(Uri.parse("http://app.example/activities/" + attentionActivity.id + "/attend/attention"));
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setMaxDeductionPoints(int maxPoints) {
        maxDeductionPoints = maxPoints;
        // The hint with the maximum is shown only for a positive maximum. The value itself is
        // stored in every case.
        if (maxPoints > 0) {
            deductionWithPointsInput.setHint(getString(R.string.attend_sign_up_deduction_with_points_hint_format, String.valueOf(maxPoints)));
        }
    }

    @Override
    public void addParams(Map eventParams) {
        if (eventParams != null && rootActivities != null) {
            eventParams.put("param_activitiesId", rootActivities.id.toString());
        }
    }

    @Override
    public void openSignUpResult(ActivitiesJson activities, ActivitiesPayStatus payStatus, ArrayList<GroupsJson> groupsJsonArrayList, ArrayList<ActivitiesJson> activitiesJsonArrayList) {
        Intent intent = new Intent(this, ActivitiesAttendSignUpResultActivity.class);
        // The pay status travels to the result page as its string form under "resultType".
        intent.putExtra("resultType", payStatus.toString());
        intent.putExtra("recommendGroups", groupsJsonArrayList);
        intent.putExtra("recommendActivities", activitiesJsonArrayList);
        intent.putExtra("activities", activities);
        startActivity(intent);
    }

    private void showCurrentActivities(ActivitiesJson activities){
        // A null activity hides both its title and its points. The points line shows only for a
        // charge fee above 0, as a whole number.
        if (activities!= null) {
            currentActivitiesTitle.setText(activities.title);
            if (activities.chargeFee != null && activities.chargeFee > 0) {
                ViewAlphaUtil.setVisibleForViews(true, currentActivitiesPoints);
                currentActivitiesPoints.setText(getString(R.string.activities_detail_charge_fee_points_format, String.valueOf(activities.chargeFee.intValue())));
            } else {
                ViewAlphaUtil.setVisibleForViews(false, currentActivitiesPoints);
            }
        } else {
            ViewAlphaUtil.setVisibleForViews(false, currentActivitiesTitle, currentActivitiesPoints);
        }
    }

    private void loadSelectedActivities() {
        ActivitiesJson target;
        // With no child selected, a subject root loads the passed-in activity; any other root
        // loads itself.
        if (selectedIndex == -1) {
            target = Boolean.TRUE.equals(rootActivities.subject) ?
                    activities : rootActivities;
        } else {
            // Loads the child at selectedIndex. The load fails on a null id or a null children
            // list, which onCreate rules out when selectedIndex is not -1.
            target = children.get(selectedIndex);
        }
        ((ActivityAttendPagePresenter) model).loadAttendSync(target.id);
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater, boolean attachToParentImmediately) {
        headerView = inflater.inflate(R.layout.view_activities_attend_sign_up_header, parent, attachToParentImmediately);
        rootActivitiesTitle = ButterKnife.findById(headerView, R.id.attend_sign_up_root_activities_title);
        currentActivitiesTitle = ButterKnife.findById(headerView, R.id.attend_sign_up_current_activities_title);
        currentActivitiesPoints = ButterKnife.findById(headerView, R.id.attend_sign_up_current_activities_points);
        selectActivitiesLayout = ButterKnife.findById(headerView, R.id.attend_sign_up_select_activities_layout);
        activitiesChildrenView = ButterKnife.findById(headerView, R.id.attend_sign_up_activities_children);

        ActivitiesJson currentActivities;
        // Children get a two-column selectable grid. Without children, selectedIndex is forced to
        // -1 and the header shows the passed-in activity, which may be null.
        if (children != null && children.size() > 0) {
            selectActivitiesLayout.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setAutoMeasureEnabled(true);
            activitiesChildrenView.setLayoutManager(layoutManager);
            activitiesChildrenView.setItemAnimator(null); // 取消动画
            RecyclerItemClicks.from(activitiesChildrenView).setOnItemClickListener(new OnItemClickListener() {
                @Override public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // Tapping the child that is already selected does not reload.
                    if (position != selectedIndex) {
                        selectedIndex = position;
                        loadSelectedActivities();
                    }
                }
            });
            // An out-of-range selectedIndex falls back to the first child for the highlight and
            // the header, but selectedIndex itself is left as it is.
            int currentSelectedIndex = (selectedIndex >= 0 && selectedIndex < children.size()) ?
                    selectedIndex : 0;
            childrenAdapter = new ActivitiesSingleSelectAdapter(children);
            childrenAdapter.setSelectedPosition(currentSelectedIndex);
            activitiesChildrenView.setAdapter(childrenAdapter);
            currentActivities = children.get(currentSelectedIndex);
        } else {
            selectedIndex = -1;
            currentActivities = activities;
        }
        showCurrentActivities(currentActivities);
        rootActivitiesTitle.setText(rootActivities.title);
        return headerView;
    }


    @Override
    public void showSync(ActivitiesAttendSyncJson syncJson) {
        // The freshly loaded activity replaces the stale copy in the children list and in the
        // grid, so the grid shows current data.
        if (selectedIndex != -1) {
            children.set(selectedIndex, syncJson.activities);
            if (childrenAdapter != null) {
                childrenAdapter.setItem(selectedIndex, syncJson.activities);
            }
        }
        // Checking for an existing tagged fragment decides below between replace and add, so only
        // one form fragment ever sits in R.id.content.
        boolean hasAttendFragment = fragmentManager.findFragmentByTag("ActivitiesAttendSignUpFragment") != null;
        Bundle attendBundle;
        Fragment attendFragment;
        // Any order or an attention record means the user has already signed up. Submit and
        // deduction are hidden and the detail fragment lists the orders.
        if ((syncJson.orders != null && !syncJson.orders.isEmpty()) || syncJson.attention != null) {
            //已经报名
            submit.setVisibility(View.GONE);
            deductionLayout.setVisibility(View.GONE);
            attendBundle = new Bundle();
            attendFragment = new ActivitiesAttendDetailFragment();
            attendBundle.putParcelableArrayList("orders", syncJson.orders);
            attendBundle.putParcelable("attention", syncJson.attention);
            attendBundle.putBoolean("ticketActivities", Boolean.TRUE.equals(syncJson.activities.ticketPrice));
            attendFragment.setArguments(attendBundle);
            attentionVisible = false;
        } else {

            // A null attend count is treated as 0.
            int userAttend = syncJson.activities.alreadyAttend == null ? 0 : syncJson.activities.alreadyAttend;

            //名额未满（-1 表示不限）
            boolean count = (syncJson.activities.userLimit == -1) || ((syncJson.activities.userLimit - userAttend) != 0);
            int userPoints = syncJson.loginUser.points == null ? 0 : syncJson.loginUser.points;
            boolean pointsEnough;
            // With no charge fee the points check is skipped. Otherwise the fee must not exceed
            // the user's points, and null points count as 0.
            if (syncJson.activities.chargeFee != null) {
                pointsEnough = syncJson.activities.chargeFee <= userPoints;
            } else {
                //不收费
                pointsEnough = true;
            }

            // The form is offered only when activitiesTimeStatus is 0, places are open and points
            // suffice. Deduction visibility is left to setDeductionVisible here.
            if (syncJson.activities.activitiesTimeStatus == 0 && count && pointsEnough) {
                submit.setVisibility(View.VISIBLE);
                Bundle submitBundle = new Bundle();
                submitBundle.putParcelable("activitiesAttendSync", syncJson);
                // Ticket activities get the ticket form; all others get the normal form. Both
                // receive the whole sync result.
                if (Boolean.TRUE.equals(syncJson.activities.ticketPrice)) {
                    attendFragment = new ActivitiesAttendSignUpFormTicketFragment();
                } else {
                    attendFragment = new ActivitiesAttendSignUpFormNormalFragment();
                }
                attendFragment.setArguments(submitBundle);
                attentionVisible = true;
            } else {
                submit.setVisibility(View.GONE);
                deductionLayout.setVisibility(View.GONE);
                attendBundle = new Bundle();
                attendFragment = new ActivitiesAttendSignUpNotAllowedAttendFragment();
                attendBundle.putParcelable("activities", syncJson.activities);
                // The notice fragment gets pointsEnough and userPoints so it can tell a points
                // shortage apart from the other reasons for refusal.
                attendBundle.putBoolean("pointsEnough", pointsEnough);
                attendBundle.putInt("userPoints", userPoints);
                attendFragment.setArguments(attendBundle);
                attentionVisible = false;
            }
        }

        // The first sync adds the fragment; later syncs, after a child switch or a countdown,
        // replace it under the same tag.
        FragmentTransaction transaction = hasAttendFragment ?
                fragmentManager.beginTransaction().replace(R.id.content, attendFragment, "ActivitiesAttendSignUpFragment") :
                fragmentManager.beginTransaction().add(R.id.content, attendFragment, "ActivitiesAttendSignUpFragment");
        transaction.commit();
        // The commit is executed right away so that validateAttendForm and getPrice find the new
        // tagged fragment at once.
        fragmentManager.executePendingTransactions();

        // The menu may not exist yet; onCreateOptionsMenu applies attentionVisible once it does.
        if (attentionMenuItem != null) {
            attentionMenuItem.setVisible(attentionVisible);
        }

    }

    @Override
    public void openPayment(long orderId, ArrayList<GroupsJson> groupsJsonArrayList, ArrayList<ActivitiesJson> activitiesJsonArrayList) {
        Intent intent = new Intent(this, ActivitiesAttendSignUpPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("recommendGroups", groupsJsonArrayList);
        intent.putExtra("recommendActivities", activitiesJsonArrayList);
        startActivity(intent);
    }

    @Override
    public CharSequence validateAttendForm(ActivitiesAttendFormJson form, int deductionPoints) {
        // Only a fragment implementing ActivityAttendFormView, such as the sign-up form, can check
        // the form. For the detail or notice fragment, or with no fragment, this returns null.
        Fragment f = fragmentManager.findFragmentByTag("ActivitiesAttendSignUpFragment");
        if (f instanceof ActivityAttendFormView) {
            return ((ActivityAttendFormView) f).formatField(form, deductionPoints);
        }
        return null;
    }

    @Override
    public BigDecimal getPrice() {
        // Same lookup as validateAttendForm. A fragment that is not a form view gives a null
        // price.
        Fragment f = fragmentManager.findFragmentByTag("ActivitiesAttendSignUpFragment");
        if (f instanceof ActivityAttendFormView) {
            return ((ActivityAttendFormView) f).getPrice();
        }
        return null;
    }

    @Override
    public int getDeductionPoints() {
        // Returns 0 when the input is not bound or the box is not ticked. Otherwise the typed text
        // is parsed with 0 as the fallback.
        return (deductionWithPointsInput == null || !deductionWithPointsCheckbox.isChecked()) ?
                0 : NumberParser.parseInt(deductionWithPointsInput.getText().toString(), 0);
    }

    @Override
    public void setSubmitText(CharSequence text) {
        if (submit != null) {
            submit.setText(text);
        }
    }

    @Override
    public void showAttendSuccess(boolean needPay, boolean needVerify) {
        // needPay wins over needVerify, so a sign-up needing both shows only the pay message.
        ToastUtil.showText(this, getString(needPay ?
                R.string.alert_msg_attend_sign_up_success_need_pay : needVerify ?
                R.string.alert_msg_attend_sign_up_success_need_verify : R.string.alert_msg_attend_sign_up_success));
    }

    @Override
    public void showAttendProgress(boolean show) {
        if (show) {
            // Request code 1 marks the sign-up progress dialog. It cannot be cancelled, so the
            // user waits for the presenter's result.
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager)
                    .setCancelable(false)
                    .setMessageResource(R.string.progress_msg_activities_attend_sign_up)
                    .setRequestCode(1));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Shows or hides the cancel button with ViewAlphaUtil. setCancelEnabled only enables or
        // disables it.
        ViewAlphaUtil.setVisibleForViews(cancelable, cancelAttend);
    }

    @Override
    public void setCancelEnabled(boolean enabled) {
        ViewAlphaUtil.setEnabledForViews(enabled, cancelAttend);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Request code 3 marks the cancel-in-progress dialog, which shares the progressDialog
            // field with the others.
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setMessageResource(R.string.progress_msg_participator_cancel)
                    .setCancelable(false)
                    .setRequestCode(3));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void confirmCancel(boolean orderStatusPaid) {
        String msg = getString(orderStatusPaid ?
                R.string.alert_msg_cancel_attend_points_activities : R.string.alert_msg_cancel_attend_activities);
        // Request code 2 ties this dialog to the cancelAttend branch in onPositiveClick. Paid
        // orders get a message about points.
        cancelAttendDialog = buildDialogFragment(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle(R.string.dialog_title_cancel_attend_activities)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setMessage(msg)
                .setRequestCode(2));
    }

    @Override
    public void setDeductionVisible(boolean visible) {
        ViewAlphaUtil.setVisibleForViews(visible, deductionLayout);
    }

    /**
     * Request code 2 is the cancel-attend confirmation built in confirmCancel. Other codes go to
     * the base class.
     */
    @Override
    public void onPositiveClick(int requestCode, Bundle extras) {
        switch (requestCode) {
            case 2:
                ((ActivityAttendPagePresenter) model).cancelAttend();
                break;
            default:
                super.onPositiveClick(requestCode, extras);
        }
    }

    /**
     * The button only asks the presenter to update its state. The cancel itself runs only after a
     * positive click on the request-code-2 dialog.
     */
    @OnClick(R.id.attend_sign_up_cancel_attend)
    protected void cancelAttend() {
        ((ActivityAttendPagePresenter) model).updateEnabledState();
    }

    @OnClick(R.id.attend_sign_up_submit)
    protected void submitForm() {
        ((ActivityAttendPagePresenter) model).onAttendClick();
    }

    @Override
    public void showMessage(CharSequence message) {
        ToastUtil.showText(this, message);
    }

    @Override public void onDismiss(int requestCode, Bundle extras) {
        // A dismissal reported with request code 0, the code of the loading dialog built in
        // setLoading, closes the page.
        if (requestCode == 0) {
            finish();
        }
    }

    @Override
    public void setLoading(boolean refreshing) {
        if (refreshing) {
            // Request code 0 links this loading dialog to the finish in onDismiss.
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager)
                    .setMessageResource(R.string.progress_msg_loading)
                    .setCancelable(false)
                    .setRequestCode(0));
        } else {
            dismissDialog(progressDialog);
        }
    }


    @Override
    public String getPageName() {
        return "page_activities_attend_sign_up";
    }

    public ActivityAttendPagePresenter newPresenter() {
        return new ActivityAttendPagePresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCountdownFinished() {
        loadSelectedActivities();
    }

}
