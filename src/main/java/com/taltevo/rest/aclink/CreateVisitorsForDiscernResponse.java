/*
 * Has no fields of its own; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Result of creating visitors for face recognition.
 */
public class CreateVisitorsForDiscernResponse {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
