/*
 * Has no fields of its own; toString delegates to StringHelper.toJsonString for this instance.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * A field's filter mapping for the current user.
 */
public class GeneralFormFilterUserMappingDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
