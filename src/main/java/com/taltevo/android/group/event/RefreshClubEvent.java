/*
 * EventBus message holding the club type to reload, fixed at construction; a null type is passed
 * through as given.
 */
package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Asks the club screens of one club type to reload their club; only those showing that type react.
 */
public class RefreshClubEvent {

    private ClubType type;

    public RefreshClubEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }
}
