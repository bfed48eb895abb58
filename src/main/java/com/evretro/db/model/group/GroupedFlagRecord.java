package com.evretro.db.model.group;

/**
 * A group member stored in tb_group_member: uid, group id, sid, manager flag, whether silence
 * mode is disabled for the member, and children.
 */
public class GroupedFlagRecord {

    private Long recordId;
    private long primaryId;
    private long secondaryId;
    private Long groupId;
    private Boolean enabled;
    private Boolean pinned;
    private String note;

    public GroupedFlagRecord() {
    }

    public GroupedFlagRecord(Long recordId, long primaryId, long secondaryId, Long groupId, Boolean enabled, Boolean pinned, String note) {
        this.recordId = recordId;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.groupId = groupId;
        this.enabled = enabled;
        this.pinned = pinned;
        this.note = note;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(long secondaryId) {
        this.secondaryId = secondaryId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** The member's UID. */
    public long getOwnerId() {
        return primaryId;
    }

}
