/*
 * Request bean that carries one flow event log id, and prints itself as JSON through StringHelper.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public class GetFormValueByNodeTrackCommand {
    /**
     * A boxed Long, so it is null until set; nothing here checks that it was given.
     */
    private Long flowEventLogId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFlowEventLogId() {
        return flowEventLogId;
    }

    public void setFlowEventLogId(Long flowEventLogId) {
        this.flowEventLogId = flowEventLogId;
    }
}
