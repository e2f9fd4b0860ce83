/*
 * Carries a new conversation title to whoever listens for it.
 */
package com.taltevo.android.message.conversation.event;

/**
 * The conversation's title changed (its names were loaded): the conversation screen shows it.
 */
public class UpdateConversationTitleEvent {
    public final String title;

    public UpdateConversationTitleEvent(String title) {
        this.title = title;
    }
}
