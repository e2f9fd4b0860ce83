/*
 * Holds two FaceRecStatisticDTO objects of the same shape, one for entries and one for exits, so
 * each direction has its own totals and time series.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Face-recognition statistics of entries and exits.
 */
public class GetFaceRecStatisticsResponse {
    private FaceRecStatisticDTO in;
    private FaceRecStatisticDTO out;

    public FaceRecStatisticDTO getIn() {
        return in;
    }

    public void setIn(FaceRecStatisticDTO in) {
        this.in = in;
    }

    public FaceRecStatisticDTO getOut() {
        return out;
    }

    public void setOut(FaceRecStatisticDTO out) {
        this.out = out;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
