/*
 * Bean of two boxed Long counters and a log url string, serialized by StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.billItem;

import com.taltevo.util.StringHelper;

/**
 * Outcome of importing bill items: how many went in and the log of those that failed.
 */
public class BatchImportBillItemsResponse {
    /**
     * The two counts are set separately; nothing here ties their sum to any input size.
     */
    private Long successCount;
    private Long failCount;
    /**
     * A plain String; no url format is checked.
     */
    private String logUrl;

    public Long getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Long successCount) {
        this.successCount = successCount;
    }

    public Long getFailCount() {
        return failCount;
    }

    public void setFailCount(Long failCount) {
        this.failCount = failCount;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
