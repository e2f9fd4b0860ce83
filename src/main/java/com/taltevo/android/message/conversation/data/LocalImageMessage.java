/*
 * Supplies an image path as the body of an outgoing message. LocalMessage.send finds that the path
 * names an existing file, uploads it and replaces the body with the returned uri.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;

/**
 * An image message: the image file is uploaded, its uri is the body.
 */
public class LocalImageMessage extends LocalMessage {
    private String imagePath;

    public LocalImageMessage(Conversation conversation, MessageSession messageSession) {
        super(conversation, messageSession);
    }

    /**
     * Must be set before execute. A path that is not an existing file is posted unchanged as the
     * body.
     */
    public LocalImageMessage setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.IMAGE;
    }

    @Override
    protected String getBody() {
        return imagePath;
    }
}
