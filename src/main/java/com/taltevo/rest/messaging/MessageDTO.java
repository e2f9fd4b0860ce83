/*
 * Holds one message of an app. It names the app, the message's sequence in the store, the channels
 * it goes to, the body text with its body type, a string map of meta data with the app that meta
 * belongs to, and the create time and sender. toJson and toString both go through
 * StringHelper.toJsonString. fromJson reads text back with a plain Gson instance.
 */
package com.taltevo.rest.messaging;

import com.google.gson.Gson;
import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * A message of an app: its channels, body, meta data and its place in the server's store.
 */
public class MessageDTO {
    private Long appId;
    /**
     * A boxed Long, so null means no store position has been assigned yet.
     */
    private Long storeSequence;
    /**
     * The annotation records MessageChannel as the element type of the channel list.
     */
    @ItemType(MessageChannel.class)
    private List<MessageChannel> channels;
    /**
     * A raw string; bodyType is the only field that says how to read it.
     */
    private String body;
    /**
     * String keys to string values only; structured meta has to be flattened to strings before it
     * is put here.
     */
    private Map<String, String> meta;
    private Long metaAppId;
    /**
     * A boxed Long with no unit fixed by this class.
     */
    private Long createTime;
    private Long senderUid;
    private String bodyType;

    /**
     * Reads a message stored by toJson; a blank string gives null.
     */
    public static MessageDTO fromJson(String json) {
        // Builds a fresh Gson on every call and fills the fields by their names, so a JSON key
        // that differs from a field name is dropped silently.
        return new Gson().fromJson(json, MessageDTO.class);
    }

    /**
     * Gives the same text as toString; both call StringHelper.toJsonString.
     */
    public String toJson() {
        return StringHelper.toJsonString(this);
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getStoreSequence() {
        return storeSequence;
    }

    public void setStoreSequence(Long storeSequence) {
        this.storeSequence = storeSequence;
    }

    public List<MessageChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<MessageChannel> channels) {
        this.channels = channels;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    public Long getMetaAppId() {
        return metaAppId;
    }

    public void setMetaAppId(Long metaAppId) {
        this.metaAppId = metaAppId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
