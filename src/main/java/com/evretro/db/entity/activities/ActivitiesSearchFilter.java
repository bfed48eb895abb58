package com.evretro.db.entity.activities;

/**
 * An activity search filter entry: id, parent id, name, list item style name and sort order.
 */
public class ActivitiesSearchFilter {

    private Long typeId;
    private Long tagId;
    private String keyword;
    private String place;
    private Integer status;

    public ActivitiesSearchFilter() {
    }

    public ActivitiesSearchFilter(Long typeId, Long tagId, String keyword, String place, Integer status) {
        this.typeId = typeId;
        this.tagId = tagId;
        this.keyword = keyword;
        this.place = place;
        this.status = status;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
