package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

/**
 * Content of a workbench card extension; UpdateEvent asks it to refresh (the base library's event index
 * names its onUpdate).
 */
public class TaskTodoContentView {

    public static class UpdateEvent {
    }
}
