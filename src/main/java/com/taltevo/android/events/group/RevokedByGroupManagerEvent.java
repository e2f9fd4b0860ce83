/*
 * Carries only the group's id and is the counterpart of AddByGroupManagerEvent.
 */
package com.taltevo.android.events.group;

/**
 * The user was removed from the group groupId by its manager.
 */
public class RevokedByGroupManagerEvent {
    public long groupId;

    public RevokedByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
