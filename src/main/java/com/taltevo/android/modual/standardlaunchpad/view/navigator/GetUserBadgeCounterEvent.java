package com.taltevo.android.modual.standardlaunchpad.view.navigator;

/**
 * Asks the launchpad widgets to fetch their badge counts again.
 */
public class GetUserBadgeCounterEvent {
}
