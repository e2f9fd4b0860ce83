/*
 * Request that changes organization points in bulk within one namespace. It pairs a single
 * arithmetic type with a list of UpdateOrganizationPoint entries.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.discover.ItemType;

import java.util.List;

public class EditOrganizationPointCommand {
    /**
     * One arithmeticType sits beside the whole list, so every entry in one command shares the same
     * operation type. The byte's allowed values are not defined in this class.
     */
    private Byte arithmeticType; //运算类型

    @ItemType(UpdateOrganizationPoint.class)
    private List<UpdateOrganizationPoint> updateOrganizationPointList;

    private Integer namespaceId;


    public Byte getArithmeticType() {
        return arithmeticType;
    }

    public void setArithmeticType(Byte arithmeticType) {
        this.arithmeticType = arithmeticType;
    }

    public List<UpdateOrganizationPoint> getUpdateOrganizationPointList() {
        return updateOrganizationPointList;
    }

    public void setUpdateOrganizationPointList(List<UpdateOrganizationPoint> updateOrganizationPointList) {
        this.updateOrganizationPointList = updateOrganizationPointList;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

}
