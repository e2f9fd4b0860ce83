/*
 * Holds the single status returned after a verification-code confirm.
 */
package com.taltevo.pay.order;

import com.taltevo.util.StringHelper;

/**
 * Answer to a verification-code confirm: payStatus 0 unpaid, 1 paid, 2 pending, 3 wrong code.
 */
public class ClientOrderCommandResponse {
    /**
     * Integer, so an answer without payStatus leaves it null, which matches none of the documented
     * values.
     */
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
