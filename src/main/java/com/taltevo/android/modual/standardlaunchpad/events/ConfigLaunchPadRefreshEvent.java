/*
 * A plain message carrying a boxed layout id and whether pull-to-refresh should be on; the
 * constructor sets both public fields.
 */
package com.taltevo.android.modual.standardlaunchpad.events;

/**
 * Turns pull-to-refresh of the launchpad of a layout on or off, e.g. off while its apps are being
 * dragged.
 */
public class ConfigLaunchPadRefreshEvent {
    public Long layoutId;
    public boolean refreshEnable;

    public ConfigLaunchPadRefreshEvent(Long layoutId, boolean refreshEnable) {
        this.layoutId = layoutId;
        this.refreshEnable = refreshEnable;
    }
}
