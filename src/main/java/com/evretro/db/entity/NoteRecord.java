/*
 * Plain data holder with a no-argument constructor for empty instances and an all-fields
 * constructor, each field read and written through its own getter and setter with no checks or
 * conversion. Id and uid are Long wrappers, so either can be null; the remaining fields are
 * Strings apart from one Date.
 */
package com.evretro.db.entity;

import java.util.Date;

/**
 * The signed-in account stored in tb_user_account: uid, user name, password, token and its
 * expiry time, chat password and contact mobile.
 */
public class NoteRecord {

    private Long id;
    private Long uid;
    private String username;
    private String password;
    private String token;
    /**
     * Stored and returned by reference, not copied, so changing the Date obtained from
     * getExpiresTime changes this record too.
     */
    private Date expiresTime;
    private String chatPassword;
    private String contactMobile;

    public NoteRecord() {
    }

    /**
     * Arguments follow field order; username, password and token are neighbouring String
     * parameters, so swapping two of them compiles without any error.
     */
    public NoteRecord(Long id, Long uid, String username, String password, String token, Date expiresTime, String chatPassword, String contactMobile) {
        this.id = id;
        this.uid = uid;
        this.username = username;
        this.password = password;
        this.token = token;
        this.expiresTime = expiresTime;
        this.chatPassword = chatPassword;
        this.contactMobile = contactMobile;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Date expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

}
