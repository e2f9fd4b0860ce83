/*
 * Holds the user id in a public field that the constructor sets once.
 */
package com.taltevo.android.events.conversation;

/**
 * The conversation settings with the user targetUserId changed.
 */
public class UpdateConversationSettingEvent {
    public long targetUserId;

    public UpdateConversationSettingEvent(long targetUserId) {
        this.targetUserId = targetUserId;
    }
}
