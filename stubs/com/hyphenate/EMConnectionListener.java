// Stand-in for the Hyphenate (Easemob) chat SDK's EMConnectionListener, which no registry serves:
// told when the chat stand-in's client logs in (connected) or is logged out by the server.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
