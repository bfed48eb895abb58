/*
 * Two constants, M and F; UserJson keeps its gender field as one of them.
 */
package com.evretro.entity.json.user;

public enum Gender {
    M,
    F;


}
