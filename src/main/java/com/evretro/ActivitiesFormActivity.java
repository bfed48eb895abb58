package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.ActivitiesFormFirstStepFragment;
import com.evretro.fragment.ActivitiesFormSecondStepFragment;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivityEditPresenter;
import com.evretro.view.ActivityCardView;
import com.almenix.lib.util.ToastUtil;

/**
 * Creates an activity, or edits the one passed as "activities", in two steps: the first step's
 * "next" action checks it and shows the second, whose "submit" action saves the form built from
 * both.
 */
public class ActivitiesFormActivity extends BaseActivity<ActivityEditPresenter> implements ActivityCardView {

    static final String TAG_STEP1 = "step1";
    static final String TAG_STEP2 = "step2";

    ActivitiesJson activities;
    android.support.v4.app.DialogFragment progressDialog;

    @Override
    public ActivityEditPresenter createPresenter() {
        return new ActivityEditPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities = getIntent().getParcelableExtra("activities");
        setContentView(R.layout.activity_activities_form);
        if (savedInstanceState == null) {
            Fragment step1 = new ActivitiesFormFirstStepFragment();
            step1.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().add(R.id.content, step1, TAG_STEP1).commit();
        }
        setTitle(activities == null ? R.string.title_activities_create : R.string.title_activities_update);
        setHomeAsUpEnabled();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_activities_form_next: {
                ActivitiesFormFirstStepFragment step1 = (ActivitiesFormFirstStepFragment) fragmentManager.findFragmentByTag(TAG_STEP1);
                if (step1 != null && step1.validateForm()) {
                    Fragment step2 = fragmentManager.findFragmentByTag(TAG_STEP2);
                    if (step2 == null) {
                        step2 = new ActivitiesFormSecondStepFragment();
                        step2.setArguments(getIntent().getExtras());
                    }
                    fragmentManager.beginTransaction().hide(step1).add(R.id.content, step2, TAG_STEP2)
                            .addToBackStack(TAG_STEP2).commit();
                }
                return true;
            }
            case R.id.action_activities_form_submit: {
                ActivitiesFormSecondStepFragment step2 = (ActivitiesFormSecondStepFragment) fragmentManager.findFragmentByTag(TAG_STEP2);
                if (step2 != null && step2.validatePhone()) {
                    model.save();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public ActivityForm getForm() {
        ActivityForm form = new ActivityForm();
        form.json = activities;
        ((ActivitiesFormFirstStepFragment) fragmentManager.findFragmentByTag(TAG_STEP1)).fillForm(form);
        ((ActivitiesFormSecondStepFragment) fragmentManager.findFragmentByTag(TAG_STEP2)).fillActivityForm(form);
        return form;
    }

    @Override
    public void showProgress(CharSequence message) {
        // The message is the progress text shown while the form is uploaded and saved.
        progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager)
                .setCancelable(false).setMessage(message));
    }

    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
        progressDialog = null;
    }

    @Override
    public void onSaved(ActivitiesJson activity) {
        ToastUtil.showResId(this, activities == null ? R.string.alert_msg_activities_created : R.string.alert_msg_activities_updated);
        finish();
    }

    @Override
    public void showError(CharSequence message) {
        ToastUtil.showText(this, message);
    }

    @Override
    public void requestLogin() {
        // Saving needs a signed-in account.
        startActivity(new Intent(this, LoginProxyActivity.class));
    }

    @Override
    public String getPageName() {
        return activities == null ? "page_activities_create" : "page_activities_update";
    }
}
