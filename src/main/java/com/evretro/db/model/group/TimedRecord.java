/*
 * Holds one record of an id, a uid, a group id and a chat group id, filled through the full
 * constructor or through the setters; the accessors only read and write the fields.
 */
package com.evretro.db.model.group;

/**
 * A user on a group's blacklist, stored in tb_group_blacklist: uid, group id and chat group id.
 */
public class TimedRecord {

    private Long recordId;
    /**
     * uid and groupId are primitives that read 0 until set, while recordId and chatGroupId stay
     * null; chatGroupId is a string, unlike the numeric groupId.
     */
    private long uid;
    private long groupId;
    private String chatGroupId;

    public TimedRecord() {
    }

    public TimedRecord(Long recordId, long uid, long groupId, String chatGroupId) {
        this.recordId = recordId;
        this.uid = uid;
        this.groupId = groupId;
        this.chatGroupId = chatGroupId;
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

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

}
