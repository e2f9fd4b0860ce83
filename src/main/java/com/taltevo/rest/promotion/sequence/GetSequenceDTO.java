/*
 * Carries one boxed sequence number, null when unset, and renders it as JSON through StringHelper.
 */
package com.taltevo.rest.promotion.sequence;

import com.taltevo.util.StringHelper;

/**
 * The next number of a sequence.
 */
public class GetSequenceDTO {
    private Long sequence;

    public Long getSequence() {
        return sequence;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
