/*
 * Data holder for one queued entry: a nullable Long row id, two primitive long ids that read 0
 * until set, and a URI string.
 */
package com.evretro.db.entity;

/**
 * A life record image waiting in tb_user_life_record_submit_queue: uid, child id and image uri.
 */
public class TimedRecord {

    private Long id;
    private long uid;
    private long childId;
    private String uri;

    public TimedRecord() {
    }

    public TimedRecord(Long id, long uid, long childId, String uri) {
        this.id = id;
        this.uid = uid;
        this.childId = childId;
        this.uri = uri;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** The UID column, under the name the life record queue sets it by. */
    public void setUserId(Long userId) {
        // Unboxes into the primitive uid, so a null argument throws NullPointerException; any
        // other value replaces what setUid stored.
        this.uid = userId;
    }

}
