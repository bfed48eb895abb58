package com.evretro.db.model.group;

/**
 * A group tag stored in tb_group_tag: name and sort order.
 */
public class NamedCountRecord {

    private Long recordId;
    private String name;
    private Integer count;

    public NamedCountRecord() {
    }

    public NamedCountRecord(Long recordId, String name, Integer count) {
        this.recordId = recordId;
        this.name = name;
        this.count = count;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
