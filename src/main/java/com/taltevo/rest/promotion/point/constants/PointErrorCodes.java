/*
 * Lists the error codes of the point module, each pairing a numeric code from 501 to 509 with a
 * display message. fromCode maps a received number back to its constant.
 */
package com.taltevo.rest.promotion.point.constants;

public enum PointErrorCodes {
    POINT_BANK_NOT_EXIST(501, "积分银行不存在"),
    POINT_POOL_NOT_EXIST(502, "积分池不存在"),
    POINT_BANK_NOT_SUPPORT_BOOKKEEPING(503, "积分银行不支持记账"),
    BILL_ORDER_CREATION_FAILED(504, "订单创建失败"),
    SMS_CODE_ERROR(505, "验证码错误"),
    DESTROY_AMOUNT_ERROR(506, "核销金额大于记账金额"),
    POINT_POOL_EXIST(507, "积分池已存在"),
    ERROR_POINT_TUTORIAL_NOT_EXIST_CODE(508, "积分指南不存在"),
    ERROR_UPDATE_COMMAND(509, "参数错误");


    private Integer code;

    private String message;

    PointErrorCodes(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. A null input and an unmatched code such as 500 both yield null, so callers must
     * check the result.
     */
    public static PointErrorCodes fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (PointErrorCodes errorCodes : PointErrorCodes.values()) {
            // Compares with equals rather than ==, so boxed Integers outside the small-value cache
            // still match by value.
            if (code.equals(errorCodes.getCode())) {
                return errorCodes;
            }
        }
        return null;
    }
}
