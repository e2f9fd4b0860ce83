/*
 * Builds the REST call that fetches an organization member tree: the constructor binds the command
 * to one endpoint path and to the response class the base request parses into. Two private
 * recursive walks flatten an OrganizationDTO tree depth-first in pre-order. One collects only the
 * nodes; the other also gathers each node's members into a second list in the same order.
 */
package com.taltevo.android.oa.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

public class FetchOrganizationMemberTreeRequest extends RestRequestBase {

    public FetchOrganizationMemberTreeRequest(Context context, FetchOrganizationMemberTreeCommand cmd){
        super(context, cmd);
        setApi("/newOrg/fetchOrganizationMemberTree");
        setResponseClazz(FetchOrganizationMemberTreeRestResponse.class);
    }

    /**
     * Starts a fresh list and fills it through the two-argument walk, so the root comes first,
     * followed by each child subtree in child order.
     */
    private List<OrganizationDTO> getOrganizationDTOList(OrganizationDTO organizationDTO) {
        List<OrganizationDTO> organizationDTOList = new ArrayList<>();
        getOrganizationDTO(organizationDTO, organizationDTOList);
        return organizationDTOList;
    }

    /**
     * Adds the node before its children, and a null child list ends that branch. The node itself
     * must be non-null because getChildrens is called on it.
     */
    private void getOrganizationDTO(OrganizationDTO organizationDTO, List<OrganizationDTO> organizationDTOList) {
        organizationDTOList.add(organizationDTO);
        List<OrganizationDTO> list = organizationDTO.getChildrens();
        if (list == null ) return;

        for (OrganizationDTO dto: list) {
            getOrganizationDTO(dto, organizationDTOList);
        }
    }

    /**
     * Same walk as above, but each node's members are appended to the member list in the same
     * pre-order, and null or empty member lists are skipped.
     */
    private void getOrganizationDTO(OrganizationDTO organizationDTO, List<OrganizationDTO> organizationDTOList, List<OrganizationMemberDetailDTO> organizationMemberDetailDTOList) {
        organizationDTOList.add(organizationDTO);
        List<OrganizationMemberDetailDTO> memberDetailDTOList = organizationDTO.getMemberList();
        if (memberDetailDTOList != null && !memberDetailDTOList.isEmpty()) {
            organizationMemberDetailDTOList.addAll(memberDetailDTOList);
        }

        List<OrganizationDTO> list = organizationDTO.getChildrens();
        if (list == null ) return;

        for (OrganizationDTO dto: list) {
            getOrganizationDTO(dto, organizationDTOList, organizationMemberDetailDTOList);
        }
    }
}
