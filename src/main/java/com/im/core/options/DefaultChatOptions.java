/*
 * Supplies one fixed answer per chat option; only the process name depends on the context, and
 * none of the values can change after construction.
 */
package com.im.core.options;

import android.content.Context;

/**
 * Default chat settings: the SDK runs in the app's main process (named after its package), read
 * acks are sent, invitations are accepted, and messages notify with sound and vibration; voice
 * plays through the speaker.
 */
public class DefaultChatOptions implements ChatOptions {
    private final String processName;

    public DefaultChatOptions(Context context) {
        // Android names an app's main process after its package unless the manifest assigns
        // another, so this matches the main process.
        this.processName = context.getPackageName();
    }

    @Override
    public String getAppProcessName() {
        return processName;
    }

    @Override
    public boolean isAcceptInvitationAlways() {
        return true;
    }

    @Override
    public boolean isRequireAck() {
        return true;
    }

    @Override
    public boolean isRequireDeliveryAck() {
        // Delivery acknowledgements stay off, unlike the read acknowledgement above.
        return false;
    }

    @Override
    public boolean isAllowChatroomOwnerLeave() {
        return true;
    }

    @Override
    public boolean isDeleteMessagesOnExitGroup() {
        return true;
    }

    @Override
    public boolean isAutoAcceptGroupInvitation() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        // Debug mode and delivery acknowledgements are the only switches returned as false.
        return false;
    }

    @Override
    public boolean isNotifyEnabled() {
        return true;
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public boolean isVibrateEnabled() {
        return true;
    }

    @Override
    public boolean isSpeakerEnabled() {
        return true;
    }
}
