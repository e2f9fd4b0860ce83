/*
 * Returns one page of point-pool purchase log entries, together with paging data and two totals
 * over the current query: the points bought and the amount paid.
 */
package com.taltevo.rest.promotion.point.pointbank;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ResPointPoolsBuyLogsDTO implements Serializable {

    private static final long serialVersionUID = 7330691248659576882L;

    private Long nextPageAnchor;
    private Long totalCount;
    /** 当前查询统计购买积分 */
    private Long countBuyPoints;
    /** 当前查询统计支付金额 */
    private BigDecimal countBuyAmounts;

    /**
     * ItemType gives PointPoolBuyLogDTO as the element class, which the erased generic List type
     * cannot supply at runtime.
     */
    @ItemType(PointPoolBuyLogDTO.class)
    private List<PointPoolBuyLogDTO> dtos;

    /**
     * Per the field comment this is a statistic for the current query rather than a value derived
     * from dtos, and nothing here recomputes it when dtos is replaced.
     */
    public Long getCountBuyPoints() {
        return countBuyPoints;
    }

    public void setCountBuyPoints(Long countBuyPoints) {
        this.countBuyPoints = countBuyPoints;
    }

    public BigDecimal getCountBuyAmounts() {
        return countBuyAmounts;
    }

    public void setCountBuyAmounts(BigDecimal countBuyAmounts) {
        this.countBuyAmounts = countBuyAmounts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public List<PointPoolBuyLogDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<PointPoolBuyLogDTO> dtos) {
        this.dtos = dtos;
    }
}
