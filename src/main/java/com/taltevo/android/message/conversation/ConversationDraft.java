/*
 * A plain holder for unsent message text and the time kept with it; nothing here checks or changes
 * either value.
 */
package com.taltevo.android.message.conversation;

/**
 * The text the user typed in a conversation and did not send, with the time it was kept.
 */
public class ConversationDraft {
    private String text;
    private long time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
