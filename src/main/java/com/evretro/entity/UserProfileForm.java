/*
 * Gathers profile edits into request parameters, one key per setter, and keeps a new avatar file
 * beside them. Gender and education are written by their toString names and skipped when null.
 * Nickname, profession, description and location are added as given.
 */
package com.evretro.entity;

import com.android.volley.support.OkVolleyRequest;
import com.evretro.entity.json.user.Education;
import com.evretro.entity.json.user.Gender;

import java.io.File;

/**
 * 用户信息表单.
 */
public class UserProfileForm {

    public OkVolleyRequest.RequestParams params;
    public File avatar;

    public UserProfileForm() {
        params = new OkVolleyRequest.RequestParams();
    }

    public void setNickName(String nickName) {
        this.params.add("nickName", nickName);
    }

    public void setGender(Gender gender) {
        // A null gender adds no key, so any value set earlier stays in place.
        if (gender == null) {
            return;
        }
        this.params.add("gender", gender.toString());
    }

    public void setProfessionId(Long professionId) {
        this.params.add("professionId", professionId);
    }

    public void setEducation(Education education) {
        if (education == null) {
            return;
        }
        this.params.add("education", education.toString());
    }

    public void setDescription(String description) {
        this.params.add("description", description);
    }

    public void setLocation(String location) {
        this.params.add("location", location);
    }

}
