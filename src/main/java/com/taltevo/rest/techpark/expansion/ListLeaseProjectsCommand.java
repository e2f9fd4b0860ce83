/*
 * Holds the filters for one page of lease projects: a city, an area, a category and a keyword,
 * plus the paging anchor. The matching page comes back as listLeaseProjectsResponse. Its
 * nextPageAnchor goes into pageAnchor to ask for the following page.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.util.StringHelper;

/**
 * Pages through lease projects of a city area and category; pageAnchor is null for the first page.
 */
public class ListLeaseProjectsCommand {
    private Long cityId;
    private Long areaId;
    /**
     * The keyword is stored as given; this class does no trimming or case change.
     */
    private String keyword;
    private Long pageAnchor;
    private Long categoryId;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
