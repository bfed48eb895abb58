package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.ActivitiesDetailContentFragment;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivityDetailPresenter2;
import com.evretro.view.ActivityInfoView;
import com.almenix.lib.util.ToastUtil;

import java.util.Map;

/**
 * 活动详情. Opened with an "activities" object or an "activitiesId"; the presenter loads the full
 * detail, which the content fragment shows above the attend / follow / share bar.
 */
public class ActivitiesDetailActivity extends BaseActivity<ActivityDetailPresenter2> implements ActivityInfoView {

    static final String CONTENT_TAG = "ActivitiesDetailContentFragment";

    android.support.v4.app.DialogFragment progressDialog;

    @Override
    public ActivityDetailPresenter2 createPresenter() {
        return new ActivityDetailPresenter2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_detail);
        setHomeAsUpEnabled();
    }

    @Override
    public void showDetail(ActivitiesDetailJson detail) {
        Fragment fragment = fragmentManager.findFragmentByTag(CONTENT_TAG);
        ActivitiesDetailContentFragment content = fragment != null ? (ActivitiesDetailContentFragment) fragment : new ActivitiesDetailContentFragment();
        content.setActionView(findViewById(R.id.activities_detail_action));
        // The content's presenter reads the detail when the fragment is created, so it is set first.
        content.setDetail(detail);
        if (fragment == null) {
            fragmentManager.beginTransaction().add(R.id.content, content, CONTENT_TAG).commitNow();
        }
    }

    @Override
    public void showActivity(ActivitiesJson activity) {
        setTitle(activity.title);
    }

    @Override
    public void showProgress(CharSequence message) {
        dismissDialog(progressDialog);
        progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager).setMessage(message));
    }

    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
        progressDialog = null;
    }

    @Override
    public void showMessage(CharSequence message) {
        ToastUtil.showText(this, message);
    }

    @Override
    public ActivitiesJson getActivity() {
        return getIntent().getParcelableExtra("activities");
    }

    @Override
    public Long getActivityId() {
        return getIntent().getLongExtra("activitiesId", -1L);
    }

    @Override
    public void close() {
        // Nothing could be loaded for this screen, so it closes.
        finish();
    }

    @Override
    public void addParams(Map params) {
        ActivitiesJson activities = getActivity();
        Long id = activities != null ? activities.id : getActivityId();
        if (id != null && id > 0) params.put("param_activitiesId", String.valueOf(id));
    }

    @Override
    public String getPageName() {
        return "page_activities_detail";
    }
}
