package com.taltevo.android.message.client;

/**
 * The kinds of message sessions, told by their participants (MessageSession.getSessionType).
 */
public enum MessageSessionType {
    /** a group's chat: the group is the one participant */
    GROUP_SESSION,
    /** two users */
    U2U_SESSION,
    /** the messages one user gets from the app in the context of another (a single user channel) */
    U2U_CONTEXT_SESSION,
    /** a user and a group: what the group sends to the user */
    U2G_SESSION,
    /** two groups */
    G2G_SESSION
}
