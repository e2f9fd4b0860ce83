/*
 * A mutable record of one stored message, filled and written by ConversationMessageBuilder and
 * tracked by path through PathObject.
 */
package com.taltevo.android.message.conversation.data;

/**
 * A message of a conversation as stored (table_conversation_message): the session it belongs to,
 * its sender (a user id), its body type (BodyType code), the message itself as json, when it was
 * made, whether it was read, its sending state (STATE_*) and its place in the server's store
 * (messages not yet sent come after all others).
 */
public class ConversationMessage extends PathObject {
    public static final int STATE_SENT = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_FAILED = 2;

    public int id;
    public String sessionIdentifier;
    public long sender;
    public String bodyType;
    public String json;
    /**
     * Null when the row has none, in which case MessagePackageProvider treats the time as 0.
     */
    public Long createTime;
    public boolean isRead;
    public int state;
    /**
     * Defaults to Long.MAX_VALUE, which stays in place when a row has no store_sequence.
     */
    public long storeSequence = Long.MAX_VALUE;

    public ConversationMessage() {
        this(null);
    }

    public ConversationMessage(Path path) {
        super(path);
    }
}
