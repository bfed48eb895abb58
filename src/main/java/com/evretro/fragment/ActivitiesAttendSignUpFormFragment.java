/*
 * Base for sign-up form screens that act as the attend-sign-up view for a presenter. The mobile
 * number comes from a ButterKnife-bound field, and the sync data comes from the fragment arguments
 * under "activitiesAttendSync". Amount lookup and fee formatting are handed on to the presenter,
 * and null is returned while no presenter exists. The three dialog button callbacks are accepted
 * but do nothing at this level.
 */
package com.evretro.fragment;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.presenter.ActivitiesAttendSignUpFormPresenter;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.view.ActivitiesAttendSignUpView;

import java.math.BigDecimal;

import org.almenix.lib.util.ToastUtils;

public abstract class ActivitiesAttendSignUpFormFragment<V extends ActivitiesAttendSignUpView, P extends ActivitiesAttendSignUpFormPresenter<V>> extends BaseFragment<P> implements com.avast.android.dialogs.listeners.NegativeButtonListener, com.avast.android.dialogs.listeners.PositiveButtonListener, com.avast.android.dialogs.listeners.NeutralButtonListener, ActivitiesAttendSignUpView {

    @Bind(R.id.attend_sign_up_mobile)
    EditText mobile;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mobile back to null after the view is torn down, which is why getMobile
        // checks for null.
        ButterKnife.unbind(this);
    }

    @Override
    public CharSequence getMobile() {
        // Returns the EditText's own text buffer rather than a copy, so it shows later edits, and
        // it returns null once the view has been destroyed.
        return mobile==null?null:mobile.getText();
    }

    @Override
    public ActivitiesAttendSyncJson getSyncJson() {
        // Expects the fragment to have been created with arguments, and yields null when the
        // "activitiesAttendSync" key is absent.
        return getArguments().getParcelable("activitiesAttendSync");
    }

    @Override
    public void onPositiveClick(int position, android.os.Bundle params) {
    }

    @Override
    public void onNegativeClick(int position, android.os.Bundle params) {
    }

    @Override
    public void onNeutralClick(int position, android.os.Bundle params) {
    }

    @Override
    public BigDecimal getAmount() {
        // Null both before a presenter exists and after one has been dropped, so callers must
        // handle a missing amount.
        return presenter==null?null:presenter.getAmount();
    }

    @Override

    public CharSequence formatFee(ActivitiesAttendFormJson attendForm, int allSelected) {
        // allSelected is passed through unchanged, so its meaning is whatever the presenter gives
        // it.
        return presenter==null?null:presenter.formatFee(attendForm,allSelected);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(),msg);
    }
}
