/*
 * Holds the values for a password-confirmed payment as plain mutable fields with getters and
 * setters, with no validation. The nested Type enum turns the stored Integer payType into one of
 * two modes. Its fromCode falls back to PAY, so an unset or unknown payType still yields a mode.
 */
package com.taltevo.android.pay;

/** 通过密码支付需要参数封装
 */
public class PayByPwdParams {
    /**
     * 回传参数，请将该参数添加到PayOrderRequest参数中
     * */
    private String orderCommitToken;
    /**
     * 支付场景中，业务方处理业务信息需要的参数，提供给SDK
     * */
    private String userCommitToken;
    /**
     * 业务方提交服务器
     * */
    private String orderCommitUrl;
    /**
     * 用户登录账号：手机号/邮箱/其他
     * */
    private String payAccount;

    /**
     * 用户登录账号描述：手机号/邮箱/其他
     * */
    private String payTip;

    /**
     * 支付界面标题：提交订单/扫码支付
     * */
    private String payTitle;

    /**
     * 支付界面子标题：请配对确认
     * */
    private String paySubTitle;

    /**
     * 0:提交订单 1:密码确认
     * */
    private Integer payType;

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public void setUserCommitToken(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    public String getOrderCommitUrl() {
        return orderCommitUrl;
    }

    public void setOrderCommitUrl(String orderCommitUrl) {
        this.orderCommitUrl = orderCommitUrl;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getPayTip() {
        return payTip;
    }

    public void setPayTip(String payTip) {
        this.payTip = payTip;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPaySubTitle() {
        return paySubTitle;
    }

    public void setPaySubTitle(String paySubTitle) {
        this.paySubTitle = paySubTitle;
    }

    /**
     * Returns the raw Integer, which may be null; pass it to Type.fromCode to get a mode with the
     * fallback applied.
     */
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Each constant carries the int code stored in payType: PAY is 0 and PASSWORD_CONFIRM is 1.
     */
    public enum Type {
        PAY(0),
        PASSWORD_CONFIRM(1);
        int code;
        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static Type fromCode(Integer payType) {
            // A null payType maps to PAY instead of throwing.
            if (payType == null) {
                return PAY;
            }
            for (Type type : Type.values()) {
                // equals boxes the int code, so the comparison is by value: an Integer 1 returns
                // PASSWORD_CONFIRM.
                if (payType.equals(type.code)) {
                    return type;
                }
            }
            // Any code without a match, such as 5 or -1, also maps to PAY.
            return PAY;
        }
    }
}
