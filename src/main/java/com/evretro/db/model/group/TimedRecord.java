package com.evretro.db.model.group;

/**
 * A user on a group's blacklist, stored in tb_group_blacklist: uid, group id and chat group id.
 */
public class TimedRecord {

    private Long recordId;
    private long startTime;
    private long endTime;
    private String label;

    public TimedRecord() {
    }

    public TimedRecord(Long recordId, long startTime, long endTime, String label) {
        this.recordId = recordId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
