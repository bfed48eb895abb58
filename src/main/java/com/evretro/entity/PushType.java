package com.evretro.entity;

/**
 * 推送消息类型.
 *
 */
public enum PushType {

    ACCOUNTLOGIN,//异地登录
    ACTIVITIESMESSAGE,//活动留言
    ACTIVITIESRECOMMEND,//推荐留言
    ACTIVITIESNOTIFY,//活动成功通知审核
    ACTIVITIESCHECKIN,//活动签到
    URL,//内嵌网址
    GROUPAPPLICATION,//申请加入小组
    GROUPVERIFY,//审核结果
    GROUPUSERDELED,//退出小组，被删
    GROUP,
    USER,
    ARTICLE,//文章
    AD;

}
