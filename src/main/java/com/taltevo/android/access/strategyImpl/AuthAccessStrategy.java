/*
 * Decides access by the stored logon state alone and, on refusal, opens the logon route before
 * returning false.
 */
package com.taltevo.android.access.strategyImpl;

import android.content.Context;

import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;

/**
 * Access for a logged-on user only: a visitor is taken to the logon screen instead.
 */
public class AuthAccessStrategy extends AccessStrategyBase implements IAccessStrategy {

    public AuthAccessStrategy(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean accessStrategy() {
        if (LocalPreferences.isLoggedIn(context)) {
            return true;
        }
        // Only the logon screen opens here; the refused feature does not open, and verify stops
        // before any later check.
        Router.open(context, "zl://login/index");
        return false;
    }
}
