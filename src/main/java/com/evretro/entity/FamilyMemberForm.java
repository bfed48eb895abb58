/*
 * Collects a family member's fields into request parameters, and carries the avatar file and a
 * json record beside them for the caller. Relation and gender are written by their toString names
 * and skipped entirely when null. Name, date and mobile are added as given.
 */
package com.evretro.entity;

import com.android.volley.support.OkVolleyRequest;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.Relationship;

import java.io.File;

/**
 * 家庭成员表单.
 *
 */
public class FamilyMemberForm {

    public OkVolleyRequest.RequestParams params;
    public File avatar;
    public FamilyMembersJson json;

    public FamilyMemberForm() {
        this.params = new OkVolleyRequest.RequestParams();
    }

    public void setRelation(Relationship relation) {
        if (relation != null) {
            this.params.add("relation", relation.toString());
        }
    }

    public void setName(String name) {
        this.params.add("name", name);
    }

    public void setGender(Gender gender) {
        if (gender != null) {
            this.params.add("gender", gender.toString());
        }
    }

    public void setDateTime(String dateTime) {
        this.params.add("dateTime", dateTime);
    }

    public void setMobile(String mobile) {
        this.params.add("mobile", mobile);
    }

}
