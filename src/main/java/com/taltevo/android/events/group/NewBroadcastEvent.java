package com.taltevo.android.events.group;

/**
 * A club published a new broadcast.
 */
public class NewBroadcastEvent {
}
