package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

/**
 * Content of a workbench card extension.
 */
public class TaskTodoContentView {
}
