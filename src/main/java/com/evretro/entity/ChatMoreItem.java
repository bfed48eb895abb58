/*
 * Holds three int values set together by the constructor; the fields are public and stay writable
 * afterwards.
 */
package com.evretro.entity;

/**
 * 聊天更多菜单项: a label, an icon above it and the type code that the menu switches on.
 */
public class ChatMoreItem {

    public int text;
    public int iconRes;
    public int type;

    public ChatMoreItem(int text, int iconRes, int type) {
        this.text = text;
        this.iconRes = iconRes;
        this.type = type;
    }
}
