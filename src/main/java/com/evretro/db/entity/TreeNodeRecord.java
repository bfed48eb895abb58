package com.evretro.db.entity;

/**
 * A profession stored in ta_user_profession, with the id of its parent profession.
 */
public class TreeNodeRecord {

    private Long id;
    private Long parentId;
    private String name;

    public TreeNodeRecord() {
    }

    public TreeNodeRecord(Long id, Long parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
