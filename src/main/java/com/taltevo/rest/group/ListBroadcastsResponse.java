/*
 * Response body holding only a count of broadcasts, with toString delegating to StringHelper for
 * JSON output.
 */
package com.taltevo.rest.group;

import com.taltevo.util.StringHelper;

public class ListBroadcastsResponse {

    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
