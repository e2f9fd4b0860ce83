/*
 * A plain carrier that stores the version object exactly as given in a public field, which may be
 * null.
 */
package com.taltevo.android.events;

import com.taltevo.rest.version.VersionDTO;

/**
 * A check of the app's version has its answer: the newest version there is.
 */
public class AppVersionCheckerEvent {
    public VersionDTO versionDTO;

    public AppVersionCheckerEvent(VersionDTO versionDTO) {
        this.versionDTO = versionDTO;
    }
}
