/*
 * Turns the message app's incoming messages into conversation rows. onMessage and
 * onHandleRealTimeMessage both go through toConversationMessage, which works out each message's
 * session from its channels and decides its read state. The rows are then written to the
 * conversation message table in one bulk insert. The active session is the only state shared
 * between its setter and the conversion, and it decides which new messages come in read. The
 * session manager and participant info provider are created once and handed out through getters.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's messages in the app: the sessions (conversations) they fall into, what is known of
 * each session's participants, and the session the user has open. It hears the message app's
 * messages (ClientController) and keeps each in its conversation (table_conversation_message).
 */
public class UserMessageApp implements AppMessageListener {
    private final Context mContext;
    private final MessageSessionManager mMessageSessionManager;
    private final AssistInfoProvider mAssistInfoProvider;
    /**
     * volatile, so a session set on one thread is seen by the thread that converts messages; the
     * conversion reads it once into a local.
     */
    private volatile MessageSession mActiveMessageSession;

    public UserMessageApp(Context context) {
        mContext = context;
        mMessageSessionManager = new MessageSessionManager(context);
        mAssistInfoProvider = new AssistInfoProvider(context);
    }

    public MessageSessionManager getMessageSessionManager() {
        return mMessageSessionManager;
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return mAssistInfoProvider;
    }

    public MessageSession getMessageSession(String sessionIdentifier) {
        return mMessageSessionManager.getMessageSession(sessionIdentifier);
    }

    /**
     * The session on screen (null when none is): its new messages come in read.
     */
    public void setActiveMessageSession(MessageSession messageSession) {
        mActiveMessageSession = messageSession;
    }

    @Override
    public void onMessage(List<MessageDTO> messages) {
        // A null or empty batch writes nothing.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<ContentValues> rows = new ArrayList<>();
        for (MessageDTO message : messages) {
            // The uid is read again for each message, so read state follows the account logged in
            // at that moment.
            ConversationMessage conversationMessage = toConversationMessage(message, LocalPreferences.getUid(mContext));
            if (conversationMessage != null) {
                rows.add(ConversationMessageBuilder.toContentValues(conversationMessage));
            }
        }
        if (!rows.isEmpty()) {
            // One bulk insert covers the whole batch. Messages without channels were left out, and
            // a batch where every message was skipped inserts nothing.
            mContext.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONVERSATION_MESSAGE, rows.toArray(new ContentValues[0]));
        }
    }

    @Override
    public void onHandleRealTimeMessage(MessageDTO message) {
        // A real-time message goes through the same path as a batch of one.
        onMessage(Collections.singletonList(message));
    }

    /**
     * The message as kept in its conversation: the session of its channels (with its sender, for a
     * message between users); read when the user sent it or has its session open. Null for a
     * message without channels.
     */
    ConversationMessage toConversationMessage(MessageDTO message, long uid) {
        if (message.getChannels() == null || message.getChannels().isEmpty()) {
            return null;
        }
        // A copy, so adding the sender below leaves the message's own channel list untouched.
        List<MessageChannel> participants = new ArrayList<>(message.getChannels());
        boolean hasGroup = false;
        boolean hasSender = false;
        for (MessageChannel channel : participants) {
            hasGroup |= ChannelType.GROUP.getCode().equals(channel.getChannelType());
            // A user channel counts as the sender when its token equals the sender uid as text;
            // with no sender uid, that text is "null".
            hasSender |= ChannelType.USER.getCode().equals(channel.getChannelType())
                    && String.valueOf(message.getSenderUid()).equals(channel.getChannelToken());
        }
        // For a message outside a group whose channels lack its sender, the sender is added so the
        // session includes both users: channels [USER "42"] from sender 7 become [USER "42", USER
        // "7"].
        if (!hasGroup && !hasSender && message.getSenderUid() != null) {
            participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(message.getSenderUid())));
        }
        MessageSession session = new MessageSession();
        session.setParticipants(participants);

        ConversationMessage conversationMessage = new ConversationMessage();
        conversationMessage.sessionIdentifier = session.getSessionIdentifier();
        // A missing sender becomes 0.
        conversationMessage.sender = message.getSenderUid() == null ? 0 : message.getSenderUid();
        conversationMessage.bodyType = message.getBodyType();
        conversationMessage.json = message.toJson();
        conversationMessage.createTime = message.getCreateTime();
        MessageSession active = mActiveMessageSession;
        conversationMessage.isRead = conversationMessage.sender == uid
                || (active != null && conversationMessage.sessionIdentifier.equals(active.getSessionIdentifier()));
        conversationMessage.state = ConversationMessage.STATE_SENT;
        // Without a store sequence, the field keeps its ConversationMessage default.
        if (message.getStoreSequence() != null) {
            conversationMessage.storeSequence = message.getStoreSequence();
        }
        return conversationMessage;
    }
}
