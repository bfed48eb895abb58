package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;

import java.math.BigDecimal;

/**
 * Attend form contract giving name, phone, sync data and price.
 */
public interface ActivityAttendFormView extends BaseView {

    CharSequence getName();

    CharSequence formatField(ActivitiesAttendFormJson field, int i);

    void setName(String text);

    ActivitiesAttendSyncJson getSyncData();

    void setPhone(String text);

    BigDecimal getPrice();

    CharSequence getPayText();

}
