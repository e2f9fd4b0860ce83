/*
 * Query for the rental sites of one resource type, which can be narrowed by community, rental
 * unit, time window, capacity and scene. Paging uses an anchor: the first call sends a null
 * anchor, each later call sends the previous response's nextPageAnchor, and pageSize bounds each
 * page. Every field is boxed, so any of them can be left null. toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

/**
 * Searches the rental sites of a resource type; anchor is null for the first page, times are epoch
 * milliseconds.
 */
public class FindRentalSitesCommand {
    private Long communityId;
    private Long resourceTypeId;
    /**
     * A RentalType code: 0 hour, 1 half day, 2 day, 4 month, 5 week. Code 3 has no RentalType, so
     * RentalType.fromCode returns null for it.
     */
    private Byte rentalType;
    private Long startTime;
    private Long endTime;
    /**
     * Raw bytes that sit beside startTime and endTime; nothing in this class limits their values.
     */
    private Byte startHalfDayPeriod;
    private Byte endHalfDayPeriod;
    private Long anchor;
    /**
     * sceneType and allowRent match GetSceneTypeResponse field for field, so that response's
     * values can be copied straight in; sceneType holds SceneType codes such as "park_tourist".
     */
    private String sceneType;
    private Byte allowRent;
    /**
     * Bounds the size of one page; the paging position travels separately in anchor.
     */
    private Integer pageSize;
    /**
     * Matches by type the values in FindRentalSitesCommandResponse.peopleSpecList.
     */
    private Integer peopleSpec;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Byte getStartHalfDayPeriod() {
        return startHalfDayPeriod;
    }

    public void setStartHalfDayPeriod(Byte startHalfDayPeriod) {
        this.startHalfDayPeriod = startHalfDayPeriod;
    }

    public Byte getEndHalfDayPeriod() {
        return endHalfDayPeriod;
    }

    public void setEndHalfDayPeriod(Byte endHalfDayPeriod) {
        this.endHalfDayPeriod = endHalfDayPeriod;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public Byte getAllowRent() {
        return allowRent;
    }

    public void setAllowRent(Byte allowRent) {
        this.allowRent = allowRent;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPeopleSpec() {
        return peopleSpec;
    }

    public void setPeopleSpec(Integer peopleSpec) {
        this.peopleSpec = peopleSpec;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
