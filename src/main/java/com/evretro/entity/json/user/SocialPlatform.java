/*
 * Three platform constants, QQ, WECHAT and SINAWB, with no fields or methods.
 */
package com.evretro.entity.json.user;

public enum SocialPlatform {
    QQ, WECHAT, SINAWB
}
