/*
 * Base for sign-up form screens, with subclasses supplying a presenter typed to their form view.
 * createContentView builds a header-only list: the first header comes from the hosting activity
 * and the second is the form layout holding the mobile and remark inputs. The presenter reads
 * input back through getMobile, getRemark and getSyncData. formatField and getPrice forward to the
 * presenter when one exists and return null otherwise. The dialog button and dismiss callbacks are
 * accepted but do nothing here.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.presenter.AttendFormPresenter;
import com.evretro.view.ActivityAttendFormView;
import com.evretro.view.ActivityAttendPageView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;

import java.math.BigDecimal;

public abstract class ActivitiesSignUpFragment<V extends ActivityAttendFormView, P extends AttendFormPresenter<V>> extends PresenterFragment<P> implements com.avast.android.dialogs.listeners.NegativeButtonListener, com.avast.android.dialogs.listeners.PositiveButtonListener, com.avast.android.dialogs.listeners.DismissListener, ActivityAttendFormView {


    /**
     * Created in createContentView and dropped in onDestroyView.
     */
    HeaderAdapter headerAdapter;
    EditText mobileInput;
    EditText remarkInput;

    /**
     * The host activity must implement ActivityAttendPageView, or the cast throws
     * ClassCastException. Headers are added in order: the host's view first, then the inflated
     * form. The form view is returned to the caller.
     */
    protected View createContentView(LayoutInflater inflater, RecyclerView recyclerView, int layoutId) {
        headerAdapter = new HeaderAdapter(null);
        ActivityAttendPageView host = (ActivityAttendPageView) getActivity();
        headerAdapter.addHeaderView(host.createView(recyclerView, inflater, false));
        View headerView = inflater.inflate(layoutId, recyclerView, false);
        // The inputs are cached so the getters need no lookups; they stay null until this method
        // runs, and the getters then return null.
        mobileInput = ButterKnife.findById(headerView, R.id.attend_sign_up_mobile);
        remarkInput = ButterKnife.findById(headerView, R.id.attend_sign_up_remark);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        return headerView;
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle data) {

    }


    @Override
    public void onPositiveClick(int requestCode, Bundle data) {

    }

    @Override
    public void onDismiss(int requestCode, Bundle data) {

    }

    @Override
    public ActivitiesAttendSyncJson getSyncData() {
        // Reads the parcelable stored under "activitiesAttendSync"; the arguments Bundle must be
        // set, or this throws NullPointerException.
        return getArguments().getParcelable("activitiesAttendSync");
    }

    @Override
    public CharSequence formatField(ActivitiesAttendFormJson field, int index) {
        return presenter != null ? presenter.formatField(field, index) : null;
    }

    @Override
    public CharSequence getMobile() {
        // Null before the view is built.
        return mobileInput == null ? null : mobileInput.getText();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showText(getActivity(), message);
    }

    @Override
    public void setRemarkHint(String hint) {
        if (remarkInput != null) remarkInput.setHint(hint);
    }

    @Override
    public BigDecimal getPrice() {
        return presenter != null ? presenter.getPrice() : null;
    }

    @Override
    public CharSequence getRemark() {
        return remarkInput == null ? null : remarkInput.getText();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerAdapter = null;
    }
}
