/*
 * One point change entry: its id, the number of points, a description and a creation time.
 * toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import com.taltevo.util.StringHelper;

/**
 * A change of a user's points.
 */
public class PointLogsDTO {
    private Long id;
    /**
     * Long allows negative values, and nothing here restricts the sign or checks for null.
     */
    private Long points;
    private String description;
    /**
     * Boxed Long whose time unit is not fixed by this class.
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
