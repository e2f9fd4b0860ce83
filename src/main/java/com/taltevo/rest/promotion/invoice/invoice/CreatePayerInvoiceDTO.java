/*
 * Serializable carrier of what a payer sees and chooses when creating an invoice: the order amount
 * and fee names, mailing details, the available titles with the chosen one, the invoice and claim
 * types, and a set of Byte flags. It holds no logic, so nothing checks that the fields agree with
 * one another. Every getter returns the stored reference, so lists passed in or out are shared
 * rather than copied, and any field may be null.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.promotion.invoice.payersetting.PayerTitleDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CreatePayerInvoiceDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; change it only when
     * the field layout becomes incompatible.
     */
    private static final long serialVersionUID = -3141257191209775654L;

    private Long id;

    /**
     * ItemType records String as the element class, which generic erasure hides at runtime.
     */
    @ItemType(String.class)
    private List<String> feeNameList;

    /**
     * Held as BigDecimal so the amount keeps its exact decimal scale instead of binary
     * floating-point rounding.
     */
    private BigDecimal orderAmount;

    private String receiverName;

    private String receiverAddress;

    private String receiverPhone;

    /**
     * Byte code for which kind of title applies; selectedPersonTitleId and
     * selectedEnterpriseTitleId are stored independently, and setting one never clears the other.
     */
    private Byte selectedTitleType;

    private Long selectedPersonTitleId;

    private Long selectedEnterpriseTitleId;

    /**
     * ItemType names PayerTitleDTO as the element class so it survives erasure; the selected title
     * ids are separate fields and are not checked against this list here.
     */
    @ItemType(PayerTitleDTO.class)
    private List<PayerTitleDTO> titleList;

    //2 简易发票 3专票 1电子
    private Byte invoiceType;

    //索取类型
    private Byte invoiceClaimType;

    /**
     * This and the four Byte flags below are plain values with no meaning fixed in this class;
     * nothing here ties them to invoiceType or invoiceClaimType or checks them against each other.
     */
    private Byte invoiceElectronicFlag;

    private Byte invoiceSimplePaperFlag;

    private Byte invoiceSpecialPaperFlag;

    private Byte invoiceMailingFlag;

    private Byte invoiceSelfFlag;

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * DTO.
     */
    public List<String> getFeeNameList() {
        return feeNameList;
    }

    public void setFeeNameList(List<String> feeNameList) {
        this.feeNameList = feeNameList;
    }

    public Long getSelectedPersonTitleId() {
        return selectedPersonTitleId;
    }

    public void setSelectedPersonTitleId(Long selectedPersonTitleId) {
        this.selectedPersonTitleId = selectedPersonTitleId;
    }

    public Byte getInvoiceClaimType() {
        return invoiceClaimType;
    }

    public void setInvoiceClaimType(Byte invoiceClaimType) {
        this.invoiceClaimType = invoiceClaimType;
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

    public Long getSelectedEnterpriseTitleId() {
        return selectedEnterpriseTitleId;
    }

    public void setSelectedEnterpriseTitleId(Long selectedEnterpriseTitleId) {
        this.selectedEnterpriseTitleId = selectedEnterpriseTitleId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Codes 1, 2 and 3 in the field comment match E_INVOICE, PAPER_SIMPLE_INVOICE and
     * PAPER_SPECIAL_INVOICE in InvoiceType, so InvoiceType.fromCode can decode the value; a null
     * or unlisted code yields null there.
     */
    public Byte getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Byte invoiceType) {
        this.invoiceType = invoiceType;
    }

    public Byte getSelectedTitleType() {
        return selectedTitleType;
    }

    public void setSelectedTitleType(Byte selectedTitleType) {
        this.selectedTitleType = selectedTitleType;
    }

    /**
     * Same shared-reference behaviour as getFeeNameList: the caller gets the live list, not a
     * copy.
     */
    public List<PayerTitleDTO> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<PayerTitleDTO> titleList) {
        this.titleList = titleList;
    }

    public Byte getInvoiceElectronicFlag() {
        return invoiceElectronicFlag;
    }

    public void setInvoiceElectronicFlag(Byte invoiceElectronicFlag) {
        this.invoiceElectronicFlag = invoiceElectronicFlag;
    }

    public Byte getInvoiceSimplePaperFlag() {
        return invoiceSimplePaperFlag;
    }

    public void setInvoiceSimplePaperFlag(Byte invoiceSimplePaperFlag) {
        this.invoiceSimplePaperFlag = invoiceSimplePaperFlag;
    }

    public Byte getInvoiceSpecialPaperFlag() {
        return invoiceSpecialPaperFlag;
    }

    public void setInvoiceSpecialPaperFlag(Byte invoiceSpecialPaperFlag) {
        this.invoiceSpecialPaperFlag = invoiceSpecialPaperFlag;
    }

    public Byte getInvoiceMailingFlag() {
        return invoiceMailingFlag;
    }

    public void setInvoiceMailingFlag(Byte invoiceMailingFlag) {
        this.invoiceMailingFlag = invoiceMailingFlag;
    }

    public Byte getInvoiceSelfFlag() {
        return invoiceSelfFlag;
    }

    public void setInvoiceSelfFlag(Byte invoiceSelfFlag) {
        this.invoiceSelfFlag = invoiceSelfFlag;
    }
}
