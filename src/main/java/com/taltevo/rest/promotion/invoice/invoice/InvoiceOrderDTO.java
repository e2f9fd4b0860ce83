/*
 * Serializable per-order row for invoice listings: it combines order data (id, service, fee,
 * number, paid amount, time) with the invoice's issue status and type and the names of the
 * enterprise title and the user. It has accessors only, and nothing computes or checks the fields.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

public class InvoiceOrderDTO implements Serializable {
    private static final long serialVersionUID = -4171597687301065713L;

    private Long orderId;

    private String serviceName;

    private String serviceType;

    private String feeName;

    private String businessOrderNumber;

    /**
     * BigDecimal keeps exact decimal amounts; InvoiceOrder stores paidAmount as a Long, so values
     * copied between them need an explicit conversion.
     */
    private BigDecimal paidAmount;

    private Timestamp createTime;

    /**
     * InvoiceIssueStatus.fromCode decodes this value, e.g. 1 to UNISSUED; a null status stays
     * null.
     */
    private Byte invoiceIssueStatus;

    /**
     * Decoded by InvoiceType.fromCode, e.g. 3 to PAPER_SPECIAL_INVOICE, with 0 giving UNKNOWN and
     * unlisted codes giving null.
     */
    private Byte invoiceType;

    //服务应用
    private String serviceSupplyName;

    /**
     * Only an enterprise title name is carried here, unlike CreatePayerInvoiceDTO, which keeps
     * separate person and enterprise title ids.
     */
    private String enterpriseTitleName;

    private String userName;

    public String getEnterpriseTitleName() {
        return enterpriseTitleName;
    }

    public void setEnterpriseTitleName(String enterpriseTitleName) {
        this.enterpriseTitleName = enterpriseTitleName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Byte getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Byte invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getServiceSupplyName() {
        return serviceSupplyName;
    }

    public void setServiceSupplyName(String serviceSupplyName) {
        this.serviceSupplyName = serviceSupplyName;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Byte getInvoiceIssueStatus() {
        return invoiceIssueStatus;
    }

    public void setInvoiceIssueStatus(Byte invoiceIssueStatus) {
        this.invoiceIssueStatus = invoiceIssueStatus;
    }
}
