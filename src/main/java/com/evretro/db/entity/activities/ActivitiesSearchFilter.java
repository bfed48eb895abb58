/*
 * Plain data holder for one filter entry, with a nullable Long id and parent id, a name, a style
 * name string and an Integer sort key; accessors copy values in and out with no validation.
 */
package com.evretro.db.entity.activities;

/**
 * An activity search filter entry: id, parent id, name, list item style name and sort order.
 */
public class ActivitiesSearchFilter {

    private Long id;
    /**
     * Holds the id of another entry; nothing here checks that it exists.
     */
    private Long fid;
    private String name;
    private String listItemStyleName;
    /**
     * An Integer wrapper, so it may be null; sorting by it through unboxing needs a null check
     * first.
     */
    private Integer sort;

    public ActivitiesSearchFilter() {
    }

    public ActivitiesSearchFilter(Long id, Long fid, String name, String listItemStyleName, Integer sort) {
        this.id = id;
        this.fid = fid;
        this.name = name;
        this.listItemStyleName = listItemStyleName;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFid() {
        return fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListItemStyleName() {
        return listItemStyleName;
    }

    public void setListItemStyleName(String listItemStyleName) {
        this.listItemStyleName = listItemStyleName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
