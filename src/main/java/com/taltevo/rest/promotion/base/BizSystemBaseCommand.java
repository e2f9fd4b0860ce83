/*
 * Base command holding a protected business-system id that subclasses can set directly; toString
 * serializes the object to JSON through StringHelper.
 */
package com.taltevo.rest.promotion.base;

import com.taltevo.util.StringHelper;

public class BizSystemBaseCommand {
    protected Long bizSystemId;

    public Long getBizSystemId() {
        return bizSystemId;
    }

    public void setBizSystemId(Long bizSystemId) {
        this.bizSystemId = bizSystemId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
