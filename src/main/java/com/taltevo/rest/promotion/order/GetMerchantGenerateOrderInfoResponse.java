/*
 * Holds one page of GererateOrderInfoDTO entries plus the anchor for the next page, as a plain
 * bean with no paging logic of its own.
 */
package com.taltevo.rest.promotion.order;

import java.util.List;

/**
 * <ul>
 * <li>nextPageAnchor: 下一页锚点</li>
 * <li>getMerchantGenerateOrderInfoList:生成订单支付信息列表</li>
 * </ul>
 */
public class GetMerchantGenerateOrderInfoResponse {

	private List<GererateOrderInfoDTO> getMerchantGenerateOrderInfoList;

	private Long nextPageAnchor;

	/**
	 * Under JavaBeans naming, this getter exposes a property called
	 * getMerchantGenerateOrderInfoList, so renaming either the field or this accessor renames that
	 * property.
	 */
	public List<GererateOrderInfoDTO> getGetMerchantGenerateOrderInfoList() {
		return getMerchantGenerateOrderInfoList;
	}

	public void setGetMerchantGenerateOrderInfoList(
			List<GererateOrderInfoDTO> getMerchantGenerateOrderInfoList) {
		this.getMerchantGenerateOrderInfoList = getMerchantGenerateOrderInfoList;
	}

	public Long getNextPageAnchor() {
		return nextPageAnchor;
	}

	public void setNextPageAnchor(Long nextPageAnchor) {
		this.nextPageAnchor = nextPageAnchor;
	}

}
