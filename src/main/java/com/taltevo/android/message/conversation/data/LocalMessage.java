/*
 * Drives one outgoing message through its life. execute builds a MessageDTO from the subclass's
 * body type, body and meta, stores it as a conversation row in the SENDING state and calls send;
 * resend rebuilds the DTO from a stored row instead. send either uploads a local file body or
 * posts the DTO. The upload and REST callbacks on this same object then move the stored row to
 * SENDING, SENT or FAILED through setState. rowId and messageDTO are the state these steps share,
 * so execute or resend must run before any callback.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.ClientController;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.messaging.MessageDTO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A message the user sends in a conversation: it is kept in the conversation at once (sending);
 * a body that is a local file (an image, a recording) is uploaded first and its uri becomes the
 * body; then it goes to the server, and is marked sent, or failed (to be sent again with resend).
 */
public abstract class LocalMessage implements RestCallback, UploadRestCallback {
    protected final Conversation conversation;
    protected final MessageSession messageSession;
    private final Context context;
    /**
     * Id of the cache row this message updates. It is -1 when the insert returned no uri, and then
     * every state change does nothing.
     */
    private long rowId;
    /**
     * The DTO being sent. After an upload its body is swapped for the returned uri, so later sends
     * post the uri rather than the file path.
     */
    private MessageDTO messageDTO;

    protected LocalMessage(Conversation conversation, MessageSession messageSession) {
        this.conversation = conversation;
        this.messageSession = messageSession;
        this.context = conversation.getContext();
    }

    protected abstract BodyType getBodyType();

    protected abstract String getBody();

    /**
     * The message's meta data; null for none.
     */
    protected Map<String, String> getMeta() {
        return null;
    }

    /**
     * getBody and getMeta are read once here, so the subclass setters must be called first. The
     * user's own message is stored as already read.
     */
    public void execute() {
        messageDTO = new MessageDTO();
        messageDTO.setAppId(ClientController.APP_ID_MESSAGING);
        messageDTO.setChannels(messageSession.getParticipants());
        messageDTO.setSenderUid(LocalPreferences.getUid(context));
        messageDTO.setBodyType(getBodyType().getCode());
        messageDTO.setBody(getBody());
        messageDTO.setMeta(getMeta());
        messageDTO.setCreateTime(System.currentTimeMillis());

        ConversationMessage message = new ConversationMessage();
        message.sessionIdentifier = messageSession.getSessionIdentifier();
        message.sender = messageDTO.getSenderUid();
        message.bodyType = messageDTO.getBodyType();
        message.json = messageDTO.toJson();
        message.createTime = messageDTO.getCreateTime();
        message.isRead = true;
        message.state = ConversationMessage.STATE_SENDING;
        // The row is inserted before any network work, so the message shows at once. The last
        // segment of the returned uri is the row id; for example, a uri ending in /42 gives 42.
        Uri uri = context.getContentResolver().insert(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.toContentValues(message));
        rowId = uri == null ? -1 : ContentUris.parseId(uri);
        send();
    }

    /**
     * Sends a message that failed again.
     */
    public void resend(ConversationMessage message) {
        // rowId is taken from the stored row even when its json no longer parses. In that case
        // nothing is sent and the row keeps its state.
        messageDTO = MessageDTO.fromJson(message.json);
        rowId = message.id;
        if (messageDTO == null) {
            return;
        }
        // Passing null json leaves the stored json as it was.
        setState(ConversationMessage.STATE_SENDING, null);
        send();
    }

    private void send() {
        String body = messageDTO.getBody();
        // A body that names an existing local file is uploaded first, and the upload callback
        // calls send again with the uri as the body. A null body skips this check and is posted as
        // it is.
        if (body != null && new File(body).isFile()) {
            new UploadRequest(context, body, this).call();
            return;
        }
        SendMessageRequest request = new SendMessageRequest(context, messageDTO);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A missing level anywhere in the upload answer counts as a failure, which marks the row
        // FAILED so the user can resend it.
        if (response == null || response.getResponse() == null || response.getResponse().getUri() == null) {
            onUploadFailed(request, null);
            return;
        }
        // The uri replaces the file path in both the DTO and the stored json before the second
        // send. A later resend of this row therefore starts from the uri, not the file.
        messageDTO.setBody(response.getResponse().getUri());
        setState(ConversationMessage.STATE_SENDING, messageDTO.toJson());
        send();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        setState(ConversationMessage.STATE_FAILED, null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed response marks the row SENT; the response body is not inspected.
        setState(ConversationMessage.STATE_SENT, null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        setState(ConversationMessage.STATE_FAILED, null);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private void setState(int state, String json) {
        // Without a stored row there is nothing to update, so the state change is dropped.
        if (rowId < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ConversationMessageBuilder.KEY_STATE, state);
        if (json != null) {
            values.put(ConversationMessageBuilder.KEY_JSON, json);
        }
        // Updates only this row, by appending rowId to the table uri.
        context.getContentResolver().update(ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, rowId), values, null, null);
    }

    /**
     * Builds a one-entry mutable map for a subclass's getMeta; for example, meta("duration", "5")
     * gives a map holding only duration=5.
     */
    protected static Map<String, String> meta(String key, String value) {
        Map<String, String> meta = new HashMap<>();
        meta.put(key, value);
        return meta;
    }

    /**
     * Sends a message (its channels, body and meta data) to /user/sendMessage.
     */
    static class SendMessageRequest extends RestRequestBase {
        /**
         * Posts the DTO as the request data to the send endpoint and expects a plain string
         * response.
         */
        SendMessageRequest(Context context, MessageDTO message) {
            super(context, message);
            setApi("/user/sendMessage");
            setResponseClazz(StringRestResponse.class);
        }
    }
}
