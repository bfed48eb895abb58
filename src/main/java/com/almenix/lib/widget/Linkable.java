/*
 * Callback a text view implements to learn, for each touch event, whether a link took it.
 */
package com.almenix.lib.widget;

/**
 * A text view told by LinkMovementHelper whether a touch landed on a link.
 */
public interface Linkable {
    void setLinkHit(boolean hit);
}
