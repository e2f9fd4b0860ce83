/*
 * Table of numeric service module ids, one constant per feature area, so callers compare module
 * ids against names instead of literals. Interface fields are implicitly public static final, so
 * any class can read them directly.
 */
package com.taltevo.rest.common;

public interface ServiceModuleConstants {

    /**
     * The compiler does not check that values are unique, so search the list before adding an id
     * to keep two constants from sharing a value.
     */
    long PM_TASK_MODULE = 20100L;
    long QUALITY_MODULE = 20600L;
    long EQUIPMENT_MODULE = 20800L;
    long PAYMENT_APPLICATION_MODULE = 21300L;
    long PAYMENT_CONTRACT_MODULE = 21215L;
    long CONTRACT_MODULE = 21200L;
    long ENTERPRISE_CUSTOMER_MODULE = 21100L;
    long ASSET_MODULE = 20400L;
    long ASSET_MODULE_FORENT = 20500L;
    long AUTHENTIFICATION_MODULE_ID = 35000L;

    long LEASE_PROJECT_MODULE = 40100L;
    long OFFICE_CUBICLE = 40200L;
    long HOTLINE_MODULE = 40300L;
    long RENTAL_MODULE = 40400L;
    long SERVICE_ALLIANCE_MODULE = 40500L;

    long PARKING_MODULE = 40800L;
    long PAYMENT_CARD_MODULE = 41200L;
    long PRINT_MODULE = 41400L;
    long ACLINK_COMMUNITY_MODULE = 41110L;
    long ACLINK_ENTERPRISE_MODULE = 41120L;
    long COMMUNITY_VISITOR_MODULE = 41800L;
    /**
     * APPROVAL_MODULE, WORK_REPORT_MODULE and REMIND_MODULE are boxed Long, unlike the rest, so ==
     * against another Long compares references; use equals or unbox first.
     */
    Long APPROVAL_MODULE = 52000L;

    long ENTERPRISE_VISITOR_MODULE = 52100L;
    Long WORK_REPORT_MODULE = 54000L;
    long ENTERPRISE_NOTICE_MODULE = 57000L;
    Long REMIND_MODULE = 59100L;
    long ORGANIZATION_MODULE = 33000L;

    long ENTERPRISE_MOMENT_MODULE = 274000L;

    long ORGANIZATION_QUICK_NOTE = 280000L;

    long PARKINGDISCOUNT_MODULE = 280100L;

    long WELFARE_MODULE = 273000L;

    long ECSHOP = 92100L;

    long ENTERPRISE_PAYMENT_AUTH = 271000L;

    long BANNER_MODULE = 10400L;
    long FORUM_MODULE = 10100L;

    long DECORATION_MODULE = 43000L;

    long NEWS_MODULE = 10800L;

    long ACTIVITY_MODULE = 10600L;

    long REQUISITION_MODULE = 25000L;

    long ENERGY_MODULE = 49100L;

    long GOOD_MOVE = 49200L;

    long ASSET_MANAGEMENT = 38000L;

    //邀请客户
    long INVITED_CUSTOMER = 150020L;

    long INVESTMENT_AD = 150010L;

    // 共享账单
    long SHARING_BILL_MODULE_ID = 279600L;
    long ENERGY_CHARGING_ITEM_MODULE_ID = 279500L;

    //小程序
    long WECHAT_MINI_PROGRAM = 190000L;
}
