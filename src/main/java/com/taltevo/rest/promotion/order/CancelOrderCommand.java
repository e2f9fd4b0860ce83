/*
 * Requests cancelling an order, identified by account code, business order number and order type
 * on top of what BizSystemBaseCommand carries. All three fields carry @NotNull, which only takes
 * effect where Bean Validation runs.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.pay.base.BizSystemBaseCommand;
import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class CancelOrderCommand extends BizSystemBaseCommand {
    @NotNull
    private String accountCode;
    @NotNull
    private String bizOrderNum;
    @NotNull
    private Integer orderType;

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getBizOrderNum() {
        return bizOrderNum;
    }

    public void setBizOrderNum(String bizOrderNum) {
        this.bizOrderNum = bizOrderNum;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Replaces the inherited toString so the command prints as JSON through StringHelper.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
