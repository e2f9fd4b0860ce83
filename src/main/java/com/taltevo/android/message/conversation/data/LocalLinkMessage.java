/*
 * Collects a link's four fields in a map and gives LocalMessage the map, serialized to json, as
 * the body it stores and sends.
 */
package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A link message: its body is the link as json (title, coverUri, content, actionUrl).
 */
public class LocalLinkMessage extends LocalMessage {
    private final Map<String, String> link = new HashMap<>();

    public LocalLinkMessage(Conversation conversation, MessageSession messageSession) {
        super(conversation, messageSession);
    }

    /**
     * Each call overwrites all four keys, so a second call replaces the first link entirely. Null
     * arguments are kept as null map values.
     */
    public LocalLinkMessage setLink(String title, String coverUri, String content, String actionUrl) {
        link.put("title", title);
        link.put("coverUri", coverUri);
        link.put("content", content);
        link.put("actionUrl", actionUrl);
        return this;
    }

    @Override
    protected BodyType getBodyType() {
        return BodyType.LINK;
    }

    @Override
    protected String getBody() {
        // The json is built on each call, so it reflects the last setLink made before execute
        // reads it.
        return GsonHelper.toJson(link);
    }
}
