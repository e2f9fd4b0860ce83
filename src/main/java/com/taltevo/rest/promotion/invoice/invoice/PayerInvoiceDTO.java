/*
 * A smaller serializable view of one invoice for the paying side. It holds the delivery contact,
 * supplier and fee names, the orders covered, the chosen title name, amount, PDF link, issue
 * status and creation time. Each field has a getter and setter that only read or assign it, so
 * unset fields stay null. The list accessors hand over the same list instance in both directions,
 * with no copy.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class PayerInvoiceDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable across recompiles; changing this
     * value makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4175476792483673593L;

    private Long id;

    private String receiverName;

    private String receiverAddress;
    private String receiverPhone;
    /**
     * Each of the three list fields carries ItemType(String.class), matching its declared
     * List<String> element type; keep the two in step if the element type changes.
     */
    @ItemType(String.class)
    private List<String> serviceSupplyNameList;

    private Byte invoiceType;

    @ItemType(String.class)
    private List<String> businessOrderNumberList; //业务单号
    private String selectedTitleName;
    @ItemType(String.class)
    private List<String> feeNameList;

    /**
     * Exact decimal; compare amounts with compareTo, since equals also weighs scale.
     */
    private BigDecimal orderAmount;
    private String invoicePdfUrl;
    /**
     * Nullable status code; if it holds a RequestStatus code, RequestStatus.fromCode maps it back,
     * and any other value yields null.
     */
    private Byte invoiceIssueStatus;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<String> getServiceSupplyNameList() {
        return serviceSupplyNameList;
    }

    public void setServiceSupplyNameList(List<String> serviceSupplyNameList) {
        this.serviceSupplyNameList = serviceSupplyNameList;
    }

    public Byte getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Byte invoiceType) {
        this.invoiceType = invoiceType;
    }

    public List<String> getBusinessOrderNumberList() {
        return businessOrderNumberList;
    }

    public void setBusinessOrderNumberList(List<String> businessOrderNumberList) {
        this.businessOrderNumberList = businessOrderNumberList;
    }

    public String getSelectedTitleName() {
        return selectedTitleName;
    }

    public void setSelectedTitleName(String selectedTitleName) {
        this.selectedTitleName = selectedTitleName;
    }

    public List<String> getFeeNameList() {
        return feeNameList;
    }

    public void setFeeNameList(List<String> feeNameList) {
        this.feeNameList = feeNameList;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getInvoicePdfUrl() {
        return invoicePdfUrl;
    }

    public void setInvoicePdfUrl(String invoicePdfUrl) {
        this.invoicePdfUrl = invoicePdfUrl;
    }

    public Byte getInvoiceIssueStatus() {
        return invoiceIssueStatus;
    }

    public void setInvoiceIssueStatus(Byte invoiceIssueStatus) {
        this.invoiceIssueStatus = invoiceIssueStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
