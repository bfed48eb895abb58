package com.evretro.db.entity;

import java.util.Date;

/**
 * The signed-in account stored in tb_user_account: uid, user name, password, token and its
 * expiry time, chat password and contact mobile.
 */
public class NoteRecord {

    private Long id;
    private Long ownerId;
    private String title;
    private String subtitle;
    private String content;
    private Date createdTime;
    private String tag;
    private String color;

    public NoteRecord() {
    }

    public NoteRecord(Long id, Long ownerId, String title, String subtitle, String content, Date createdTime, String tag, String color) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.createdTime = createdTime;
        this.tag = tag;
        this.color = color;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
