/*
 * An immutable pair of row kind and row payload that the conversation list shows.
 */
package com.taltevo.android.message.conversation;

import com.taltevo.android.message.conversation.holder.MessageHolderType;

/**
 * A row of a conversation: its kind and what it shows (a time as Long, or a ConversationMessage).
 */
public class MessagePackage {
    private final MessageHolderType type;
    /**
     * Callers cast by type: TIME rows carry a Long, message rows a ConversationMessage.
     */
    private final Object data;

    public MessagePackage(MessageHolderType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public MessageHolderType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
