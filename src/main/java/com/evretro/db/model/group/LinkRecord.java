/*
 * Data holder for per-group sync bookkeeping where every field is a wrapper type, so any of them,
 * group id included, may be null until set. The constructor and setters store values as given;
 * nothing here ties the two flags together or updates the time when a sync ends.
 */
package com.evretro.db.model.group;

/**
 * The member sync state of one group, stored in tb_group_member_data_sync_record: whether a sync
 * runs, whether an error stopped it, the server's member count and the last finished sync time.
 */
public class LinkRecord {

    private Long recordId;
    private Long groupId;
    /**
     * Both flags are independent Booleans: syncing true together with stoppedByError true can be
     * stored, and either can be null.
     */
    private Boolean syncing;
    private Boolean stoppedByError;
    /**
     * A Long rather than an int, so counts above Integer.MAX_VALUE fit; it stays null until set.
     */
    private Long serverTotalCount;
    /**
     * A Long number, not a Date; its unit is whatever the writer uses.
     */
    private Long lastSyncFinishedTime;

    public LinkRecord() {
    }

    public LinkRecord(Long recordId, Long groupId, Boolean syncing, Boolean stoppedByError, Long serverTotalCount, Long lastSyncFinishedTime) {
        this.recordId = recordId;
        this.groupId = groupId;
        this.syncing = syncing;
        this.stoppedByError = stoppedByError;
        this.serverTotalCount = serverTotalCount;
        this.lastSyncFinishedTime = lastSyncFinishedTime;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Boolean getSyncing() {
        return syncing;
    }

    public void setSyncing(Boolean syncing) {
        this.syncing = syncing;
    }

    public Boolean getStoppedByError() {
        return stoppedByError;
    }

    public void setStoppedByError(Boolean stoppedByError) {
        this.stoppedByError = stoppedByError;
    }

    public Long getServerTotalCount() {
        return serverTotalCount;
    }

    public void setServerTotalCount(Long serverTotalCount) {
        this.serverTotalCount = serverTotalCount;
    }

    public Long getLastSyncFinishedTime() {
        return lastSyncFinishedTime;
    }

    public void setLastSyncFinishedTime(Long lastSyncFinishedTime) {
        this.lastSyncFinishedTime = lastSyncFinishedTime;
    }

}
