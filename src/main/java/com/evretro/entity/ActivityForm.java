/*
 * Builds the request parameters for an activity form. Each setter writes one named field into the
 * params object created in the constructor, so setters can run in any order after construction.
 * Boolean flags are stored as the strings "true" or "false", and the audience value is stored as
 * its toString text. Numbers and strings go in as given. The images, json and tags fields are
 * plain holders that callers fill directly alongside params.
 */
package com.evretro.entity;

import com.android.volley.support.OkVolleyRequest;
import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.io.File;
import java.util.ArrayList;

/**
 * 活动表单.
 */
public class ActivityForm {
    /**
     * Created once in the constructor and shared by every setter; callers read it once the fields
     * are set.
     */
    public OkVolleyRequest.RequestParams params;
    public File[] images;
    public ActivitiesJson json;
    public ArrayList<String> tags;

    public ActivityForm() {
        this.params = new OkVolleyRequest.RequestParams();
    }

    public void setMinChildAge(Integer minChildAge) {
        this.params.add("minChildAge", minChildAge);
    }

    public void setAttendAudited(boolean attendAudited) {
        // String.valueOf turns the flag into "true" or "false" before it is stored.
        this.params.add("attendAudited", String.valueOf(attendAudited));
    }

    public void setPrivacy(int privacy) {
        this.params.add("privacy", privacy);
    }

    public void setTypeId(Long typeId) {
        this.params.add("typeId", typeId);
    }

    public void setMaxChildAge(Integer maxChildAge) {
        this.params.add("maxChildAge", maxChildAge);
    }

    public void setGroupsId(Long groupsId) {
        this.params.add("groupsId", groupsId);
    }

    public void setTitle(String title) {
        this.params.add("title", title);
    }

    public void setIntro(String intro) {
        this.params.add("intro", intro);
    }

    public void setNeedCharge(boolean needCharge) {
        this.params.add("needCharge", String.valueOf(needCharge));
    }

    public void setUserLimit(Integer userLimit) {
        this.params.add("userLimit", userLimit);
    }

    public void setStartTime(String startTime) {
        this.params.add("startTime", startTime);
    }

    public void setDeadline(String deadline) {
        this.params.add("deadline", deadline);
    }

    public void setAddr(String addr) {
        this.params.add("addr", addr);
    }

    public void setContactNumber(String contactNumber) {
        this.params.add("contactNumber", contactNumber);
    }

    public void setUserLimitType(ActivitiesAudience audience) {
        // A null audience adds no userLimitType key at all.
        if (audience != null) {
            this.params.add("userLimitType", audience.toString());
        }
    }
}
