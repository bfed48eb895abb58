/*
 * Lists three kinds of family relation: father, mother, and any other.
 */
package com.evretro.entity;

/**
 * 家庭关系类型.
 *
 */
public enum FamilyRelation {
    FATHER,
    MOTHER,
    OTHER
}
