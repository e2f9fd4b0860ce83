/*
 * Wraps a list of ResourceNumberTimeDTO entries in a response and prints it as JSON through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class GetRentalResourceOrdersResponse {
    @ItemType(ResourceNumberTimeDTO.class)
    private List<ResourceNumberTimeDTO> ResourceNumberTimes;

    @Override
    public String toString() {
        return StringHelper
                .toJsonString(this);
    }

    public List<ResourceNumberTimeDTO> getResourceNumberTimes() {
        return ResourceNumberTimes;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through this
     * response.
     */
    public void setResourceNumberTimes(List<ResourceNumberTimeDTO> resourceNumberTimes) {
        ResourceNumberTimes = resourceNumberTimes;
    }
}
