/*
 * Serializable flat row for exporting invoices: values that may be plural are held as single
 * Strings rather than lists, alongside Byte codes for type and issue status, a BigDecimal tax
 * amount and creation details. It carries no logic, so how the list fields are joined and how the
 * codes are read are left to whoever fills and consumes it.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

public class InvoiceExportDTO implements Serializable {
    private static final long serialVersionUID = -2251402675952918723L;

    private Long id;
    /**
     * A single String, not a List; any joining of several order numbers into it happens outside
     * this class.
     */
    private String businessOrderNumberList;
    /**
     * InvoiceType.fromCode maps this code, e.g. 2 to PAPER_SIMPLE_INVOICE; null or unknown codes
     * map to null.
     */
    private Byte invoiceType;
    private String serviceNameList;
    private String selectedTitleName;
    private String serviceSupplyNameList;
    private BigDecimal taxAmount;
    /**
     * InvoiceIssueStatus.fromCode turns a code such as 3 into ISSUED and returns null for a null
     * or unknown code.
     */
    private Byte invoiceIssueStatus;

    private String creatorName;
    /**
     * java.sql.Timestamp keeps nanosecond precision beyond that of java.util.Date.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBusinessOrderNumberList() {
        return businessOrderNumberList;
    }

    public void setBusinessOrderNumberList(String businessOrderNumberList) {
        this.businessOrderNumberList = businessOrderNumberList;
    }

    public Byte getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Byte invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getServiceNameList() {
        return serviceNameList;
    }

    public void setServiceNameList(String serviceNameList) {
        this.serviceNameList = serviceNameList;
    }

    public String getSelectedTitleName() {
        return selectedTitleName;
    }

    public void setSelectedTitleName(String selectedTitleName) {
        this.selectedTitleName = selectedTitleName;
    }

    public String getServiceSupplyNameList() {
        return serviceSupplyNameList;
    }

    public void setServiceSupplyNameList(String serviceSupplyNameList) {
        this.serviceSupplyNameList = serviceSupplyNameList;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Byte getInvoiceIssueStatus() {
        return invoiceIssueStatus;
    }

    public void setInvoiceIssueStatus(Byte invoiceIssueStatus) {
        this.invoiceIssueStatus = invoiceIssueStatus;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
