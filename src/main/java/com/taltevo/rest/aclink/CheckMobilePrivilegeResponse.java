/*
 * Carries the answer of a monitor privilege check as one boxed flag.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Whether the user may use the monitor. The monitor screen reads privilegeType as a field, so it is
 * public.
 */
public class CheckMobilePrivilegeResponse {
    /**
     * Boxed, so it may be null as well as true or false; check for null before unboxing.
     */
    public Boolean privilegeType;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
