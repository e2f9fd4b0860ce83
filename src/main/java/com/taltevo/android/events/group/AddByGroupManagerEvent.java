/*
 * Carries only the group id, so subscribers look up anything else themselves.
 */
package com.taltevo.android.events.group;

/**
 * The user was added to the group groupId by its manager.
 */
public class AddByGroupManagerEvent {
    public long groupId;

    public AddByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
