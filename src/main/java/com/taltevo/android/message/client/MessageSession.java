/*
 * Describes one conversation by its channels and optional category, and derives from them what
 * callers need: its kind, an identifier string that MessageSessionManager can parse back, and the
 * peer as seen from a given user. Every method reads the participants list as it is at the time of
 * the call, and none of them change it.
 */
package com.taltevo.android.message.client;

import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message session (a conversation): its participants (user and group channels) and, for a
 * session in the context of a category, the category's id.
 */
public class MessageSession {
    private List<MessageChannel> participants;
    private String categoryId;

    public List<MessageChannel> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MessageChannel> participants) {
        this.participants = participants;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The kind of session its participants make; null for none or more than two.
     */
    public MessageSessionType getSessionType() {
        if (participants == null || participants.isEmpty() || participants.size() > 2) {
            return null;
        }
        int groups = 0;
        for (MessageChannel channel : participants) {
            // A channel counts as a group only when its type equals the GROUP code exactly, so a
            // null type counts as not a group.
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                groups++;
            }
        }
        // Example: one group channel gives GROUP_SESSION and one user channel gives
        // U2U_CONTEXT_SESSION; a user and a group give U2G_SESSION whichever of them comes first.
        if (participants.size() == 1) {
            return groups == 1 ? MessageSessionType.GROUP_SESSION : MessageSessionType.U2U_CONTEXT_SESSION;
        }
        switch (groups) {
            case 0:
                return MessageSessionType.U2U_SESSION;
            case 1:
                return MessageSessionType.U2G_SESSION;
            default:
                return MessageSessionType.G2G_SESSION;
        }
    }

    /**
     * Names the session the same whatever the order of its participants: "type:token" of each,
     * sorted and joined by "|", followed by "#categoryId" for a session in a category.
     */
    public String getSessionIdentifier() {
        List<String> members = new ArrayList<>();
        if (participants != null) {
            for (MessageChannel channel : participants) {
                members.add(channel.getChannelType() + ":" + channel.getChannelToken());
            }
        }
        // Sorting makes the result independent of participant order, using plain string order, so
        // within one type a token "10" sorts before "9". Example: members written "x:9" and "a:3"
        // give "a:3|x:9", and with category c they give "a:3|x:9#c".
        Collections.sort(members);
        StringBuilder identifier = new StringBuilder();
        for (String member : members) {
            if (identifier.length() > 0) {
                identifier.append('|');
            }
            identifier.append(member);
        }
        if (categoryId != null) {
            identifier.append('#').append(categoryId);
        }
        return identifier.toString();
    }

    /**
     * The other side of the session for user uid: the first participant that is not uid's own
     * user channel; null when there is none.
     */
    public MessageChannel getSessionPeerMember(long uid) {
        if (participants == null) {
            return null;
        }
        // The uid is compared as its decimal string, so only a user channel whose token is exactly
        // that text is skipped; a group whose token equals uid is still returned.
        String own = String.valueOf(uid);
        for (MessageChannel channel : participants) {
            if (!(ChannelType.USER.getCode().equals(channel.getChannelType()) && own.equals(channel.getChannelToken()))) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The id of the other side for user uid; null when there is none or it is no number.
     */
    public Long getSessionPeerMemberId(long uid) {
        MessageChannel peer = getSessionPeerMember(uid);
        if (peer == null) {
            return null;
        }
        try {
            // Group tokens parse as well, so for a user-and-group session this gives the group's
            // id.
            return Long.parseLong(peer.getChannelToken());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The part of the assist-info keys ("user/message/mute/" + key) that names this session for
     * user uid: the peer's id.
     */
    public String getSessionAssistInfoKey(long uid) {
        Long peerId = getSessionPeerMemberId(uid);
        // Returns a string, never null: a missing or non-numeric peer gives an empty one.
        return peerId == null ? "" : String.valueOf(peerId);
    }
}
