/*
 * Adds a typed payload to the shared RestResponseBase envelope; response stays null until
 * setResponse is called, and the envelope's own fields come from the base class.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the shifts an exchanged shift can be given back with.
 */
public class PunchListPunchScheduleExchangeBackDateRestResponse extends RestResponseBase {

    private ListPunchScheduleExchangeBackDateResponse response;

    public ListPunchScheduleExchangeBackDateResponse getResponse() {
        return response;
    }

    public void setResponse(ListPunchScheduleExchangeBackDateResponse response) {
        this.response = response;
    }
}
