/*
 * Wires the sign-up result screen's views into the fragment's fields and connects the back and
 * share buttons to the fragment's backToActivitiesDetail and shareActivities methods. Plain views
 * are fetched with findRequiredViewAsType. The two clickable views are fetched once as plain views
 * and then cast, so one lookup serves both the field and the listener. The binder keeps its own
 * references to those two views, so unbind can detach their listeners after the fragment's fields
 * have been nulled.
 */
package com.evretro.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import com.evretro.widget.TintLinearLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesAttendSignUpResultFragmentUnbinder<T extends ActivitiesAttendSignUpResultFragment>
        implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.backAction because unbind nulls the fragment's field first and still
     * needs this view to remove its click listener.
     */
    private View backActionView;

    private View shareActionView;

    public ActivitiesAttendSignUpResultFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.resultStatus = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_status, "field 'resultStatus'", TextView.class);
        target.activitiesLabel = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_activities_label, "field 'activitiesLabel'", TextView.class);
        target.activitiesList = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_activities, "field 'activitiesList'", RecyclerView.class);
        target.attendActivitiesLabel = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_attend_activities_label, "field 'attendActivitiesLabel'", TextView.class);
        target.loadingProgress = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_info_loading_progress, "field 'loadingProgress'", ProgressBar.class);
        target.attendInfoStub = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_attend_info_stub, "field 'attendInfoStub'", ViewStub.class);
        target.orderInfoStub = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_order_info_stub, "field 'orderInfoStub'", ViewStub.class);
        View view;
        // One lookup serves both a field and a click method, which is why the description names
        // both. castView then checks the type against TintLinearLayout.
        view = finder.findRequiredView(source, R.id.activities_attend_sign_up_result_back_action, "field 'backAction' and method 'backToActivitiesDetail'");
        target.backAction = finder.castView(view, R.id.activities_attend_sign_up_result_back_action, "field 'backAction'", TintLinearLayout.class);
        backActionView = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // double tap does not navigate back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the constructor's target parameter, not the field. It
                // keeps a reference to the fragment until unbind removes the listener.
                target.backToActivitiesDetail();
            }
        });
        view = finder.findRequiredView(source, R.id.activities_attend_sign_up_result_share_action, "field 'shareAction' and method 'shareActivities'");
        target.shareAction = finder.castView(view, R.id.activities_attend_sign_up_result_share_action, "field 'shareAction'", TintLinearLayout.class);
        shareActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareActivities();
            }
        });
        target.activitiesLabelLayout = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_result_activities_label_layout, "field 'activitiesLabelLayout'", LinearLayout.class);
        // Every lookup here is required, so a layout without any one of these ids stops
        // construction with an error instead of producing a partly bound fragment.
        target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.resultStatus = null;
        target.activitiesLabel = null;
        target.activitiesList = null;
        target.attendActivitiesLabel = null;
        target.loadingProgress = null;
        target.attendInfoStub = null;
        target.orderInfoStub = null;
        target.backAction = null;
        target.shareAction = null;
        target.activitiesLabelLayout = null;
        target.appbar = null;

        // Detaching both listeners drops the views' hold on the captured fragment. It must come
        // after the null check above, because after a first unbind these fields are null and
        // calling setOnClickListener on them would fail.
        backActionView.setOnClickListener(null);
        backActionView = null;
        shareActionView.setOnClickListener(null);
        shareActionView = null;

        this.target = null;
    }
}
