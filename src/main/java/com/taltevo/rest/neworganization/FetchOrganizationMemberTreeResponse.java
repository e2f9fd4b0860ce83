/*
 * Bundles the result of a member tree fetch: the full organization tree, myDepartmentTree, label
 * groups and myLabels. checkoutMyDepartmentTree derives myDepartmentTree from organizationTree, so
 * organizationTree must be set before it is called, and findLabelIds flattens the label groups
 * into a list of label ids.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class FetchOrganizationMemberTreeResponse {

    private List<LabelDTO> myLabels;
    private OrganizationDTO myDepartmentTree;
    private OrganizationDTO organizationTree;
    private List<LabelGroupDTO> labelGroups;

    public List<LabelDTO> getMyLabels() {
        return myLabels;
    }

    public void setMyLabels(List<LabelDTO> myLabels) {
        this.myLabels = myLabels;
    }

    public OrganizationDTO getMyDepartmentTree() {
        return myDepartmentTree;
    }

    public void setMyDepartmentTree(OrganizationDTO myDepartmentTree) {
        this.myDepartmentTree = myDepartmentTree;
    }

    public OrganizationDTO getOrganizationTree() {
        return organizationTree;
    }

    public void setOrganizationTree(OrganizationDTO organizationTree) {
        this.organizationTree = organizationTree;
    }

    public List<LabelGroupDTO> getLabelGroups() {
        return labelGroups;
    }

    public void setLabelGroups(List<LabelGroupDTO> labelGroups) {
        this.labelGroups = labelGroups;
    }

    /**
     * Leaves myDepartmentTree unchanged when either the id or organizationTree is null; otherwise
     * replaces it with whatever checkoutOrganizationById returns for that id, with 1 as its second
     * argument.
     */
    public void checkoutMyDepartmentTree(Long organizationId) {
        if (null != organizationId && null != organizationTree) {
            this.myDepartmentTree = organizationTree.checkoutOrganizationById(organizationId, 1);
        }
    }

    /**
     * Returns a new list and never null; groups whose labels are null or empty are skipped. Ids
     * are collected in group, then label, order without removing duplicates, e.g. groups
     * [[3,5],[],[5]] give [3,5,5].
     */
    public List<Long> findLabelIds() {
        if (CollectionUtils.isEmpty(this.labelGroups)) {
            return new ArrayList<>();
        }
        List<Long> labelIds = new ArrayList<>();
        for (LabelGroupDTO group : labelGroups) {
            if (CollectionUtils.isEmpty((group.getLabels()))) {
                continue;
            }
            for (LabelDTO label : group.getLabels()) {
                labelIds.add(label.getId());
            }
        }
        return labelIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
