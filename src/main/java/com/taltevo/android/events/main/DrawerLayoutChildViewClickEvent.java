/*
 * Bundles the drawer's view id with the action to run; the event never runs the Runnable itself,
 * it only carries it.
 */
package com.taltevo.android.events.main;

/**
 * A view in the main screen's drawer was clicked: the screen closes the drawer (drawerLayoutId),
 * then runs the click's action.
 */
public class DrawerLayoutChildViewClickEvent {
    public int drawerLayoutId;
    public Runnable runnable;

    public DrawerLayoutChildViewClickEvent(int drawerLayoutId, Runnable runnable) {
        this.drawerLayoutId = drawerLayoutId;
        this.runnable = runnable;
    }
}
