/*
 * Pairs a statistical term id with its configuration as a JSON string.
 */
package com.taltevo.rest.asset;

public class GetStatisticalTermDTO{

    private Long statisticalTermID;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String configJson;

    public Long getStatisticalTermID() {
        return statisticalTermID;
    }

    public void setStatisticalTermID(Long statisticalTermID) {
        this.statisticalTermID = statisticalTermID;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }
}
