/*
 * Summarizes member counts for a department (total, the department itself and its child
 * departments) plus a manager name, as a plain bean whose toString gives JSON.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.util.StringHelper;

public class OrganizationHeadMemberSummaryDTO {

    /**
     * Set independently of the other two counts; nothing here computes it from them or checks that
     * it equals their sum.
     */
    private Integer sumMemberCount;
    private Integer currentDepartmentMemberCount;
    private Integer childrenDepartmentMemberCount;
    /**
     * Plain text set by the producer; may be null when nothing is set.
     */
    private String managerName;

    public Integer getSumMemberCount() {
        return sumMemberCount;
    }

    public void setSumMemberCount(Integer sumMemberCount) {
        this.sumMemberCount = sumMemberCount;
    }

    public Integer getCurrentDepartmentMemberCount() {
        return currentDepartmentMemberCount;
    }

    public void setCurrentDepartmentMemberCount(Integer currentDepartmentMemberCount) {
        this.currentDepartmentMemberCount = currentDepartmentMemberCount;
    }

    public Integer getChildrenDepartmentMemberCount() {
        return childrenDepartmentMemberCount;
    }

    public void setChildrenDepartmentMemberCount(Integer childrenDepartmentMemberCount) {
        this.childrenDepartmentMemberCount = childrenDepartmentMemberCount;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
