/*
 * Has no fields; toString delegates to StringHelper.toJsonString for this instance.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

/**
 * One task of the general task list.
 */
public class GeneralTaskDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
