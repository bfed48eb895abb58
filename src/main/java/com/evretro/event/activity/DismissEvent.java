/*
 * A marker class with no fields; receivers learn only from its type.
 */
package com.evretro.event.activity;

public class DismissEvent {
}
