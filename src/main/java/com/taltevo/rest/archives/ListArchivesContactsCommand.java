/*
 * Has no fields, so the object passed to StringHelper.toJsonString carries no data of its own.
 */
package com.taltevo.rest.archives;

import com.taltevo.util.StringHelper;

/**
 * Lists the contacts kept in the archives.
 */
public class ListArchivesContactsCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
