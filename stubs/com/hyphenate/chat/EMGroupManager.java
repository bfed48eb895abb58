// Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager, which no registry serves: holds
// the group change listeners the app registers (group membership itself lives in ChatServer).
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }
}
