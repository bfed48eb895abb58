/*
 * A marker class with no fields; an instance signals by its type alone.
 */
package com.evretro.event.common;

public class FamilyRefreshEvent {
}
