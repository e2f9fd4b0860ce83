/*
 * Shared string keys, counters and numeric module ids, declared as interface fields, so each one
 * is implicitly public, static and final.
 */
package com.taltevo.rest.flow;

public interface FlowConstants {
    String EVALURTE_TITLE = "evaluate";
    /**
     * Ends with a dot, so callers add a suffix to it, as in FLOW_STEP_NAME_PREFIX + suffix.
     */
    String FLOW_STEP_NAME_PREFIX = "flow.stepname.";
    String KV_CONFIG_PROJECT_CUSTOMIZE = "project-customize";
    
    Integer FLOW_CONFIG_VER = 0;
    Integer FLOW_CONFIG_START = 0;
    
    Integer FLOW_MAX_NAME_CNT = 10;
    
    /**
     * These ids are boxed Long values, so compare them with equals, because == compares references
     * outside the small Long cache.
     */
    Long PM_TASK_MODULE = 20100L;
    Long RESERVER_PLACE = 40050L;
    Long WAREHOUSE_REQUEST = 21000L;
    Long TALENT_REQUEST = 40730L;
    Long AUTHORIZATION_MODULE = 35000L;
    Long CONTRACT_MODULE = 21200L;
    Long PAYMENT_CONTRACT_MODULE = 21215L;
    Long RELOCATION_MODULE = 49200L;
    Long ORGANIZATION_MODULE = 50100L;
    Long PAYMENT_APPLICATION_MODULE = 21300L;
    Long REQUISITION_MODULE = 25000L;
    Long JOURNAL_MODULE = 10400L;
    Long PURCHASE_MODULE = 26000L;
    Long RENTALV2_MODULE = 40400L;
    Long DECORATION_MODULE = 43000L;
    Long BUSINESS_INVITATION_MODULE = 150000L;
    Long INVESTMENT_AD_MODULE = 150010L;
}
