/*
 * A data holder with a single router string, read and written through its getter and setter.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

/**
 * The "more" entry of a launchpad widget: the router its more button opens.
 */
public class LaunchPadMoreAction {
    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }
}
