/*
 * Bundles an Integer namespaceId and a Long orderId as a plain bean with getters and setters; both
 * stay null until set.
 */
package com.taltevo.rest.promotion.order;

public class GetAdvertisementCommand {
	/**
	 * namespaceId
	 */
	private Integer namespaceId;
	/**
	 * 订单Id
	 */
	private Long orderId;

	public Integer getNamespaceId() {
		return namespaceId;
	}

	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	

}
