/*
 * Supplies plain text as the body of an outgoing TEXT message; setText must be called before
 * LocalMessage.execute reads it.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;

public class LocalTextMessage extends LocalMessage {
    private String text;

    public LocalTextMessage(Conversation conversation, MessageSession messageSession) {
        super(conversation, messageSession);
    }

    /**
     * A null text is stored and posted as a null body.
     */
    public LocalTextMessage setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.TEXT;
    }

    @Override
    protected String getBody() {
        return text;
    }
}
