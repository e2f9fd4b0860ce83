/*
 * Turns each requested Access into a new check object and runs the checks one by one, so a later
 * check runs only when every earlier one passed. Callers list AUTH before SERVICE when the logon
 * check should come first.
 */
package com.taltevo.android.access;

import android.content.Context;

import com.taltevo.android.access.strategyImpl.AuthAccessStrategy;
import com.taltevo.android.access.strategyImpl.ServiceAccessStrategy;

/**
 * Checks the accesses a feature needs, in the order given, and stops at the first refused one
 * (whose check has told the user why).
 */
public class AccessController {

    /**
     * With no accesses given, the loop never runs and the result is true; a null element throws
     * NullPointerException from the switch in strategyFor.
     */
    public static boolean verify(Context context, Access... accesses) {
        for (Access access : accesses) {
            if (!strategyFor(context, access).accessStrategy()) {
                return false;
            }
        }
        return true;
    }

    private static IAccessStrategy strategyFor(Context context, Access access) {
        switch (access) {
            case SERVICE:
                return new ServiceAccessStrategy(context, access.getCode());
            case AUTH:
            // Every kind except SERVICE gets the logon check.
            default:
                return new AuthAccessStrategy(context, access.getCode());
        }
    }
}
