/*
 * Pairs a statistical term's id with its configuration, held as a raw JSON string.
 */
package com.taltevo.rest.community;

public class GetStatisticalTermDTO {
    private Long statisticalTermID;

    /**
     * Kept as unparsed text; nothing checks its structure on set.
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
