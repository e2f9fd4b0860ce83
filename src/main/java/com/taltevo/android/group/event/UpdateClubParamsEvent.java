package com.taltevo.android.group.event;

/**
 * Tells the club lists that the club settings of the app changed.
 */
public class UpdateClubParamsEvent {
}
