/*
 * Registers an empty main-thread handler for its nested UpdateEvent; posting that event reaches a
 * registered instance and changes nothing.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content of a workbench card extension; UpdateEvent asks it to refresh (the base library's event index
 * names its onUpdate).
 */
public class TaskTodoContentView {

    public static class UpdateEvent {
    }

    /**
     * Asked to refresh; this content holds nothing of its own yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent event) {
    }
}
