/*
 * Request parameters for loading one payer invoice's detail, identified by a business order
 * number, a numeric id, or both; no field is required or validated here.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public class GetPayerInvoiceDetailCommand {
    private String businessOrderNumber;
    private Long id;

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
