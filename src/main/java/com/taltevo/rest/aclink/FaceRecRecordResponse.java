/*
 * Returns one page of FaceRecRecordDTO entries together with the anchor for the next page.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A page of face-recognition records.
 */
public class FaceRecRecordResponse {
    @ItemType(FaceRecRecordDTO.class)
    private List<FaceRecRecordDTO> dtos;
    private Long nextPageAnchor;

    public List<FaceRecRecordDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<FaceRecRecordDTO> dtos) {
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
