/*
 * Holds one record of three ids, filled either by the full constructor or through the setters
 * after the no-argument constructor; the accessors only read and write the fields.
 */
package com.evretro.db.model.group;

/**
 * A group in which a user has silence mode disabled, stored in
 * tb_user_disable_silence_mode_group: group id and user id.
 */
public class RangeRecord {

    /**
     * Boxed, so it stays null after the no-argument constructor, while groupId and userId are
     * primitives that read 0 until set.
     */
    private Long recordId;
    private long groupId;
    private long userId;

    public RangeRecord() {
    }

    public RangeRecord(Long recordId, long groupId, long userId) {
        this.recordId = recordId;
        this.groupId = groupId;
        this.userId = userId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
