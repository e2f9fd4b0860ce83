/*
 * Plain data holder for one row of the message list. All fields are public and are set directly by
 * whoever builds the row, with no checks.
 */
package com.taltevo.android.message.conversation.data;

/**
 * A row of the user's message list: a conversation (key: its session identifier) with its last
 * message's digest and time, unread count, title and icon, mute flag, message type and the draft
 * the user left in it. Rows of higher weight come first.
 */
public class MessageSnapshot {
    public MessageSnapshotType type;
    public int weight;
    public String key;
    public int unreadCount;
    /**
     * Boxed, so a row can have no time, token or category at all.
     */
    public Long time;
    public Long peerChannelToken;
    public Long categoryId;
    public String content;
    public int state;
    public String title;
    public String icon;
    public boolean isMute;
    public String messageType;
    public String editCache;
    public long editCacheTime;
}
