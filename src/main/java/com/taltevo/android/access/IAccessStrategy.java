/*
 * One check per Access kind; true lets the feature open.
 */
package com.taltevo.android.access;

/**
 * A check of one kind of access (Access); it tells the user why when access is refused.
 */
public interface IAccessStrategy {
    boolean accessStrategy();
}
