package com.taltevo.android.events.main;

/**
 * The main pages' configuration changed; the main screen rebuilds its pages.
 */
public class RefreshMainComboEvent {
}
