package com.evretro.db.model.group;

import java.util.Date;

/**
 * A request to join a group, stored in tb_group_verification: group id, user id, message,
 * reject message, create time and whether it passed.
 */
public class HistoryRecord {

    private Long recordId;
    private long startTime;
    private long endTime;
    private String title;
    private String body;
    private Date timestamp;
    private Boolean archived;

    public HistoryRecord() {
    }

    public HistoryRecord(Long recordId, long startTime, long endTime, String title, String body, Date timestamp, Boolean archived) {
        this.recordId = recordId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.body = body;
        this.timestamp = timestamp;
        this.archived = archived;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getArchived() {
        return archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

}
