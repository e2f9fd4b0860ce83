/*
 * Declares no fields, so a search carries no filters through this class.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Searches door authorizations.
 */
public class SearchDoorAuthCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
