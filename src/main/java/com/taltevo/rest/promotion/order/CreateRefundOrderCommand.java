/*
 * Holds the input for a refund request as a mutable bean with getters and setters and no checks.
 * The order is named by businessSystemId, accountCode and businessOrderNumber, the same keys
 * CreatePurchaseOrderCommand uses. Alongside these it carries the amount, operator type and id,
 * reason, callback URL and source type. All fields are boxed and start as null.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class CreateRefundOrderCommand {
	
	private Long businessSystemId;
	
	private String accountCode;
	
	private String businessOrderNumber;
	
	private Long amount;
	
	private String businessOperatorType;
	
	private String businessOperatorId;
	
	private String refundReason;
	
	private String callbackUrl;
	
	private Integer sourceType;
	
	/**
	 * merchantOrderId is a Long held separately from businessOrderNumber. Nothing here requires
	 * either one to be set, or checks that both refer to the same order.
	 */
	private Long merchantOrderId;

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

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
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

	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}
	
	public Long getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(Long merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	@Override
	public String toString() {
		// Delegates to StringHelper.toJsonString with this instance, in the same way as the
		// purchase and get commands in this package.
		return StringHelper.toJsonString(this);
	}
	
}
