/*
 * Plain data with public fields. The whole object becomes the body of CreatePreOrderRequest, and
 * its orderNo tags the event for a refused pre-order.
 */
package com.taltevo.android.pay;

/**
 * A signed order handed to ZlPayManager.pay, as the order services return it.
 */
public class ZlPayOrderInfoDTO {
    public String orderType;
    public String subject;
    public String body;
    public String totalFee;
    public String orderNo;
    public String signature;
    public String appKey;
    public Long timestamp;
    public Integer randomNum;
}
