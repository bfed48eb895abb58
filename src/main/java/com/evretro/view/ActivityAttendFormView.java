/*
 * The getters supply the user's input, the sync data and the price to a presenter, while showToast
 * and setRemarkHint send feedback back to the screen.
 */
package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;

import java.math.BigDecimal;

/**
 * Attend form contract giving the mobile, remark, sync data and price.
 */
public interface ActivityAttendFormView extends BaseView {

    CharSequence getMobile();

    CharSequence formatField(ActivitiesAttendFormJson field, int i);

    void showToast(String message);

    ActivitiesAttendSyncJson getSyncData();

    void setRemarkHint(String hint);

    /**
     * ActivityAttendView declares this same BigDecimal signature, so one class implementing both
     * contracts satisfies both with a single method.
     */
    BigDecimal getPrice();

    CharSequence getRemark();

}
