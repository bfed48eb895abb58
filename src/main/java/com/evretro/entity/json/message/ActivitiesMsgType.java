package com.evretro.entity.json.message;

/**
 * The ordinal is what gets parceled, so new types belong at the end.
 */
public enum ActivitiesMsgType {
    /**
     * A报名
     */
    AATTEND,

    /**
     * A报名取消
     */
    AATTENDCANCEL,

    /**
     * A新的留言
     */
    ACONSULT,

    /**
     * A留言回复
     */
    ACONSULTRE,

    /**
     * A新的评论
     */
    ACOMMENT,

    /**
     * A已发布
     */
    AAUDITED,

    /**
     * A驳回
     */
    AAREJECT,

    /**
     * A已更新
     */
    AUPDATED,
}
