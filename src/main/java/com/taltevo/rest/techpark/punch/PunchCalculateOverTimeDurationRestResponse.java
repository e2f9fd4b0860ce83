/*
 * Wraps a CalculateOverTimeDurationResponse in the shared RestResponseBase envelope as the answer
 * to CalculateOverTimeDurationCommand. The response field is null until it is set.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying how long an overtime span counts.
 */
public class PunchCalculateOverTimeDurationRestResponse extends RestResponseBase {

    private CalculateOverTimeDurationResponse response;

    public CalculateOverTimeDurationResponse getResponse() {
        return response;
    }

    public void setResponse(CalculateOverTimeDurationResponse response) {
        this.response = response;
    }
}
