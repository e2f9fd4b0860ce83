/*
 * The id is a boxed Long, so subscribers must allow for null before unboxing it.
 */
package com.taltevo.android.events.launchpad;

/**
 * The launchpad group groupId has new content to show.
 */
public class StandardLaunchpadUpdateEvent {
    public Long groupId;

    public StandardLaunchpadUpdateEvent(Long groupId) {
        this.groupId = groupId;
    }
}
