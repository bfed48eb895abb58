/*
 * Carries one attend-form entry as nullable Longs and strings. Its mapper writes only non-null
 * fields, so whatever the other kind of entry leaves null is not sent.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One entry of an attend form: a family member with the price and insurance chosen, or a ticket
 * price with its count.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttendFormMemberJson {

    public Long id;
    public String realName;
    public String idCard;
    public Long priceId;
    public Long insuranceId;
    public Long ticketPriceId;
    public Long ticketCount;

    public ActivitiesAttendFormMemberJson() {
    }
}
