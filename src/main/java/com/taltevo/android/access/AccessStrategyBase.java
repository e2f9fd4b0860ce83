/*
 * Holds the two values every check is built with, fixed at construction and shared read-only with
 * the subclasses.
 */
package com.taltevo.android.access;

import android.content.Context;

/**
 * The base of the access checks: the context the check shows its dialogs in and the name of the
 * access it checks.
 */
public abstract class AccessStrategyBase {
    protected final Context context;
    protected final String name;

    public AccessStrategyBase(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
