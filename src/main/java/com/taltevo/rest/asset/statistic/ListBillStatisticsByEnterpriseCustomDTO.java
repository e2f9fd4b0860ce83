/*
 * Carries one page of bill statistics for an enterprise: a list of PaymentStatisticBillDTO items,
 * a total count, a statistic end time and an anchor for the next page. Fields are set and read
 * only through plain accessors, and toString renders the whole object as JSON via StringHelper.
 */
package com.taltevo.rest.asset.statistic;

import com.taltevo.rest.asset.PaymentStatisticBillDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListBillStatisticsByEnterpriseCustomDTO {
    private Long nextPageAnchor;
    private Long totalNum;
    /**
     * Held as a String, so this class parses and checks no date format.
     */
    private String statisticEndTime;
    private List<PaymentStatisticBillDTO> statisticBillList;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    public String getStatisticEndTime() {
        return statisticEndTime;
    }

    public void setStatisticEndTime(String statisticEndTime) {
        this.statisticEndTime = statisticEndTime;
    }

    public List<PaymentStatisticBillDTO> getStatisticBillList() {
        return statisticBillList;
    }

    public void setStatisticBillList(List<PaymentStatisticBillDTO> statisticBillList) {
        this.statisticBillList = statisticBillList;
    }

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
