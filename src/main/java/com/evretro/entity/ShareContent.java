/*
 * Five public strings, all null after the only constructor until the caller assigns them.
 */
package com.evretro.entity;

/**
 * 分享内容: a page to share that is none of the app's entities.
 */
public class ShareContent {

    public String title;
    public String description;
    public String content;
    public String url;
    public String imageUrl;

    public ShareContent() {
    }
}
