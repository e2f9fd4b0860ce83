/*
 * Carries one page of BuildingForRentDTO items plus the anchor for the next page. That anchor goes
 * into ListBuildingForRentCommand.pageAnchor.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.util.StringHelper;
import java.util.List;

/**
 * One page of buildings for rent; nextPageAnchor is null after the last page.
 */
public class ListBuildingForRentResponse {
    private List<BuildingForRentDTO> dtos;
    private Long nextPageAnchor;

    public List<BuildingForRentDTO> getDtos() {
        return dtos;
    }

    /**
     * Keeps the passed list reference, not a copy, so later edits to that list show in getDtos.
     */
    public void setDtos(List<BuildingForRentDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
