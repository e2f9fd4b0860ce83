package com.taltevo.android.message.conversation.data;

/**
 * What a row of the message list stands for.
 */
public enum MessageSnapshotType {
    /** a conversation: its last message */
    MESSAGE_SESSION
}
