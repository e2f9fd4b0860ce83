/*
 * A plain row of the assist-info store: the session that saw it, its key and its value, all public
 * and unchecked.
 */
package com.taltevo.android.message.conversation.data;

/**
 * A piece of what is known about a conversation's participants (AssistInfoProvider): a name, an
 * avatar, a setting, under a key like "user/name/42", as seen in one session.
 */
public class AssistInfo {
    public String sessionIdentifier;
    public String tagKey;
    public String tagValue;
}
