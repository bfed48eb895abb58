/*
 * Pairs a string key with a value of any type, in two public fields.
 */
package com.evretro.entity;

/**
 * 键值对
 */
public class KeyValuePair<T> {

    public String key;
    public T value;

}
