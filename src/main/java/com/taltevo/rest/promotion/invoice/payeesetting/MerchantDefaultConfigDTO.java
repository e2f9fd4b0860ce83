/*
 * Holds a merchant's default invoice settings: a maximum invoice amount, six Byte flags about
 * invoice kinds and delivery, a time span, the names for three roles on an invoice, a notice text,
 * and the seller's tax, contact, address and bank details. It is a plain serializable carrier.
 * Every field is a boxed type or a String, starts as null, and is read and written only through
 * its own getter and setter pair, with no checks and no derived values.
 */
package com.taltevo.rest.promotion.invoice.payeesetting;

import java.io.Serializable;
import java.math.BigDecimal;

public class MerchantDefaultConfigDTO implements Serializable {

    /**
     * A fixed identifier, so serialized copies stay readable after compatible field changes; any
     * new value makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 6653963560927147346L;

    private Long id;

    /**
     * BigDecimal.equals also compares scale, so 100 and 100.00 are not equal by equals. Use
     * compareTo, which returns 0 for that pair, when checking an amount against this limit.
     */
    private BigDecimal maxInvoiceAmount;

    /**
     * All six flags are Byte objects, so compare them with equals or after a null check, because
     * unboxing a null Byte throws NullPointerException. The class itself does not restrict which
     * values from -128 to 127 are stored.
     */
    private Byte invoiceSupportFlag;

    private Byte invoiceElectronicFlag;

    private Byte invoiceSimplePaperFlag;

    private Byte invoiceSpecialPaperFlag;

    private Byte invoiceMailingFlag;

    private Byte invoiceSelfFlag;

    /**
     * The code gives timeSpan no unit and no range beyond that of Integer; a null must be handled
     * before unboxing to int.
     */
    private Integer timeSpan;

    private String invoicePerson;

    private String chargingPerson;

    private String reviewPerson;

    private String invoiceNotice;

    /**
     * The tax number, phone, address, name and bank fields are free-form Strings with no format or
     * length checks.
     */
    private String taxNumber;

    private String phoneNumber;

    private String address;

    private String name;

    private String bankName;

    private String bankAccount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getMaxInvoiceAmount() {
        return maxInvoiceAmount;
    }

    public void setMaxInvoiceAmount(BigDecimal maxInvoiceAmount) {
        this.maxInvoiceAmount = maxInvoiceAmount;
    }

    public Byte getInvoiceSupportFlag() {
        return invoiceSupportFlag;
    }

    public void setInvoiceSupportFlag(Byte invoiceSupportFlag) {
        this.invoiceSupportFlag = invoiceSupportFlag;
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

    public Integer getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(Integer timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getInvoicePerson() {
        return invoicePerson;
    }

    public void setInvoicePerson(String invoicePerson) {
        this.invoicePerson = invoicePerson;
    }

    public String getChargingPerson() {
        return chargingPerson;
    }

    public void setChargingPerson(String chargingPerson) {
        this.chargingPerson = chargingPerson;
    }

    public String getReviewPerson() {
        return reviewPerson;
    }

    public void setReviewPerson(String reviewPerson) {
        this.reviewPerson = reviewPerson;
    }

    public String getInvoiceNotice() {
        return invoiceNotice;
    }

    public void setInvoiceNotice(String invoiceNotice) {
        this.invoiceNotice = invoiceNotice;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
