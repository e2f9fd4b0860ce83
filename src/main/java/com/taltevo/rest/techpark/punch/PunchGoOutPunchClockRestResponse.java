/*
 * Wraps the recorded GoOutPunchLogDTO in the shared RestResponseBase envelope after a
 * GoOutPunchClockCommand. The response field is null until it is set.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying an away punch as recorded.
 */
public class PunchGoOutPunchClockRestResponse extends RestResponseBase {

    private GoOutPunchLogDTO response;

    public GoOutPunchLogDTO getResponse() {
        return response;
    }

    public void setResponse(GoOutPunchLogDTO response) {
        this.response = response;
    }
}
