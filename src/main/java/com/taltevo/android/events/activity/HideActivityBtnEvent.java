package com.taltevo.android.events.activity;

/**
 * Asks the activity detail page to hide its action button.
 */
public class HideActivityBtnEvent {
}
