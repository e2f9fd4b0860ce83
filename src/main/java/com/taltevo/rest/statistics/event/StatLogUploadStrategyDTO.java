/*
 * Pairs a log type code with its upload rules, one StatLogUploadStrategyEnvironmentDTO entry per
 * access type. StatPostDeviceResponse carries a list of these, one for each log type.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The upload strategy of one log type, per network environment.
 */
public class StatLogUploadStrategyDTO {
    private Byte logType;

    /**
     * Names the element class of the list, since type erasure hides it from reflection on the List
     * field.
     */
    @ItemType(StatLogUploadStrategyEnvironmentDTO.class)
    private List<StatLogUploadStrategyEnvironmentDTO> environments;

    public Byte getLogType() {
        return logType;
    }

    public void setLogType(Byte logType) {
        this.logType = logType;
    }

    public List<StatLogUploadStrategyEnvironmentDTO> getEnvironments() {
        return environments;
    }

    public void setEnvironments(List<StatLogUploadStrategyEnvironmentDTO> environments) {
        this.environments = environments;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
