/*
 * Lists business order types, each with a code string, a three-letter acronym and a Chinese name,
 * and looks up a type by code or by acronym. Both lookups scan the constants in declaration order
 * and return the first match, or null.
 */
package com.taltevo.rest.promotion.order;

public enum BusinessOrderType {
    /**
     * UNKNOWN is an ordinary constant; the lookups return null for unlisted input, not UNKNOWN.
     */
    UNKNOWN("unknown", "UKN", "未知"), 
    PARKING("parking", "PAK", "停车充值支付"),
    PMSIYUAN("pmsy", "SIY", "思源物业"),
    RENTALORDER("rentalOrder", "RTO", "资源预订"),
    EXPRESS_ORDER("expressOrder", "EXO", "快递订单"),
    PAYMENTCARD("paymentCard", "PCC", "一卡通"),
    ACTIVITYSIGNUPORDER("activitySignupOrder", "ACT", "活动报名缴费"),
    PRINT_ORDER("printOrder", "PRO", "打印订单"),
    ACTIVITYSIGNUPORDERWECHAT("activitysignuporderwechat", "ACW", "活动报名（微信）缴费"),
    ZJGK_RENTAL_CODE("zjgkrentalcode", "ZJW", "张江高科租金缴费"),
    VIDEOCONF_CODE("videoConf", "VMT", "视频会议"),
    WUYE_CODE("wuyeCode", "WUF", "物业缴费"),
    WITHDRAW_CODE("withdrawCode", "WDW", "提现"),
    PMTASK_CODE("pmtask", "PMT", "物业报修"),
    DIAN_SHANG("dianshang", "ECM", "电商"),
    POINT("point", "PNT", "积分"),
    OFFICE_CUBICLE("officecubicle", "OFC", "工位预定");

    private String code;
    private String acronym;
    private String name;

    private BusinessOrderType(String code, String acronym, String name) {
        this.code = code;
        this.acronym = acronym;
        this.name = name;
    }

    /**
     * Calls equals on the constant's code, so a null argument matches nothing and gives null
     * rather than throwing. Matching is case-sensitive, so "Parking" finds nothing.
     */
    public static BusinessOrderType fromCode(String code) {
        for (BusinessOrderType type : BusinessOrderType.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

    public String getAcronym() {
        return acronym;
    }

    /**
     * Same scan on acronyms: "PAK" gives PARKING, while a null or unlisted acronym gives null.
     */
    public static BusinessOrderType fromAcronym(String acronym) {
        for (BusinessOrderType type : BusinessOrderType.values()) {
            if (type.acronym.equals(acronym)) {
                return type;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
