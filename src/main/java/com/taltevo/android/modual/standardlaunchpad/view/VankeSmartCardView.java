package com.taltevo.android.modual.standardlaunchpad.view;

/**
 * The smart card widget of a launchpad.
 */
public class VankeSmartCardView {
}
