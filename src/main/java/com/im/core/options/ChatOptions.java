/*
 * Declares the switches a chat setup reads: the process name, invitation and group behaviour,
 * acknowledgements, debug mode, and notification sound, vibration and speaker playback.
 */
package com.im.core.options;

/**
 * Settings the chat helper applies to the chat SDK and to message notifications.
 */
public interface ChatOptions {
    /** Name of the process in which the chat SDK runs. */
    String getAppProcessName();

    boolean isAcceptInvitationAlways();

    boolean isRequireAck();

    boolean isRequireDeliveryAck();

    boolean isAllowChatroomOwnerLeave();

    boolean isDeleteMessagesOnExitGroup();

    boolean isAutoAcceptGroupInvitation();

    boolean isDebugMode();

    boolean isNotifyEnabled();

    boolean isSoundEnabled();

    boolean isVibrateEnabled();

    /** Whether voice messages play through the speaker. */
    boolean isSpeakerEnabled();
}
