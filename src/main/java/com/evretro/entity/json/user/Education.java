/*
 * Lists education levels from primary school to doctorate, each holding a fixed Chinese display
 * label that getLabel returns unchanged.
 */
package com.evretro.entity.json.user;

/**
 * 教育程度. UserJson parcels this enum by ordinal and the user record stores its name, so the
 * constants keep their order and names.
 */
public enum Education {
    PRIMARY("小学"),
    JUNIOR("初中"),
    SENIOR("高中"),
    COLLEGE("大专"),
    BACHELOR("本科"),
    MASTER("硕士"),
    DOCTOR("博士");

    private final String label;

    Education(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
