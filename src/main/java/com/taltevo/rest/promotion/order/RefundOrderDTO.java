/*
 * Holds one refund order as a mutable bean. It links the owning business system and account, its
 * own refund number, and the business-side and payment-side order numbers it refunds. It also
 * carries status codes, amounts, the operator and reason, a callback address and four timestamps.
 * Every field is boxed or an object, so anything not set reads as null. toString serialises the
 * whole bean to JSON via StringHelper.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

public class RefundOrderDTO {
	
	/**
	 * Record identifier, distinct from the business-side refundOrderNumber.
	 */
	private Long id;
	
	private Long businessSystemId;//业务系统ID

	private String accountCode;//账户编号
	
	private String refundOrderNumber;//业务退款订单号
	
	private String businessOrderType;//业务系统订单类型
	
	private String businessOrderNumber;//业务系统订单号
	
	/**
	 * The payment-side order type is an Integer, while businessOrderType above is a String.
	 */
	private Integer paymentOrderType;//支付系统订单类型
	
	private String paymentOrderNumber;//支付系统订单号id
	
	/**
	 * Integer code decoded by RefundOrderStatus.fromCode, which covers codes 0 to 3; null or an
	 * unmatched code decodes to null.
	 */
	private Integer orderStatus;//订单状态
	
	/**
	 * Integer code decoded by RefundOrderRefundStatus.fromCode, for example 2 gives SUCCESS. It is
	 * held apart from orderStatus, so the order's lifecycle and the refund's progress are recorded
	 * separately.
	 */
	private Integer refundStatus;//退款订单状态
	
	private Integer businessStatus;//业务状态
	
	/**
	 * Both amounts are Long with no unit fixed in this class; refundAmount is stored separately,
	 * so the refunded sum need not equal amount.
	 */
	private Long amount;//总金额，已发放金额
	
	private Long refundAmount;//退款金额
	
	/**
	 * Operator type and id are both plain strings, with no format checked here.
	 */
	private String businessOperatorType;//业务系统操作者类型

	private String businessOperatorId;//业务系统操作者id

	private String refundReason;//退款原因
	
	/**
	 * Address stored as given; this class does not check its form.
	 */
	private String callbackUrl;//回调url
	
	/**
	 * Each java.sql.Timestamp field stays null until it is set.
	 */
	private Timestamp createTime;//创建时间
	
	private Timestamp refundTime;//退款时间
	
	/**
	 * Success and failure each have their own timestamp field. This bean enforces no rule linking
	 * them to each other or to refundStatus, so whoever fills it must keep them consistent.
	 */
	private Timestamp refundSucessTime;//退款成功时间
	
	private Timestamp refundFailTime;//退款失败时间
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getRefundOrderNumber() {
		return refundOrderNumber;
	}

	public void setRefundOrderNumber(String refundOrderNumber) {
		this.refundOrderNumber = refundOrderNumber;
	}

	public String getBusinessOrderType() {
		return businessOrderType;
	}

	public void setBusinessOrderType(String businessOrderType) {
		this.businessOrderType = businessOrderType;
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

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(Integer refundStatus) {
		this.refundStatus = refundStatus;
	}

	public Integer getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(Integer businessStatus) {
		this.businessStatus = businessStatus;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}
	
	public Long getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Long refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getBusinessOperatorType() {
		return businessOperatorType;
	}

	public void setBusinessOperatorType(String businessOperatorType) {
		this.businessOperatorType = businessOperatorType;
	}

	public String getBusinessOperatorId() {
		return businessOperatorId;
	}

	public void setBusinessOperatorId(String businessOperatorId) {
		this.businessOperatorId = businessOperatorId;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public Timestamp getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(Timestamp refundTime) {
		this.refundTime = refundTime;
	}

	public Timestamp getRefundSucessTime() {
		return refundSucessTime;
	}

	public void setRefundSucessTime(Timestamp refundSucessTime) {
		this.refundSucessTime = refundSucessTime;
	}

	public Timestamp getRefundFailTime() {
		return refundFailTime;
	}

	public void setRefundFailTime(Timestamp refundFailTime) {
		this.refundFailTime = refundFailTime;
	}
	
	/**
	 * Renders the bean as JSON through StringHelper.toJsonString instead of the default
	 * class-name-and-hash form.
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
