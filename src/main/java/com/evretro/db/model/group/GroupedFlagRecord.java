/*
 * Data holder for a membership row: a nullable Long record id, primitive long uid and group id
 * that read 0 until set, a nullable Long sid, two nullable Boolean flags and a children String.
 * getOwnerId is a second read path for uid.
 */
package com.evretro.db.model.group;

/**
 * A group member stored in tb_group_member: uid, group id, sid, manager flag, whether silence
 * mode is disabled for the member, and children.
 */
public class GroupedFlagRecord {

    private Long recordId;
    private long uid;
    private long groupId;
    private Long sid;
    /**
     * Boolean wrappers here can be null as well as true or false; unboxing either in an if test
     * throws NullPointerException when null.
     */
    private Boolean manager;
    private Boolean disableSilenceMode;
    /**
     * Stored as a single String; no parsing happens in this class.
     */
    private String children;

    public GroupedFlagRecord() {
    }

    public GroupedFlagRecord(Long recordId, long uid, long groupId, Long sid, Boolean manager, Boolean disableSilenceMode, String children) {
        this.recordId = recordId;
        this.uid = uid;
        this.groupId = groupId;
        this.sid = sid;
        this.manager = manager;
        this.disableSilenceMode = disableSilenceMode;
        this.children = children;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public Boolean getManager() {
        return manager;
    }

    public void setManager(Boolean manager) {
        this.manager = manager;
    }

    public Boolean getDisableSilenceMode() {
        return disableSilenceMode;
    }

    public void setDisableSilenceMode(Boolean disableSilenceMode) {
        this.disableSilenceMode = disableSilenceMode;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    /** The member's UID. */
    public long getOwnerId() {
        // Same value as getUid, so setUid changes what this returns.
        return uid;
    }

}
