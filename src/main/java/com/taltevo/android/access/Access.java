/*
 * Names the two access kinds a feature can demand; each carries the code string that its check
 * receives as its name.
 */
package com.taltevo.android.access;

/**
 * What a feature may need before it opens: a logged-on user (AUTH) and a verified address in the
 * current community, for the community's services (SERVICE).
 */
public enum Access {
    AUTH("auth"),
    SERVICE("service");

    private final String code;

    Access(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
