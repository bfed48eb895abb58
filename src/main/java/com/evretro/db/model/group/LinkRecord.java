package com.evretro.db.model.group;

/**
 * The member sync state of one group, stored in tb_group_member_data_sync_record: whether a sync
 * runs, whether an error stopped it, the server's member count and the last finished sync time.
 */
public class LinkRecord {

    private Long recordId;
    private Long ownerId;
    private Boolean enabled;
    private Boolean visible;
    private Long parentId;
    private Long rootId;

    public LinkRecord() {
    }

    public LinkRecord(Long recordId, Long ownerId, Boolean enabled, Boolean visible, Long parentId, Long rootId) {
        this.recordId = recordId;
        this.ownerId = ownerId;
        this.enabled = enabled;
        this.visible = visible;
        this.parentId = parentId;
        this.rootId = rootId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getRootId() {
        return rootId;
    }

    public void setRootId(Long rootId) {
        this.rootId = rootId;
    }

}
