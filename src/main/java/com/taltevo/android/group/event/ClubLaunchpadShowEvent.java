package com.taltevo.android.group.event;

/**
 * Tells the club tab that its launchpad is to be shown.
 */
public class ClubLaunchpadShowEvent {
}
