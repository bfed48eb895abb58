/*
 * LoganSquare fills the non-private fields from the JSON by field name. The fields are a version
 * number, its display name, a list of change notes and a download link. It builds the object
 * through the empty constructor.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * 应用版本信息: the newest version the update server offers.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AppVersionInfoJson {

    public int versionCode;
    public String versionName;
    //版本更新说明
    public ArrayList<String> descs;
    public String downloadUrl;

    public AppVersionInfoJson() {
    }
}
