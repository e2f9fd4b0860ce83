/*
 * Names one scope of a moment as a source name and a Long source id, both null until set. toString
 * renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprisemoment;

import com.taltevo.util.StringHelper;

public class MomentScopeDTO {

    private String sourceName;

    private Long sourceId;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
