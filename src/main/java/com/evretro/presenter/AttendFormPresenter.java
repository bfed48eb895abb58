/*
 * Base for the attend form presenters. It takes the attend sync from the view, checks the shared
 * form fields and works out how many points may be deducted. onCreate closes the host when there
 * is no user or no sync. onStart has the subclass bind its form and then sets the remark hint.
 * Subclasses supply formatField, getPrice and bindForm.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.StringUtils;
import com.evretro.view.ActivityAttendFormView;

import java.math.BigDecimal;

/**
 * 报名表单的基类
 */
public abstract class AttendFormPresenter<V extends ActivityAttendFormView> extends BasePresenter<V> {

    ActivitiesAttendSyncJson attendSync;

    public AttendFormPresenter(V view) {
        super(view);
    }

    public abstract CharSequence formatField(ActivitiesAttendFormJson attendFormJson, int deduction);

    /**
     * Returns the message of the first failing check, or null when all checks pass. The checks run
     * in the order phone, required remark, then points, and the form is written only when all of
     * them pass.
     */
    public CharSequence validateForm(ActivitiesAttendFormJson attendFormJson, int deductionPoints) {
        CharSequence phone=view.getMobile();
        CharSequence remark=view.getRemark();
        ActivitiesJson activity=attendSync.activities;
        boolean requireRemark=!TextUtils.isEmpty(activity.attendRemarkEmptyTip);
        if(!StringUtils.isPhoneNumber(phone)) {
            return context.getString(R.string.error_msg_not_phone_number);
        } else if(requireRemark&&TextUtils.isEmpty(remark)){
            return activity.attendRemarkEmptyTip;
        } else if(deductionPoints>0&&deductionPoints>getMaxPointsDeduction()){
            return context.getString(R.string.error_msg_attend_sign_up_deduction_points_out_of_limit);
        } else {
            attendFormJson.remark = remark.toString();
            // Parsed as a number after isPhoneNumber has accepted it.
            attendFormJson.mobile = Long.parseLong(phone.toString());
            // Zero or negative points are stored as null rather than as a number.
            if (deductionPoints > 0)
                attendFormJson.deductionPoints = deductionPoints;
            else
                attendFormJson.deductionPoints = null;
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        bindForm();
        ActivitiesJson activity=attendSync.activities;
        if(!TextUtils.isEmpty(activity.attendRemarkEmptyTip))
            view.setRemarkHint(activity.attendRemarkEmptyTip);
    }

    public abstract BigDecimal getPrice();

    protected abstract void bindForm();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(hasUser()){
            attendSync=view.getSyncData();
            if(attendSync==null)
                finishHost();
        } else
            finishHost();
    }

    protected int getMaxPointsDeduction(){
        // For example, a cap of 500 with 300 user points gives 300, and a cap of 200 gives 200. A
        // null or non-positive cap gives 0, whatever the user holds.
        int max=attendSync.activities.maxPointsDeduction==null?-1:attendSync.activities.maxPointsDeduction;
        int userPoints=attendSync.loginUser.points==null?0:attendSync.loginUser.points;
        return max>0?Math.min(max,userPoints):0;
    }
}
