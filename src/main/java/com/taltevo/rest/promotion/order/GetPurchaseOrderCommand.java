/*
 * Names one purchase order by businessSystemId, accountCode and businessOrderNumber, the same
 * three keys CreatePurchaseOrderCommand carries. All three start as null, and nothing here checks
 * that any of them is set.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class GetPurchaseOrderCommand {
	private Long businessSystemId;
	
	private String accountCode;
	
	private String businessOrderNumber;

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

	@Override
	public String toString() {
		// Delegates to StringHelper.toJsonString with this instance.
		return StringHelper.toJsonString(this);
	}
}
