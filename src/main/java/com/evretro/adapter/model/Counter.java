/*
 * Mutable wrapper around one public int count, zero until assigned.
 */
package com.evretro.adapter.model;

public class Counter {
    public int count;
}
