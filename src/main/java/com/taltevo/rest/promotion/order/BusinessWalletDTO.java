/*
 * Holds a wallet view of a business pay user: id, phone, name and balance. It can be built empty
 * and filled through setters, or filled all at once by the full constructor, and it prints itself
 * as JSON through StringHelper.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class BusinessWalletDTO {

    private Long payUserId;
    private String phone;
    private String name;
    /**
     * A whole-number Long, unlike the BigDecimal amounts in this package; it may be null.
     */
    private Long balanceAmount;

    /**
     * Leaves every field null, for filling through setters.
     */
    public BusinessWalletDTO() {

    }

    public BusinessWalletDTO(Long payUserId, String phone, String name, Long balanceAmount) {
        this.payUserId = payUserId;
        this.phone = phone;
        this.name = name;
        this.balanceAmount = balanceAmount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(Long payUserId) {
        this.payUserId = payUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @Override
    public String toString() {
        // The printed form is whatever StringHelper's JSON conversion yields for this object.
        return StringHelper.toJsonString(this);
    }
}
