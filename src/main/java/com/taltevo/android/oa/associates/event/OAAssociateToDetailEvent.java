/*
 * Carries a moment and an int type to EventBus subscribers. OAAssociatesMainActivity reads only
 * the moment, serializes it and opens its detail from it.
 */
package com.taltevo.android.oa.associates.event;

import com.taltevo.rest.enterprisemoment.MomentDTO;

/**
 * Asks the moments screen to open a moment's detail; type tells from where (0 content, 1 more
 * comments, 2 comment input).
 */
public class OAAssociateToDetailEvent {
    private MomentDTO dto;
    private int type;

    public OAAssociateToDetailEvent(MomentDTO dto, int type) {
        this.dto = dto;
        this.type = type;
    }

    public MomentDTO getDto() {
        return dto;
    }

    public int getType() {
        return type;
    }
}
