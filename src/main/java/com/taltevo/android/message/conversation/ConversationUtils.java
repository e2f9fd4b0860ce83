/*
 * Static helpers for conversation screens: picking the row holder for a message kind, reading from
 * assist info whether the session's peer sends notices, and clearing the new-message notification.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.holder.ImageMsgHolder;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.message.conversation.holder.MessagePackageHolder;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.UserMessageType;

public class ConversationUtils {
    /**
     * The id of the notification of new conversation messages (MessageSnapshotMaker).
     */
    private static final int NOTIFICATION_ID = 1;

    public static MessagePackageHolder getHolder(Conversation conversation, MessageHolderType type) {
        // Image rows get their own holder class, while every other kind shares
        // MessagePackageHolder, which is given the type.
        if (type == MessageHolderType.IMAGE) {
            return new ImageMsgHolder(conversation);
        }
        return new MessagePackageHolder(conversation, type);
    }

    /**
     * What kind of messages the session's other side sends (NOTICE for a notice sender), as its
     * assist info "user/message/type/" (per category, when the session has one) or
     * "group/message/type/" tells; null when it tells none.
     */
    public static UserMessageType getMessageType(Context context, String sessionIdentifier) {
        MessageSession session = TaltevoApp.getUserMessageApp().getMessageSession(sessionIdentifier);
        // The peer is found relative to the logged-on user, so the key below always names the
        // other side of the session.
        MessageChannel peer = session == null ? null : session.getSessionPeerMember(LocalPreferences.getUid(context));
        if (peer == null || peer.getChannelType() == null) {
            return null;
        }
        String key;
        if (ChannelType.GROUP.getCode().equals(peer.getChannelType())) {
            key = "group/message/type/" + peer.getChannelToken();
        } else {
            // Example: a group peer with token 7 reads "group/message/type/7"; a user peer with
            // token 42 reads "user/message/type/42", or "user/message/type/c" when the session's
            // category is c.
            key = "user/message/type/" + (session.getCategoryId() != null ? session.getCategoryId() : peer.getChannelToken());
        }
        // Only this session's own row is read, without the fallback of getMostAppropriateInfo, and
        // any value other than the NOTICE code gives null.
        String value = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(sessionIdentifier, key);
        return UserMessageType.NOTICE.getCode().equals(value) ? UserMessageType.NOTICE : null;
    }

    /**
     * The session is open (or was just left): the notification of its new messages is read.
     */
    public static void conversationUpdateMessageSnapshot(Context context, MessageSession messageSession) {
        // Cancels by the single fixed id, so the one notification is cleared whichever session is
        // passed.
        NotificationUtils.cancelNotification(context, NOTIFICATION_ID);
    }
}
