/*
 * Declares no fields, so toString passes an instance with no state to StringHelper.toJsonString.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * Members of a punch status, handed to the member list screen as an event.
 */
public class ListPunchStatusMembersResponse {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
