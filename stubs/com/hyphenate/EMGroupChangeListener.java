// Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupChangeListener, which no registry serves;
// only the event the app handles.
package com.hyphenate;

public interface EMGroupChangeListener {
    void onGroupDestroyed(String groupId, String groupName);
}
