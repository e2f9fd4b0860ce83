/*
 * Serializable record of one order that can be invoiced: identifiers for the order and its payer,
 * names of the service, fee and payer, the paid amount and the creation time. It has only
 * accessors, and every field may be null.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import java.io.Serializable;
import java.sql.Timestamp;

public class InvoiceOrder implements Serializable {
    private static final long serialVersionUID = 7117972929206299732L;

    /**
     * Numeric key of this record; businessOrderNumber is a separate order number kept as a String.
     */
    private Long id;

    private String businessOrderType;

    private String serveApplyName;

    private String businessOrderNumber;

    private String name;

    /**
     * Kept as a String, unlike the Long id, so it may hold non-numeric identifiers.
     */
    private String businessPayerId;

    private String vatFeeName;

    /**
     * Stored as a whole-number Long, whereas InvoiceOrderDTO holds paidAmount as BigDecimal; this
     * class applies no scale or unit, so any conversion between the two is up to the caller.
     */
    private Long paidAmount;

    private String businessPayerName;

    /**
     * Null until set; no default time is assigned.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBusinessOrderType() {
        return businessOrderType;
    }

    public void setBusinessOrderType(String businessOrderType) {
        this.businessOrderType = businessOrderType;
    }

    public String getServeApplyName() {
        return serveApplyName;
    }

    public void setServeApplyName(String serveApplyName) {
        this.serveApplyName = serveApplyName;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessPayerId() {
        return businessPayerId;
    }

    public void setBusinessPayerId(String businessPayerId) {
        this.businessPayerId = businessPayerId;
    }

    public String getVatFeeName() {
        return vatFeeName;
    }

    public void setVatFeeName(String vatFeeName) {
        this.vatFeeName = vatFeeName;
    }

    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getBusinessPayerName() {
        return businessPayerName;
    }

    public void setBusinessPayerName(String businessPayerName) {
        this.businessPayerName = businessPayerName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
