/*
 * Carries one invoice's full record as a serializable bean. It holds the buyer title chosen for
 * the invoice, the amount and the orders and fees it covers, the issuing outcome and codes, the
 * delivery contact and the people who handled it. Each field has a getter and setter pair that
 * only reads or assigns it, with no checks, defaults or copies. Every field therefore stays null
 * until it is set, and a caller may leave any of them empty.
 */
package com.taltevo.rest.promotion.invoice.invoice;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class PayeeInvoiceDTO implements Serializable{

   /**
    * Boxed Long, so a record with no id yet is represented by null rather than zero.
    */
   private Long id;

   private String reviewPerson;
   /**
    * Stored as a boxed Byte code whose values are not defined in this class; null means no value
    * was supplied, so unboxing it without a null check throws NullPointerException.
    */
   private Byte invoiceClaimType;
   /**
    * Service types and names arrive as separate lists, and nothing here keeps their lengths or
    * positions aligned, so code that pairs them by index must check both sizes first.
    */
   private List<String> serviceTypeList;
   private List<String> serviceNameList;
   /**
    * Type code of the chosen invoice title; the selectedTitle fields that follow hold that title's
    * details as free text with no format checks.
    */
   private Byte selectedTitleType;
   private String selectedTitleName;
   private String selectedTitleAddress;
   private String selectedTitlePhoneNumber;
   private String selectedTitleTaxNumber;
   private String selectedTitleBankName;
   private String selectedTitleBankAccount;
   /**
    * Exact decimal amount; BigDecimal.equals also compares scale, so 10.0 and 10.00 are unequal
    * while compareTo returns 0 for them.
    */
   private BigDecimal orderAmount;
   /**
    * Nullable issue status code; if it holds one of RequestStatus's codes, RequestStatus.fromCode
    * maps it back, and any other value, such as 2, maps to null.
    */
   private Byte invoiceIssueStatus;
   /**
    * Invoice code, number and check code are kept as strings, so any leading zeros in them are
    * kept exactly as given.
    */
   private String invoiceCode;
   private String invoiceNumber;
   /**
    * java.sql.Timestamp carries nanoseconds beyond Date, and Timestamp.equals returns false for a
    * plain Date, so compare these times through getTime() or compareTo between Timestamps.
    */
   private Timestamp invoiceIssueTime;
   private String invoiceCheckcode;
   private Byte invoiceType;
   private Timestamp createTime;
   private String receiverName;
   private String receiverAddress;
   private String receiverPhone;
   /**
    * Order numbers covered by this invoice; like the other lists it may be null or empty, and
    * nothing here removes duplicates.
    */
   private List<String> businessOrderNumberList;
   private List<String> feeNameList;
   private List<String> serviceSupplyNameList;

   /**
    * Location of the invoice PDF as a raw string; setting it performs no format check.
    */
   private String invoicePdfUrl;

   // 领票人
   private String chargingPerson;
   // 开票人
   private String invoicePerson;
   /**
    * Name of whoever created the record, held apart from the reviewer, issuer and collector fields
    * above.
    */
   private String creatorName;

   /**
    * Bank account is a String, so its formatting and any leading zeros stay exactly as supplied.
    */
   public String getSelectedTitleBankAccount() {
      return selectedTitleBankAccount;
   }

   public void setSelectedTitleBankAccount(String selectedTitleBankAccount) {
      this.selectedTitleBankAccount = selectedTitleBankAccount;
   }

   public String getSelectedTitlePhoneNumber() {
      return selectedTitlePhoneNumber;
   }

   public void setSelectedTitlePhoneNumber(String selectedTitlePhoneNumber) {
      this.selectedTitlePhoneNumber = selectedTitlePhoneNumber;
   }

   public String getSelectedTitleAddress() {
      return selectedTitleAddress;
   }

   public void setSelectedTitleAddress(String selectedTitleAddress) {
      this.selectedTitleAddress = selectedTitleAddress;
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

   public String getSelectedTitleBankName() {
      return selectedTitleBankName;
   }

   public void setSelectedTitleBankName(String selectedTitleBankName) {
      this.selectedTitleBankName = selectedTitleBankName;
   }

   public Byte getInvoiceType() {
      return invoiceType;
   }

   public void setInvoiceType(Byte invoiceType) {
      this.invoiceType = invoiceType;
   }

   public Long getId() {
      return id;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public String getReviewPerson() {
      return reviewPerson;
   }

   public void setReviewPerson(String reviewPerson) {
      this.reviewPerson = reviewPerson;
   }

   public Byte getInvoiceClaimType() {
      return invoiceClaimType;
   }

   public void setInvoiceClaimType(Byte invoiceClaimType) {
      this.invoiceClaimType = invoiceClaimType;
   }

   /**
    * Returns the stored list itself, not a copy, so changes a caller makes through it alter this
    * object's state.
    */
   public List<String> getServiceTypeList() {
      return serviceTypeList;
   }

   /**
    * Keeps the caller's list reference, so later changes the caller makes to that list show up
    * here; passing null clears the field.
    */
   public void setServiceTypeList(List<String> serviceTypeList) {
      this.serviceTypeList = serviceTypeList;
   }

   public List<String> getServiceNameList() {
      return serviceNameList;
   }

   public void setServiceNameList(List<String> serviceNameList) {
      this.serviceNameList = serviceNameList;
   }

   public Byte getSelectedTitleType() {
      return selectedTitleType;
   }

   public void setSelectedTitleType(Byte selectedTitleType) {
      this.selectedTitleType = selectedTitleType;
   }

   /**
    * May return null, so callers summing amounts must skip or default nulls before calling
    * BigDecimal.add.
    */
   public BigDecimal getOrderAmount() {
      return orderAmount;
   }

   public void setOrderAmount(BigDecimal orderAmount) {
      this.orderAmount = orderAmount;
   }

   public Byte getInvoiceIssueStatus() {
      return invoiceIssueStatus;
   }

   public void setInvoiceIssueStatus(Byte invoiceIssueStatus) {
      this.invoiceIssueStatus = invoiceIssueStatus;
   }

   public String getInvoiceCode() {
      return invoiceCode;
   }

   public void setInvoiceCode(String invoiceCode) {
      this.invoiceCode = invoiceCode;
   }

   public String getInvoiceNumber() {
      return invoiceNumber;
   }

   public void setInvoiceNumber(String invoiceNumber) {
      this.invoiceNumber = invoiceNumber;
   }

   public Timestamp getInvoiceIssueTime() {
      return invoiceIssueTime;
   }

   public void setInvoiceIssueTime(Timestamp invoiceIssueTime) {
      this.invoiceIssueTime = invoiceIssueTime;
   }

   public String getInvoiceCheckcode() {
      return invoiceCheckcode;
   }

   public void setInvoiceCheckcode(String invoiceCheckcode) {
      this.invoiceCheckcode = invoiceCheckcode;
   }

   public String getSelectedTitleTaxNumber() {
      return selectedTitleTaxNumber;
   }

   public void setSelectedTitleTaxNumber(String selectedTitleTaxNumber) {
      this.selectedTitleTaxNumber = selectedTitleTaxNumber;
   }

   public Timestamp getCreateTime() {
      return createTime;
   }

   public void setCreateTime(Timestamp createTime) {
      this.createTime = createTime;
   }

   public String getSelectedTitleName() {
      return selectedTitleName;
   }

   public void setSelectedTitleName(String selectedTitleName) {
      this.selectedTitleName = selectedTitleName;
   }

   public List<String> getServiceSupplyNameList() {
      return serviceSupplyNameList;
   }

   public void setServiceSupplyNameList(List<String> serviceSupplyNameList) {
      this.serviceSupplyNameList = serviceSupplyNameList;
   }

   public List<String> getBusinessOrderNumberList() {
      return businessOrderNumberList;
   }

   public void setBusinessOrderNumberList(List<String> businessOrderNumberList) {
      this.businessOrderNumberList = businessOrderNumberList;
   }

   public List<String> getFeeNameList() {
      return feeNameList;
   }

   public void setFeeNameList(List<String> feeNameList) {
      this.feeNameList = feeNameList;
   }

   public String getChargingPerson() {
      return chargingPerson;
   }

   public void setChargingPerson(String chargingPerson) {
      this.chargingPerson = chargingPerson;
   }

   public String getInvoicePerson() {
      return invoicePerson;
   }

   public void setInvoicePerson(String invoicePerson) {
      this.invoicePerson = invoicePerson;
   }

   public String getInvoicePdfUrl() {
      return invoicePdfUrl;
   }

   public void setInvoicePdfUrl(String invoicePdfUrl) {
      this.invoicePdfUrl = invoicePdfUrl;
   }

   public String getCreatorName() {
      return creatorName;
   }

   public void setCreatorName(String creatorName) {
      this.creatorName = creatorName;
   }

}
