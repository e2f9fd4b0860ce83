package com.taltevo.android.group.event;

/**
 * Asks the member list of a club to reload.
 */
public class RefreshClubMemberEvent {
}
