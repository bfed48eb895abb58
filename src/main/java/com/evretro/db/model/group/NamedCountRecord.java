/*
 * Small data holder with a nullable Long record id, a name and an Integer sort key, stored and
 * returned without checks.
 */
package com.evretro.db.model.group;

/**
 * A group tag stored in tb_group_tag: name and sort order.
 */
public class NamedCountRecord {

    private Long recordId;
    private String name;
    /**
     * Integer wrapper, so it can be null; sorting on it by unboxing needs a null check.
     */
    private Integer sort;

    public NamedCountRecord() {
    }

    public NamedCountRecord(Long recordId, String name, Integer sort) {
        this.recordId = recordId;
        this.name = name;
        this.sort = sort;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
