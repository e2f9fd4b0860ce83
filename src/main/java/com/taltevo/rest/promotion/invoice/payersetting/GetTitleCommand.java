/*
 * Request holding a payer id and a payer type, both plain strings; neither field is checked, so
 * either may arrive null or empty.
 */
package com.taltevo.rest.promotion.invoice.payersetting;

public class GetTitleCommand {
    private String  businessPayerId;
    private String businessPayerType;

    public String getBusinessPayerId() {
        return businessPayerId;
    }

    public void setBusinessPayerId(String businessPayerId) {
        this.businessPayerId = businessPayerId;
    }

    public String getBusinessPayerType() {
        return businessPayerType;
    }

    public void setBusinessPayerType(String businessPayerType) {
        this.businessPayerType = businessPayerType;
    }
}
