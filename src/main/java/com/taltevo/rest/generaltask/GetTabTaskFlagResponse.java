/*
 * Response holding a single map from a tab byte to a flag byte, the same shape as
 * ListGeneralTasksResponse.tabTaskFlag.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.util.Map;

public class GetTabTaskFlagResponse {
    // tab页任务标记
    private Map<Byte, Byte> tabTaskFlag;

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Map<Byte, Byte> getTabTaskFlag() {
        return tabTaskFlag;
    }

    public void setTabTaskFlag(Map<Byte, Byte> tabTaskFlag) {
        this.tabTaskFlag = tabTaskFlag;
    }
}
