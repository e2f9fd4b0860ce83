/*
 * Returns one page of job levels with the offset for the next page and the total count, as a
 * getter and setter bean serialized to JSON by toString.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListOrganizationJobLevelResponse {

    private List<JobLevelDTO> jobLevelDTOS;

    /**
     * Boxed, so it can be null; no rule here ties it to the list size or to totalCount.
     */
    private Integer nextPageOffset;

    private Integer totalCount;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<JobLevelDTO> getJobLevelDTOS() {
        return jobLevelDTOS;
    }

    public void setJobLevelDTOS(List<JobLevelDTO> jobLevelDTOS) {
        this.jobLevelDTOS = jobLevelDTOS;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
