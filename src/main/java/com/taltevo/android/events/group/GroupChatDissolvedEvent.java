/*
 * Carries only the dissolved group's id in a public field.
 */
package com.taltevo.android.events.group;

/**
 * The group chat groupId was dissolved.
 */
public class GroupChatDissolvedEvent {
    public long groupId;

    public GroupChatDissolvedEvent(long groupId) {
        this.groupId = groupId;
    }
}
