/*
 * Base of the dispatcher's actions: the constructor only stores its arguments, forward gates the
 * run on AccessController, and subclasses put the work in action().
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;

import java.util.ArrayList;

/**
 * An action of a launchpad item, ad or QR code: its level, name and data (json), and the accesses
 * the user must have before it runs.
 */
public abstract class ActionBase {
    protected final Activity context;
    protected final byte level;
    protected final String actionName;
    protected final String actionData;
    protected final ArrayList<Access> accesses;

    public ActionBase(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        this.context = context;
        this.level = level;
        this.actionName = actionName;
        this.actionData = actionData;
        this.accesses = accesses;
    }

    /**
     * Runs the action once each access it needs is granted; a refused access has told the user why.
     *
     * @return whether the action ran
     */
    public boolean forward() {
        // A null or empty list skips AccessController entirely, so the action always runs and
        // forward returns true.
        if (accesses != null && !accesses.isEmpty()
                && !AccessController.verify(context, accesses.toArray(new Access[0]))) {
            return false;
        }
        action();
        return true;
    }

    /**
     * Package-private, so only classes in this package can implement it; this class calls it only
     * from forward, after the check.
     */
    abstract void action();
}
