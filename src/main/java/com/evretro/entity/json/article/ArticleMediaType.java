/*
 * Kinds of attachment; their ordinals are parceled, so order matters.
 */
package com.evretro.entity.json.article;

public enum ArticleMediaType {
    AUDIO,VIDEO
}
