/*
 * Builds MessageSession values from ids and rebuilds them from identifier strings. The builders
 * set only the channel list and the category. getMessageSession reverses
 * MessageSession.getSessionIdentifier, so a session can be passed around as a string and recovered
 * later.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the user's sessions: with another user, with a group the user gets messages from, or a
 * group's chat; categoryId puts the session in a category (null for none). getMessageSession gives
 * back the session that an identifier (MessageSession.getSessionIdentifier) names.
 */
public class MessageSessionManager {
    private final Context context;

    public MessageSessionManager(Context context) {
        this.context = context;
    }

    public MessageSession getUserToUserSession(long peerUid, String categoryId) {
        // The peer channel comes first and the own channel second; the order does not matter to
        // the identifier, which sorts its members.
        return newSession(categoryId, new MessageChannel(ChannelType.USER.getCode(), String.valueOf(peerUid)),
                new MessageChannel(ChannelType.USER.getCode(), String.valueOf(LocalPreferences.getUid(context))));
    }

    public MessageSession getUserToGroupSession(long uid, long groupId, String categoryId) {
        // Uses the uid passed in, not the logged-on user's.
        return newSession(categoryId, new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)),
                new MessageChannel(ChannelType.USER.getCode(), String.valueOf(uid)));
    }

    public MessageSession getGroupSession(long groupId, String categoryId) {
        return newSession(categoryId, new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
    }

    /**
     * The session named by sessionIdentifier; null for null or an identifier of no session.
     */
    public MessageSession getMessageSession(String sessionIdentifier) {
        if (sessionIdentifier == null || sessionIdentifier.isEmpty()) {
            return null;
        }
        String members = sessionIdentifier;
        String categoryId = null;
        // Splits at the first '#', so everything after it is the category; a trailing '#' gives an
        // empty category rather than null.
        int hash = sessionIdentifier.indexOf('#');
        if (hash >= 0) {
            members = sessionIdentifier.substring(0, hash);
            categoryId = sessionIdentifier.substring(hash + 1);
        }
        List<MessageChannel> participants = new ArrayList<>();
        // Example: "a:3|x:9#c" gives channels (a, 3) and (x, 9) in that order, with category c.
        // Each member splits at its first colon, so a token may contain ':' but a type may not.
        for (String member : members.split("\\|")) {
            int colon = member.indexOf(':');
            // A member with no colon or an empty type makes the whole identifier invalid,
            // including one that is only a category, such as "#c".
            if (colon <= 0) {
                return null;
            }
            participants.add(new MessageChannel(member.substring(0, colon), member.substring(colon + 1)));
        }
        MessageSession session = new MessageSession();
        session.setParticipants(participants);
        session.setCategoryId(categoryId);
        return session;
    }

    private static MessageSession newSession(String categoryId, MessageChannel... channels) {
        List<MessageChannel> participants = new ArrayList<>();
        for (MessageChannel channel : channels) {
            participants.add(channel);
        }
        MessageSession session = new MessageSession();
        session.setParticipants(participants);
        session.setCategoryId(categoryId);
        return session;
    }
}
