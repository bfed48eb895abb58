/*
 * Holds one record of an id, a type id, a name and a sort value, filled either through the full
 * constructor or through the setters after the no-argument constructor.
 */
package com.evretro.db.model.group;

/**
 * A group type stored in tb_group_type: type id, name and sort order.
 */
public class TagRecord {

    /**
     * All four fields are boxed or references, so each stays null until it is set, unlike the
     * primitive ids in the other records.
     */
    private Long recordId;
    private Long typeId;
    private String name;
    private Integer sort;

    public TagRecord() {
    }

    public TagRecord(Long recordId, Long typeId, String name, Integer sort) {
        this.recordId = recordId;
        this.typeId = typeId;
        this.name = name;
        this.sort = sort;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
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
