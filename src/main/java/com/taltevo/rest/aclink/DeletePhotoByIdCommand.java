/*
 * Declares no fields, only a toString that delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Deletes face photos by id.
 */
public class DeletePhotoByIdCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
