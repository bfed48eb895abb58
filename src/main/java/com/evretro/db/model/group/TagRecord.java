package com.evretro.db.model.group;

/**
 * A group type stored in tb_group_type: type id, name and sort order.
 */
public class TagRecord {

    private Long recordId;
    private Long ownerId;
    private String label;
    private Integer priority;

    public TagRecord() {
    }

    public TagRecord(Long recordId, Long ownerId, String label, Integer priority) {
        this.recordId = recordId;
        this.ownerId = ownerId;
        this.label = label;
        this.priority = priority;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

}
