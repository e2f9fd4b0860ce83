/*
 * Carries what the server returns after a device post: a session id and a list of
 * StatLogUploadStrategyDTO, one per log type. Each of those holds its own
 * StatLogUploadStrategyEnvironmentDTO entries.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Answer of the device post: the session id and the log upload strategy.
 */
public class StatPostDeviceResponse {
    private String sessionId;

    @ItemType(StatLogUploadStrategyDTO.class)
    private List<StatLogUploadStrategyDTO> uploadStrategy;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<StatLogUploadStrategyDTO> getUploadStrategy() {
        return uploadStrategy;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getUploadStrategy.
     */
    public void setUploadStrategy(List<StatLogUploadStrategyDTO> uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
