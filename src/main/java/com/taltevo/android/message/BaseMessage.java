/*
 * Plain mutable record with public fields, which BaseMessageBuilder maps to one table row.
 */
package com.taltevo.android.message;

/**
 * A fetched message as it is stored (table_base_message): its app, its place in the server's store,
 * the message itself as json, and the account it was fetched for.
 */
public class BaseMessage {
    public Long appId;
    public long storeSequence;
    public String json;
    public long loginAccount;
}
