/*
 * Carries one page of point-pool merchant records, together with a total count and an anchor value
 * for requesting the following page.
 */
package com.taltevo.rest.promotion.point.pointbank;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.util.List;

public class ListPointPoolMerchantResponse implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized forms readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 5153362407758542289L;

    private Long nextPageAnchor;
    private Long totalCount;
    /**
     * ItemType names PointPoolMerchantDTO as the element class, because the generic type of dtos
     * is erased at runtime.
     */
    @ItemType(PointPoolMerchantDTO.class)
    private List<PointPoolMerchantDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public List<PointPoolMerchantDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<PointPoolMerchantDTO> dtos) {
        this.dtos = dtos;
    }
}
