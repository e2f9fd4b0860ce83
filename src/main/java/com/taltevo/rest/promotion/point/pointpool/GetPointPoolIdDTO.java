/*
 * Serializable reply to a pool-id lookup, carrying the pool id and the point bank status as a byte
 * code.
 */
package com.taltevo.rest.promotion.point.pointpool;

import java.io.Serializable;

public class GetPointPoolIdDTO implements Serializable {

    /**
     * Changing this explicit serialVersionUID makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1737340531452792307L;

    //积分账户id
    private Long poolId;

    private Byte pointBankStatus;

    public Long getPoolId() {
        return poolId;
    }

    public void setPoolId(Long poolId) {
        this.poolId = poolId;
    }

    public Byte getPointBankStatus() {
        return pointBankStatus;
    }

    public void setPointBankStatus(Byte pointBankStatus) {
        this.pointBankStatus = pointBankStatus;
    }
}
