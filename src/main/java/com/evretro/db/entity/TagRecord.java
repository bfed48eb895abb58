/*
 * Data holder for a tag with an id, a tag id string, two icon URLs and a name; three of the values
 * are reachable under two accessor names, their own and an alias.
 */
package com.evretro.db.entity;

/**
 * A life record image tag stored in tb_user_life_record_tag.
 */
public class TagRecord {

    private Long id;
    private String tagId;
    /**
     * Shared by getIconUrl/setIconUrl and getCode/setCode; a write through either pair is seen by
     * both.
     */
    private String iconUrl;
    /**
     * Also read and written as description, through getDescription and setDescription.
     */
    private String selIconUrl;
    /**
     * Also read and written as remark, so setRemark replaces the name.
     */
    private String name;

    public TagRecord() {
    }

    /**
     * Takes iconUrl, selIconUrl and name directly; the alias names have no constructor parameters
     * of their own.
     */
    public TagRecord(Long id, String tagId, String iconUrl, String selIconUrl, String name) {
        this.id = id;
        this.tagId = tagId;
        this.iconUrl = iconUrl;
        this.selIconUrl = selIconUrl;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelIconUrl() {
        return selIconUrl;
    }

    public void setSelIconUrl(String selIconUrl) {
        this.selIconUrl = selIconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The tag's icon, selected icon and name under the names of the server's tag fields. */
    public String getCode() {
        return iconUrl;
    }

    /**
     * Overwrites iconUrl; there is no separate code field.
     */
    public void setCode(String code) {
        this.iconUrl = code;
    }

    public String getDescription() {
        return selIconUrl;
    }

    public void setDescription(String description) {
        this.selIconUrl = description;
    }

    public String getRemark() {
        return name;
    }

    public void setRemark(String remark) {
        this.name = remark;
    }

}
