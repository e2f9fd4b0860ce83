/*
 * Carries a type code and a moment to EventBus subscribers. OAAssociatesMainActivity acts only on
 * type 1, removing that moment's row or closing its detail page.
 */
package com.taltevo.android.oa.associates.event;

import com.taltevo.rest.enterprisemoment.MomentDTO;

/**
 * Tells the moments screen that a moment changed (type 1: liked or unliked).
 */
public class OAAssociatesMomentEvent {
    private int type;
    private MomentDTO dto;

    public OAAssociatesMomentEvent(int type, MomentDTO dto) {
        this.type = type;
        this.dto = dto;
    }

    public int getType() {
        return type;
    }

    public MomentDTO getDto() {
        return dto;
    }
}
