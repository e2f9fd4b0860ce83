/*
 * Names a realm string and nests the current VersionDTO. toString renders the pair as JSON, with
 * the version as a nested object.
 */
package com.taltevo.rest.version;

import com.taltevo.util.StringHelper;

/**
 * Asks for the newest version of a realm after the current one.
 */
public class VersionRequestCommand {
    private String realm;

    /**
     * Held by reference: setCurrentVersion stores the given VersionDTO itself, not a copy.
     */
    private VersionDTO currentVersion;

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public VersionDTO getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(VersionDTO currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
