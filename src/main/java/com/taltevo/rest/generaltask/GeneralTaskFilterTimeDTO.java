/*
 * Has no fields; toString delegates to StringHelper.toJsonString for this instance.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

/**
 * A time option of the task list filter.
 */
public class GeneralTaskFilterTimeDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
