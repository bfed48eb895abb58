/*
 * Constants' ordinals are stored in parcels, so their order matters.
 */
package com.evretro.entity.json.article;

/**
 * 文章的阅读权限等级
 */
public enum ArticlePermissions {

    PUBLIC,SELF,FRIENDS

}
