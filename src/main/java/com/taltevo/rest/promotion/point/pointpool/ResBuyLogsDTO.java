/*
 * Serializable page of point pool buy logs: a total count, the anchor for the next page, and the
 * PointPoolBuyLogDTO entries for this page.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.promotion.point.pointbank.PointPoolBuyLogDTO;

import java.io.Serializable;
import java.util.List;

public class ResBuyLogsDTO implements Serializable {

    private static final long serialVersionUID = 5098495831640144689L;

    /**
     * totalCount is carried separately from dtos, and nothing here ties it to the list size.
     */
    private Long totalCount;

    private Long nextPageAnchor;

    /**
     * Names the list's element class explicitly for the generic field.
     */
    @ItemType(PointPoolBuyLogDTO.class)
    private List<PointPoolBuyLogDTO> dtos;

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

    public List<PointPoolBuyLogDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<PointPoolBuyLogDTO> dtos) {
        this.dtos = dtos;
    }
}
