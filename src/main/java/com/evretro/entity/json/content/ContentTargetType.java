/*
 * Enumerates the same five target kinds as a separate enum type.
 */
package com.evretro.entity.json.content;

public enum ContentTargetType {
    USER, ACTIVITIES, GROUPS, ARTICLE, URL
}
