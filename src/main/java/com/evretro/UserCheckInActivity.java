package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almenix.lib.util.ToastUtil;
import com.evretro.fragment.PointsChangeRecordFragment;
import com.evretro.fragment.dialog.InputDialogFragment;
import com.evretro.presenter.CheckInPresenter2;
import com.evretro.view.ProgressView;

import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

/**
 * Daily check-in: the check-in button, the points and days, the points record, and the entries for
 * exchanging a code for points and for charging points.
 */
public class UserCheckInActivity extends BaseActivity<CheckInPresenter2> implements ProgressView, InputDialogFragment.OnInputListener {

    Button userCheckInAction;
    TabLayout userCheckInTabs;
    AppBarLayout appbar;
    ViewPager userCheckInPager;
    ViewStub userCheckInSuccessLayoutStub;
    TextView userCheckInPoints;
    LinearLayout userCheckInPointsLayout;
    TextView userCheckInDays;

    TextView checkInSuccessText;

    @Override
    public CheckInPresenter2 createPresenter() {
        return new CheckInPresenter2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check_in);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        Fragment[] fragments = {new PointsChangeRecordFragment()};
        CharSequence[] titles = {getString(R.string.user_check_in_tab_points_record)};
        userCheckInPager.setAdapter(new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        userCheckInTabs.setupWithViewPager(userCheckInPager);
    }

    @Override
    public String getPageName() {
        return "page_user_check_in";
    }

    void checkIn() {
        model.checkIn();
    }

    void showExchangePointsInput() {
        InputDialogFragment.newBuilder(this, getSupportFragmentManager())
                .setTitle(R.string.dialog_title_exchange_points)
                .setHintResource(R.string.hint_exchange_points_code)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setRequestCode(1)
                .show();
    }

    void navigateUserPointsCharge() {
        startActivity(new Intent(this, PointsChargeActivity.class));
    }

    @Override
    public void onInput(int request, CharSequence input) {
        if (request == 1) model.submitInviteCode(input.toString());
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    /**
     * Shows the check-in state: the button offers the points a check-in adds, or says the user has
     * checked in; then the days in a row and the user's points.
     */
    @Override
    public void showCheckInState(boolean canCheckIn, int pointsAdd, int checkInDays, int points) {
        userCheckInAction.setText(canCheckIn ? getString(R.string.user_check_in_action_format, pointsAdd)
                : getString(R.string.user_check_in_action_checked));
        userCheckInDays.setText(getString(R.string.user_check_in_days_format, checkInDays));
        userCheckInPoints.setText(String.valueOf(points));
    }

    @Override
    public void showHint(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    @Override
    public void setLoading(boolean loading) {
        userCheckInAction.setEnabled(!loading);
    }

    @Override
    public void setVisible(boolean visible) {
        userCheckInPointsLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the points this check-in added. */
    @Override
    public void showPointsAdded(int pointsAdded) {
        if (checkInSuccessText == null) {
            checkInSuccessText = (TextView) userCheckInSuccessLayoutStub.inflate().findViewById(R.id.user_check_in_success_points);
        }
        checkInSuccessText.setText(getString(R.string.user_check_in_success_format, pointsAdded));
    }

    @Override
    public void setEnabled(boolean enabled) {
        userCheckInAction.setEnabled(enabled);
    }

    @Override
    public void showError(CharSequence hint) {
        ToastUtil.showText(this, hint);
    }

    /** Set while a check-in request runs. */
    @Override
    public void setSelected(boolean selected) {
        userCheckInAction.setSelected(selected);
    }
}
