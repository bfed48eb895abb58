/*
 * Lists the five banner kinds; banner parcels store each constant's position, so order matters.
 */
package com.evretro.entity.json.content;

public enum BannerType {
    USER, ACTIVITIES, GROUPS, ARTICLE, URL
}
