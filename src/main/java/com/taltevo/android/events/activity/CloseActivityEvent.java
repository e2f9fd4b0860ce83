package com.taltevo.android.events.activity;

/**
 * Asks the activity detail page to close.
 */
public class CloseActivityEvent {
}
