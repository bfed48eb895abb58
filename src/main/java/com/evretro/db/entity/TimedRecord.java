package com.evretro.db.entity;

/**
 * A life record image waiting in tb_user_life_record_submit_queue: uid, child id and image uri.
 */
public class TimedRecord {

    private Long id;
    private long startTime;
    private long endTime;
    private String name;

    public TimedRecord() {
    }

    public TimedRecord(Long id, long startTime, long endTime, String name) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** UID, CHILD_ID and URI, under their column names. */
    public void setUserId(Long userId) {
        this.startTime = userId;
    }

    public void setChildId(Long childId) {
        this.endTime = childId;
    }

    public void setUri(String uri) {
        this.name = uri;
    }

}
