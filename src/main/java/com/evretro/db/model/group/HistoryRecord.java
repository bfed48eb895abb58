/*
 * Data holder for one join request row: a nullable Long record id, primitive long group and user
 * ids that read 0 until set, the request and reject messages, a creation Date and a nullable
 * Boolean result. Values go in through the constructor or setters and come out unchanged.
 */
package com.evretro.db.model.group;

import java.util.Date;

/**
 * A request to join a group, stored in tb_group_verification: group id, user id, message,
 * reject message, create time and whether it passed.
 */
public class HistoryRecord {

    private Long recordId;
    private long groupId;
    private long userId;
    private String message;
    private String rejectMsg;
    /**
     * Kept by reference, not copied, so editing the Date returned by getCreateTime edits this
     * record.
     */
    private Date createTime;
    /**
     * Can be null besides true and false; callers testing it directly must check for null first or
     * unboxing throws NullPointerException.
     */
    private Boolean pass;

    public HistoryRecord() {
    }

    public HistoryRecord(Long recordId, long groupId, long userId, String message, String rejectMsg, Date createTime, Boolean pass) {
        this.recordId = recordId;
        this.groupId = groupId;
        this.userId = userId;
        this.message = message;
        this.rejectMsg = rejectMsg;
        this.createTime = createTime;
        this.pass = pass;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRejectMsg() {
        return rejectMsg;
    }

    public void setRejectMsg(String rejectMsg) {
        this.rejectMsg = rejectMsg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getPass() {
        return pass;
    }

    public void setPass(Boolean pass) {
        this.pass = pass;
    }

}
