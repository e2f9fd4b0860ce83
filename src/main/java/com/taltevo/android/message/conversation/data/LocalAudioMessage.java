/*
 * Builds the outgoing voice message: setAudio stores a uri and a length, and LocalMessage.execute
 * reads them back through getBody and getMeta. A body that names a local file is uploaded before
 * it is sent.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;

import java.util.Map;

/**
 * A voice message: the recording is uploaded, its uri is the body; its length (seconds) is in the
 * meta data "duration".
 */
public class LocalAudioMessage extends LocalMessage {
    private String uri;
    private int duration;

    public LocalAudioMessage(Conversation conversation, MessageSession messageSession) {
        super(conversation, messageSession);
    }

    /**
     * Call this before execute, which reads both values once. Without it the body is null and the
     * meta holds "0". It returns this so it can be chained into execute.
     */
    public LocalAudioMessage setAudio(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.AUDIO;
    }

    @Override
    protected String getBody() {
        return uri;
    }

    @Override
    protected Map<String, String> getMeta() {
        return meta("duration", String.valueOf(duration));
    }
}
