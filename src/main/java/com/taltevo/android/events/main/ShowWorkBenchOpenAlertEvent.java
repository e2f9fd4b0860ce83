package com.taltevo.android.events.main;

/**
 * Asks the main screen to tell the user that the workbench is now open to them.
 */
public class ShowWorkBenchOpenAlertEvent {
}
