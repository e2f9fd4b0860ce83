/*
 * Carries the all-communities answer: the base response fields plus one list of CommunityDTO,
 * which ListAllCommunitiesRequest casts to and reads.
 */
package com.taltevo.android.rest.community;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * The answer of ListAllCommunitiesRequest: every community.
 */
public class ListAllCommunitiesRestResponse extends RestResponseBase {
    /**
     * Null until the setter runs; the getter hands out the stored list itself.
     */
    private List<CommunityDTO> response;

    public List<CommunityDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CommunityDTO> response) {
        this.response = response;
    }
}
