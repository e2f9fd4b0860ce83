/*
 * Pairs an organization id with a point value. EditOrganizationPointCommand holds a list of these
 * under one arithmetic type, so how the point is applied depends on that command-level type.
 */
package com.taltevo.rest.promotion.member.memberorganization;

public class UpdateOrganizationPoint {

    private Long organizationId;

    private Long point;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

}
