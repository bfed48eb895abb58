/*
 * A marker class with no fields, so only its type carries meaning.
 */
package com.evretro.event.activity;

public class RefreshEvent {
}
