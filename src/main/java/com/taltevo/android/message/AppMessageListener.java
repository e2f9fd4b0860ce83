/*
 * Callback contract for message delivery: onMessage takes a batch, and onHandleRealTimeMessage
 * takes one message.
 */
package com.taltevo.android.message;

import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * Hears the messages of one message app (MessageReceiver.addMessageListener): each fetched page,
 * and each message that arrives in real time.
 */
public interface AppMessageListener {
    void onMessage(List<MessageDTO> messages);

    void onHandleRealTimeMessage(MessageDTO message);
}
