package com.taltevo.android.modual.standardlaunchpad.view.cardextension.event;

/**
 * Posted when the associates card of the workbench should refresh.
 */
public class OAAssociatesCaredEvent {
}
