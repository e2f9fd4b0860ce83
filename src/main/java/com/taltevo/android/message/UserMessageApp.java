package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;

/**
 * The user's messages in the app: the sessions (conversations) they fall into, what is known of
 * each session's participants, and the session the user has open.
 */
public class UserMessageApp {
    private final MessageSessionManager mMessageSessionManager;
    private final AssistInfoProvider mAssistInfoProvider;
    private volatile MessageSession mActiveMessageSession;

    public UserMessageApp(Context context) {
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
     * The session on screen (null when none is): its new messages need no notification.
     */
    public void setActiveMessageSession(MessageSession messageSession) {
        mActiveMessageSession = messageSession;
    }
}
