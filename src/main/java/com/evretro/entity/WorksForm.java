/*
 * Assembles the request for a work. The picked media items, target collection, published flag and
 * tags are held in fields. Setters write title, child, time, summary, course link and competition
 * entry into params. The course type and id can be read back from params afterwards.
 */
package com.evretro.entity;

import com.android.volley.support.OkVolleyRequest;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.util.DateUtils2;
import com.almenix.lib.util.NumberParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorksForm {

    public List<com.almenix.album.model.MediaItem> items;
    public OkVolleyRequest.RequestParams params;
    public WorksCollectionJson collection;
    public boolean published;

    public ArrayList<String> tags;

    public WorksForm() {
        this.params = new OkVolleyRequest.RequestParams();
    }

    /**
     * True when the form's media is a video (its first item): it is then sent as one videoUri.
     */
    public boolean isVideo() {
        // A null or empty item list counts as not video.
        return items != null && !items.isEmpty() && !items.get(0).isImage;
    }

    public void setChildId(Long childId) {
        this.params.add("childId", childId);
    }

    public void setTitle(String title) {
        this.params.add("title", title);
    }

    public void setCreationTime(Date time) {
        // A null time adds nothing; otherwise the time is sent as text produced by the DateUtils2
        // formatter.
        if (time == null) {
            return;
        }
        this.params.add("creationTime", DateUtils2.getDateTimeMinuteFormat().format(time));
    }

    public void setRelateCourseType(RelatedCourseType courseType) {
        if (courseType == null) {
            return;
        }
        this.params.add("relateCourseType", courseType.toString());
    }

    public RelatedCourseType getRelateCourseType() {
        OkVolleyRequest.RequestParam courseType = this.params.get("relateCourseType");
        if (courseType == null || courseType.value == null) {
            return null;
        }
        try {
            // valueOf throws for an unknown name, and the catch turns that into null. For example,
            // "MEDIA" gives MEDIA, while "media" gives null.
            return RelatedCourseType.valueOf(courseType.value.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void setRelateCourseId(Long relateCourseId) {
        this.params.add("relateCourseId", relateCourseId);
    }

    public Long getRelateCourseId() {
        OkVolleyRequest.RequestParam courseId = this.params.get("relateCourseId");
        if (courseId == null || courseId.value == null) {
            return null;
        }
        Long id = NumberParser.parseLong(courseId.value.toString(), -1L);
        // Any result of zero or below, including the -1L default passed in, returns null; "42"
        // returns 42.
        if (id <= 0) {
            return null;
        }
        return id;
    }

    public void setSummary(String summary) {
        this.params.add("summary", summary);
    }

    public void setCompetitionAttendInfoId(String competitionAttendInfoId) {
        // Unlike the other string setters, a null value here adds no key.
        if (competitionAttendInfoId == null) {
            return;
        }
        this.params.add("competitionAttendInfoId", competitionAttendInfoId);
    }

}
