/*
 * Declares no fields yet; toString renders it as JSON through StringHelper.toJsonString.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.util.StringHelper;

public class JobLevelDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
