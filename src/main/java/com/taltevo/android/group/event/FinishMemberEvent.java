package com.taltevo.android.group.event;

/**
 * Asks the member screens of a club to close.
 */
public class FinishMemberEvent {
}
