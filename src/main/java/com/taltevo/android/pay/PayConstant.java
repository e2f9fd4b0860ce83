/*
 * Gathers the payment module's constants: enums that map numeric or string codes to payment types,
 * online pay styles and order types, plus action names, status codes, key names and error codes.
 * Each enum lookup scans values() and returns null when nothing matches. The three action strings
 * are built once, when the class is first initialized, from the application id that ZlPayManager
 * reports at that moment.
 */
package com.taltevo.android.pay;

public class PayConstant {
    public enum PaymentType{
        WECHAT(1),
        ALIPAYQrLink(8),
        PERSON_BALANCE_PAY(24),
        BUSINESS_BALANCE_PAY(25),
        BUSINESS_ORDER(29);

        private int type;
        PaymentType(int type){
            this.type = type;
        }
        public int getType(){
            return type;
        }

        /**
         * Matches on the numeric type, so 24 gives PERSON_BALANCE_PAY, while a code not listed,
         * such as 2, gives null.
         */
        public static PaymentType fromCode(int payType) {
            for (PaymentType type : PaymentType.values()) {
                if (type.getType() == payType) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 在线支付样式
     */
    public static enum OnLinePayStyleNo {
        ALIPAY("alipay"),//支付宝
        WECHAT("wechat");//微信

        private String styleNo;

        OnLinePayStyleNo(String styleNo) {
            this.styleNo = styleNo;
        }

        public String getTypeNo() {
            return styleNo;
        }

        public static OnLinePayStyleNo fromCode(String styleNo) {
            for (OnLinePayStyleNo status : values()) {
                // Compares against the constant name, not the styleNo field, ignoring case:
                // "WeChat" gives WECHAT, and a null or unknown input gives null.
                if (status.name().equalsIgnoreCase(styleNo)) {
                    return status;
                }
            }
            return null;
        }

    }

    /**
     * 电商
     * 物业
     */
    public static enum OrderType{
        DIANSHANG("dianshang", 1),
        WUYE("wuye", 2);

        private String orderType;
        private int jsCode;

        OrderType(String orderType, int jsCode) {
            this.orderType = orderType;
            this.jsCode = jsCode;
        }

        public String getCode() {
            return orderType;
        }

        /**
         * Converts a JS integer to the string code in two steps: 2 gives "wuye", while 3 finds no
         * constant and gives null instead of throwing.
         */
        public static String getCode(int jsCode) {
            OrderType orderType = formJsCode(jsCode);
            if (null == orderType) {
                return null;
            }
            return orderType.getCode();
        }

        public static OrderType fromCode(String orderType) {
            for (OrderType t : values()) {
                // Matches the lowercase orderType string ignoring case, so "DianShang" gives
                // DIANSHANG; a null input matches nothing and gives null.
                if (t.orderType.equalsIgnoreCase(orderType)) {
                    return t;
                }
            }
            return null;
        }

        /**
         * JS 传递过来的时int 型，判断订单类型用
         */
        public static OrderType formJsCode(int jsCode) {
            for (OrderType t : values()) {
                if (t.jsCode == jsCode) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Evaluated during class initialization, so the application id must already be available when
     * PayConstant is first touched; later changes to it are not reflected in these strings.
     */
    public static final String EH_LOCAL_ACTION_PAYMENT_NOTIFIER = ZlPayManager.getInstance().getApplicationId() + ".localaction.payment_notifier";
    public static final String EH_LOCAL_ACTION_PAY_SUCCESS = ZlPayManager.getInstance().getApplicationId() + ".localaction.pay_success";
    public static final String EH_LOCAL_ACTION_WX_PAY = ZlPayManager.getInstance().getApplicationId() + ".localaction.wx_pay";
    public static final String PAY_PWD = "zl_new_pay";

    public static final String PAY_HOST = "https://secpay.vendor.example";


    public static final int SDK_PAY_FLAG = 1;

    public static final int STATUS_CODE_ERROR = -1;
    public static final int STATUS_CODE_SUCCESS = 0;
    public static final int STATUS_CODE_CANCEL = -2;
    public static final int STATUS_CODE_UNKOWN = -3;


    public static final String KEY_STATUS = "payment_status_key";
    public static final String KEY_ORDER_NO = "payment_order_no";
    public static final String KEY_ERROR_CODE = "payment_error_code";
    public static final String KEY_ERROR_DESC = "payment_error_desc";

    public static final String KEY_ORDER_JSON_STRING = "orderJsonString";

    public static final int PAYMENT_ERROR_INVALID_PARAMS = 0;
    public static final int PAYMENT_ERROR_REST_ERROR = 1;
    public static final int PAYMENT_ERROR_THIRD_PART_ERROR = 2;

}
