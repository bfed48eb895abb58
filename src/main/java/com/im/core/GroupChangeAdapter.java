/*
 * Lets a listener subclass override only the group events it reacts to, inheriting empty handlers
 * for the rest.
 */
package com.im.core;

import com.hyphenate.EMGroupChangeListener;

/**
 * Group change listener that ignores every event; subclasses override the ones they handle.
 */
public class GroupChangeAdapter implements EMGroupChangeListener {
    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
    }
}
