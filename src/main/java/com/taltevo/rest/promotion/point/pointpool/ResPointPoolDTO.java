/*
 * Serializable page of point pools with aggregate figures: total remaining points as a Long, total
 * bookkeeping amount as a BigDecimal, the next-page anchor and the PointPoolDTO rows.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ResPointPoolDTO implements Serializable {

    private static final long serialVersionUID = -2136108548865684726L;

    //积分总余额
    private Long remainPoints;

    //积分金额总额度
    private BigDecimal bookkeepingAmount;

    /**
     * The aggregates are set separately from dtos. Nothing here sums the rows into the totals, so
     * whoever fills this object must keep them consistent.
     */
    private Long nextPageAnchor;

    @ItemType(PointPoolDTO.class)
    private List<PointPoolDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }


    public Long getRemainPoints() {
        return remainPoints;
    }

    public void setRemainPoints(Long remainPoints) {
        this.remainPoints = remainPoints;
    }

    public BigDecimal getBookkeepingAmount() {
        return bookkeepingAmount;
    }

    public void setBookkeepingAmount(BigDecimal bookkeepingAmount) {
        this.bookkeepingAmount = bookkeepingAmount;
    }

    public List<PointPoolDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<PointPoolDTO> dtos) {
        this.dtos = dtos;
    }
}
