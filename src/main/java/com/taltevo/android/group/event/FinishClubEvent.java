/*
 * EventBus message carrying one club type, which is set once in the constructor and read through
 * getType; each receiver decides whether that type concerns it.
 */
package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Asks the club screens of one club type to close (the club was left or dissolved).
 */
public class FinishClubEvent {

    private ClubType type;

    public FinishClubEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }
}
