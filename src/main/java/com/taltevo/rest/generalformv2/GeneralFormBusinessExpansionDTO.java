/*
 * Declares no fields; it has only a toString that passes the object to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * One business expansion option of a radio or checkbox field.
 */
public class GeneralFormBusinessExpansionDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
