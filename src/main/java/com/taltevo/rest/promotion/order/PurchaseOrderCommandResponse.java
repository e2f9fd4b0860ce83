/*
 * Carries the result of a purchase-order command back to its caller as a mutable bean. It holds
 * identifiers, amount and status codes on both the business side and the payment side, along with
 * payment details and the nested payment-layer response. Every field is a boxed type or an object,
 * so anything left unset reads as null. toString turns the whole bean into JSON through
 * StringHelper.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.pay.order.OrderCommandResponse;
import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

public class PurchaseOrderCommandResponse {

	private Long orderId;
	
	private Long amount;
	
	private String businessOrderType;
	
	private String businessOrderNumber;
	
	/**
	 * The payment-side order type is an Integer, while businessOrderType above is a String.
	 */
	private Integer paymentOrderType;
	
	private String paymentOrderNumber;
	
	private String paymentPayerType;
	
	private Long paymentPayerId;
	
	/**
	 * Integer code that PurchaseOrderStatus.fromCode turns back into the enum; null or any value
	 * outside 0 to 4 decodes to null.
	 */
	private Integer orderStatus;
	
	/**
	 * Integer code read with PurchaseOrderPaymentStatus.fromCode, so 2 gives PAID and an unmatched
	 * value such as 9 gives null.
	 */
	private Integer paymentStatus;
	
	private Integer businessStatus;
	
	private Integer paymentType;
	
	/**
	 * Integer code matching PurchaseOrderPaymentChannel.getCode(), for example 2 for ALIPAY;
	 * fromCode maps it back.
	 */
	private Integer paymentChannel;
	
	private Timestamp paymentTime;
	
	/**
	 * Millisecond value, boxed so that an unset expiry stays null.
	 */
	private Long expirationMillis;
	
	/**
	 * Nested response from the payment order layer, handed back by the getter as the same
	 * reference that was set.
	 */
	private OrderCommandResponse payResponse;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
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

	public String getPaymentPayerType() {
		return paymentPayerType;
	}

	public void setPaymentPayerType(String paymentPayerType) {
		this.paymentPayerType = paymentPayerType;
	}

	public Long getPaymentPayerId() {
		return paymentPayerId;
	}

	public void setPaymentPayerId(Long paymentPayerId) {
		this.paymentPayerId = paymentPayerId;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(Integer paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public Integer getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(Integer businessStatus) {
		this.businessStatus = businessStatus;
	}

	public Integer getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	public Integer getPaymentChannel() {
		return paymentChannel;
	}

	public void setPaymentChannel(Integer paymentChannel) {
		this.paymentChannel = paymentChannel;
	}

	public Timestamp getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(Timestamp paymentTime) {
		this.paymentTime = paymentTime;
	}

	public Long getExpirationMillis() {
		return expirationMillis;
	}

	public void setExpirationMillis(Long expirationMillis) {
		this.expirationMillis = expirationMillis;
	}
	
	public OrderCommandResponse getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(OrderCommandResponse payResponse) {
		this.payResponse = payResponse;
	}

	/**
	 * Serialises the bean through StringHelper.toJsonString, so printing it shows field values
	 * instead of a class name and hash.
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
	
}
