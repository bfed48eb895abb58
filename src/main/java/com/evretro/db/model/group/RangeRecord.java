package com.evretro.db.model.group;

/**
 * A group in which a user has silence mode disabled, stored in
 * tb_user_disable_silence_mode_group: group id and user id.
 */
public class RangeRecord {

    private Long recordId;
    private long startTime;
    private long endTime;

    public RangeRecord() {
    }

    public RangeRecord(Long recordId, long startTime, long endTime) {
        this.recordId = recordId;
        this.startTime = startTime;
        this.endTime = endTime;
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

}
