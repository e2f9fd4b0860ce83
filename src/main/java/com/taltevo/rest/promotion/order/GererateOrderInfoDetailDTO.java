/*
 * Carries a read-side view of one generated order: its ids and keys, status, amounts, timestamps,
 * linked order lists, goods, discount entries, and the related user and merchant objects. It is a
 * plain bean with no logic, and each getter returns exactly what its setter stored, including the
 * same list and Timestamp references. Unlike the command classes in this package, it does not
 * override toString.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.rest.promotion.merchant.MerchantDTO;
import com.taltevo.rest.user.UserInfo;

import java.sql.Timestamp;
import java.util.List;

public class GererateOrderInfoDetailDTO {

	private Long id;

	private Long merchantId;

	private Long businessSystemId;

	private String accountCode;

	private String businessOrderNumber;

	private Integer paymentOrderType;

	private String paymentOrderNumber;

	/**
	 * businessStatus is a Byte here but an Integer in CreatePurchaseOrderCommand. The Byte type
	 * matches the parameter of OrderBillStatus.fromCode, so the value can be passed there without
	 * conversion, and a null value makes fromCode return null.
	 */
	private Byte businessStatus;

	private String orderRemark1;

	private Long amount;

	private Long paidAmount;

	/**
	 * paymentType is a primitive int, so it defaults to 0 and can never be null. An unset value
	 * therefore reads as 0, unlike the boxed fields around it.
	 */
	private int paymentType;

	private Timestamp createTime;

	private String businessPayerName;

	private Timestamp paymentTime;

	/**
	 * refundOrderList and purchaseOrderList hold Long values, and orderGoods holds GoodDTO
	 * entries. The lists are stored by reference, so adding to a list after setting it changes
	 * what the getter returns.
	 */
	private List<Long> refundOrderList;

	private List<GoodDTO> orderGoods;

	private List<Long> purchaseOrderList;
	
	/**
	 * refund_sucess_time and refund_reason keep their underscores, so their accessors are
	 * getRefund_sucess_time and getRefund_reason. Under JavaBeans naming, the property names
	 * derived from these accessors keep the underscores, and renaming the fields or accessors
	 * changes those names.
	 */
	private Timestamp refund_sucess_time;

	private String refund_reason;

	/**
	 * refundAmount is stored on its own; this class does not derive it from amount, paidAmount or
	 * the refund lists.
	 */
	private Long refundAmount;
	
	private UserInfo userInfo ;
	
	private MerchantDTO merchant;
	
	/**
	 * prmtDiscountInfo, userInfo and merchant are nested objects held by reference, and each stays
	 * null until its setter is called.
	 */
	private List<PrmtDiscountInfoDTO> prmtDiscountInfo;
	

	public List<PrmtDiscountInfoDTO> getPrmtDiscountInfo() {
		return prmtDiscountInfo;
	}

	public void setPrmtDiscountInfo(List<PrmtDiscountInfoDTO> prmtDiscountInfo) {
		this.prmtDiscountInfo = prmtDiscountInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Long getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Long refundAmount) {
		this.refundAmount = refundAmount;
	}

	public Timestamp getRefund_sucess_time() {
		return refund_sucess_time;
	}

	public void setRefund_sucess_time(Timestamp refund_sucess_time) {
		this.refund_sucess_time = refund_sucess_time;
	}

	public String getRefund_reason() {
		return refund_reason;
	}

	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}

	public List<Long> getPurchaseOrderList() {
		return purchaseOrderList;
	}

	public void setPurchaseOrderList(List<Long> purchaseOrderList) {
		this.purchaseOrderList = purchaseOrderList;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getBusinessSystemId() {
		return businessSystemId;
	}

	public void setBusinessSystemId(Long businessSystemId) {
		this.businessSystemId = businessSystemId;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getBusinessOrderNumber() {
		return businessOrderNumber;
	}

	public void setBusinessOrderNumber(String businessOrderNumber) {
		this.businessOrderNumber = businessOrderNumber;
	}

	public Integer getPaymentOrderType() {
		return paymentOrderType;
	}

	public void setPaymentOrderType(Integer paymentOrderType) {
		this.paymentOrderType = paymentOrderType;
	}

	public String getPaymentOrderNumber() {
		return paymentOrderNumber;
	}

	public void setPaymentOrderNumber(String paymentOrderNumber) {
		this.paymentOrderNumber = paymentOrderNumber;
	}

	public Byte getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(Byte businessStatus) {
		this.businessStatus = businessStatus;
	}

	public String getOrderRemark1() {
		return orderRemark1;
	}

	public void setOrderRemark1(String orderRemark1) {
		this.orderRemark1 = orderRemark1;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public Long getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(Long paidAmount) {
		this.paidAmount = paidAmount;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public String getBusinessPayerName() {
		return businessPayerName;
	}

	public void setBusinessPayerName(String businessPayerName) {
		this.businessPayerName = businessPayerName;
	}

	public Timestamp getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(Timestamp paymentTime) {
		this.paymentTime = paymentTime;
	}

	public List<Long> getRefundOrderList() {
		return refundOrderList;
	}

	public void setRefundOrderList(List<Long> refundOrderList) {
		this.refundOrderList = refundOrderList;
	}

	public List<GoodDTO> getOrderGoods() {
		return orderGoods;
	}

	public void setOrderGoods(List<GoodDTO> orderGoods) {
		this.orderGoods = orderGoods;
	}

	public MerchantDTO getMerchant() {
		return merchant;
	}

	public void setMerchant(MerchantDTO merchant) {
		this.merchant = merchant;
	}
	
	

}
