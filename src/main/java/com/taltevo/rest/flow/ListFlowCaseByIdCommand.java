/*
 * Request bean that carries a list of flow case ids, and prints itself as JSON.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListFlowCaseByIdCommand {
    /**
     * Holds several ids despite its singular name; the list stays null until it is set.
     */
    private List<Long> flowCaseId;
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
    public List<Long> getFlowCaseId() {
        return flowCaseId;
    }
    public void setFlowCaseId(List<Long> flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
