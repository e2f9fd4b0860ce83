/*
 * Bean with a single router string for the application tab, rendered through
 * StringHelper.toJsonString; an unset router stays null.
 */
package com.taltevo.rest.launchpadbase.indexconfigjson;

import com.taltevo.util.StringHelper;

/**
 * Index config of the application tab.
 */
public class Application {
    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
