/*
 * Tracks whether the logged-on user is connected to the message server and, on connect, starts
 * fetching the messages waiting for the messaging app. The constructor wires a single
 * MessageReceiver to the user's message store for APP_ID_MESSAGING, so every later query delivers
 * its results there. connect, disconnect and isConnected share the object's lock, so the flag they
 * guard is read and written by one call at a time.
 */
package com.taltevo.android.message.client;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.MessageReceiver;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushAndMessageDebugFragment;

/**
 * The user's link to the message server: connected after each logon (and bind or WeChat logon),
 * disconnected when the user goes offline. While connected, the messages of the message app that
 * wait on the server are fetched (MessageReceiver pages through them and hands them to the user's
 * messages, UserMessageApp, which keeps each in its conversation).
 */
public class ClientController {
    /**
     * The message app whose messages make up the user's conversations.
     */
    public static final long APP_ID_MESSAGING = 1L;

    private final Context mContext;
    private final MessageReceiver mMessageReceiver;
    private boolean mConnected;

    public ClientController(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is never held by the controller or its receiver.
        mContext = context.getApplicationContext();
        mMessageReceiver = new MessageReceiver(mContext);
        // Registered once here, so each queryMessage below needs no further setup to reach
        // UserMessageApp.
        mMessageReceiver.addMessageListener(APP_ID_MESSAGING, TaltevoApp.getUserMessageApp());
    }

    public MessageReceiver getMessageReceiver() {
        return mMessageReceiver;
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }

    /**
     * Connects for the logged-on user and fetches the messages waiting for the message app; does
     * nothing while no one is logged on.
     */
    public synchronized void connect() {
        if (!LocalPreferences.isLoggedIn(mContext)) {
            PushAndMessageDebugFragment.addLog("ClientController -> connect: not logged in");
            return;
        }
        // Set before the query, so isConnected is already true while the fetch runs; the early
        // return above leaves the flag as it was.
        mConnected = true;
        PushAndMessageDebugFragment.addLog("ClientController -> connect uid:" + LocalPreferences.getUid(mContext));
        mMessageReceiver.queryMessage(APP_ID_MESSAGING);
    }

    /**
     * @param offline true when the user went offline (logged off or the session ended), false
     *                for a disconnect that the next connect undoes
     */
    public synchronized void disconnect(boolean offline) {
        mConnected = false;
        PushAndMessageDebugFragment.addLog("ClientController -> disconnect offline:" + offline);
    }
}
