/*
 * Enumerates payable service kinds, each with a byte code, a string type key, a Chinese label and
 * a numeric service id. It offers lookups from a type key or from a code back to the constant.
 * Both lookups scan values() in declaration order and return the first match, or null when none
 * matches or the argument is null.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum ServiceType {
    /**
     * Codes run from 1 to 13 without gaps and the type keys are distinct, so each lookup has at
     * most one match. Service ids repeat, however: PMSIYUAN, ZJGK_RENTAL_CODE, WUYE_CODE and
     * PMTASK_CODE all carry 38000, so a service id alone does not identify one constant.
     */
    PARKING((byte)1, "parking", "停车缴费", 40800l),PMSIYUAN((byte)2, "pmsy", "示例物业", 38000l),
    RENTALORDER((byte)3, "rentalOrder", "资源预约", 40400l),PAYMENTCARD((byte)4, "paymentCard", "一卡通", 0l),
    ACTIVITYSIGNUPORDER((byte)5, "activitySignupOrder", "活动报名缴费", 10600l),PRINT_ORDER((byte)6, "printOrder", "云打印", 41400l),
    ACTIVITYSIGNUPORDERWECHAT((byte)7, "activitysignuporderwechat", "活动报名（微信）缴费", 10600l),
    ZJGK_RENTAL_CODE((byte)8, "zjgkrentalcode", "示例园区租金缴费", 38000l),VIDEOCONF_CODE((byte)9, "videoConf", "视频会议", 0l),
    WUYE_CODE((byte)10, "wuyeCode", "物业缴费", 38000l),PMTASK_CODE((byte)11, "pmtask", "物业报修", 38000l),
    DIAN_SHANG((byte)12, "dianshang", "电商", 6l),EXPRESS_ORDER((byte)13, "expressOrder", "快递订单", 0l);

    private Byte code;
    private String type;
    private String message;
    private Long serviceId;

    private ServiceType(Byte code, String type, String message, Long serviceId) {
        this.code = code;
        this.type = type;
        this.message = message;
        this.serviceId = serviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Matching uses case-sensitive equals, so "parking" finds PARKING but "Parking" returns null.
     */
    public static ServiceType fromType(String type){
        if (type == null){
            return null;
        }
        for (ServiceType status: ServiceType.values()) {
            if (status.getType().equals(type)){
                return status;
            }
        }
        return null;
    }

    /**
     * Compares by byteValue, so (byte)13 returns EXPRESS_ORDER and (byte)14 returns null.
     */
    public static ServiceType fromCode(Byte code){
        if (code == null){
            return null;
        }
        for (ServiceType status: ServiceType.values()) {
            if (status.getCode().byteValue() == code.byteValue()){
                return status;
            }
        }
        return null;
    }

}
