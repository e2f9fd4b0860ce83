package com.taltevo.android.group.event;

/**
 * Asks the club tab to show or hide its loading state again.
 */
public class UpdateLoadingStateEvent {
}
