/*
 * Single-method contract for views that redraw from an integer state.
 */
package com.taltevo.android.sdk.widget.statemachine;

/**
 * A view whose look follows a numbered state (the submit buttons: 0 disabled, 1 idle, 2 busy).
 */
public interface IStateMachine {
    void updateState(int state);
}
