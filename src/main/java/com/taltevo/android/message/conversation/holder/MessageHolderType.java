/*
 * Selects how MessagePackageHolder draws a row; only TIME and NOTIFY are not message content.
 */
package com.taltevo.android.message.conversation.holder;

/**
 * The kinds of rows of a conversation: the time between messages, a notice line, and the
 * messages by what they hold.
 */
public enum MessageHolderType {
    TIME,
    NOTIFY,
    TEXT,
    IMAGE,
    AUDIO,
    LINK,
    UNSUPPORT
}
