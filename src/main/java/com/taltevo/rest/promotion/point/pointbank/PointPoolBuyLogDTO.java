/*
 * Log row for a point purchase: its id, the points bought, the amount paid and a creation time.
 * The fields are independent and nullable, and toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.point.pointbank;

import com.taltevo.util.StringHelper;

/**
 * A purchase of points into a point pool.
 */
public class PointPoolBuyLogDTO {
    private Long id;
    private Long points;
    /**
     * Kept apart from points; nothing here derives one from the other or fixes a rate.
     */
    private Long amount;
    /**
     * Boxed Long with no unit fixed in this class.
     */
    private Long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
