/*
 * Gathers the filters for one page of buildings for rent. Every field is a boxed type, so a field
 * left null can be told apart from a zero bound or a zero id. The answer comes back as
 * ListBuildingForRentResponse inside ListBuildingForRentRestResponse. Its nextPageAnchor is the
 * value to send as pageAnchor for the next page.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.util.StringHelper;
import java.math.BigDecimal;

/**
 * Asks for the buildings for rent that match the filters (area and price ranges, project, kinds of offer), a page from pageAnchor.
 */
public class ListBuildingForRentCommand {
    /**
     * The area and price bounds are separate fields, and either side of a range may be left null.
     */
    private BigDecimal minimumArea;
    private BigDecimal maximumArea;
    /**
     * BigDecimal keeps prices exact. Compare them with compareTo, since equals also weighs scale:
     * 100.0 and 100.00 are not equal.
     */
    private BigDecimal lowestPrice;
    private BigDecimal highestPrice;
    private Long pageAnchor;
    private Byte actionType;
    private Long userId;
    private Long buildingId;
    private Long projectId;
    private Long categoryId;
    /**
     * Held as a plain String. HouseResourceType.fromCode turns "sell_house" into SELL_HOUSE, and
     * turns any other text, or null, into null.
     */
    private String houseResourceType;

    public BigDecimal getMinimumArea() {
        return minimumArea;
    }

    public void setMinimumArea(BigDecimal minimumArea) {
        this.minimumArea = minimumArea;
    }

    public BigDecimal getMaximumArea() {
        return maximumArea;
    }

    public void setMaximumArea(BigDecimal maximumArea) {
        this.maximumArea = maximumArea;
    }

    public BigDecimal getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(BigDecimal lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public BigDecimal getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(BigDecimal highestPrice) {
        this.highestPrice = highestPrice;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getHouseResourceType() {
        return houseResourceType;
    }

    /**
     * Stores the text as given, with no check against the HouseResourceType codes, so an unknown
     * value passes through unchanged.
     */
    public void setHouseResourceType(String houseResourceType) {
        this.houseResourceType = houseResourceType;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
