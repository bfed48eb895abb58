/*
 * Builds the request parameters for creating a group. The constructor seeds name and intro, and
 * the setters add flags, type, tags and a location taken from a map point of interest. The cover
 * image and category record are kept in separate fields.
 */
package com.evretro.entity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.android.volley.support.OkVolleyRequest;
import com.android.volley.support.TextUtils;
import com.evretro.db.model.group.PhotoRecord;

import java.io.File;
import java.util.ArrayList;

/**
 * 小组表单.
 *
 */
public class GroupForm {
    public File image;
    public OkVolleyRequest.RequestParams params;
    public PhotoRecord category;

    public GroupForm(String name, String intro) {
        this.params = new OkVolleyRequest.RequestParams();
        this.params.add("name", name);
        this.params.add("intro", intro);
    }

    /**
     * Writes a null value under each of the five location keys that setPoi fills.
     */
    private void clearLocation() {
        this.params.add("lat", (Double) null);
        this.params.add("lng", (Double) null);
        this.params.add("addr", (String) null);
        this.params.add("addrDetail", (String) null);
        this.params.add("addrName", (String) null);
    }

    private String buildAddress(PoiItem poi) {
        // Joins the province, city and district names with no separator, skipping a null city or
        // district name.
        String addr = poi.getProvinceName();
        addr += poi.getCityName() == null ? "" : poi.getCityName();
        addr += poi.getAdName() == null ? "" : poi.getAdName();
        return addr;
    }

    public void setPoi(PoiItem poi) {
        if (poi != null) {
            LatLonPoint latLon = poi.getLatLonPoint();
            if (latLon != null) {
                this.params.add("lat", latLon.getLatitude());
                this.params.add("lng", latLon.getLongitude());
                this.params.add("addr", buildAddress(poi));
                // Prefers the snippet as the detail line and falls back to the POI title when the
                // snippet is empty.
                this.params.add("addrDetail", TextUtils.isEmpty(poi.getSnippet()) ? poi.getTitle() : poi.getSnippet());
                this.params.add("addrName", poi.getTitle());
                return;
            }
        }
        // Reached when poi is null or has no coordinates, so the location is cleared instead of
        // being partly set.
        clearLocation();
    }

    public void setCategory(PhotoRecord record) {
        this.category = record;
    }

    public void setImage(File file) {
        this.image = file;
    }

    public void setNeedVerify(boolean needVerify) {
        this.params.add("needVerify", String.valueOf(needVerify));
    }

    public void setTypeId(Long typeId) {
        this.params.add("typeId", typeId);
    }

    public void setTags(ArrayList<String> tags) {
        // A null or empty tag list adds nothing; otherwise the whole list goes in under realTags
        // as one collection parameter.
        if (tags != null && tags.size() != 0) {
            this.params.add(new OkVolleyRequest.StringCollectionRequestParam("realTags", tags));
        }
    }
}
