/*
 * Holds what a user submits to attend an activity: a contact mobile, a remark, optional points to
 * deduct and the member or ticket entries, with LoganSquare mapping its public fields.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * 活动报名表单, posted as the JSON body of an attend request.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttendFormJson {

    public Long mobile;
    public String remark;
    //抵扣积分, null when no points are used
    public Integer deductionPoints;
    //报名的成员或票
    public List<ActivitiesAttendFormMemberJson> members;

    public ActivitiesAttendFormJson() {
    }
}
