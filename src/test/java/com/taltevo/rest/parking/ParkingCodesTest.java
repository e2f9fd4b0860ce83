/*
 * Checks the fromCode lookups of two parking enums, including null and unknown codes and the
 * recharge status description.
 */
package com.taltevo.rest.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParkingCodesTest {
    @Test
    public void flowTypeMapsTheLotsFlowModeBack() {
        for (ParkingRequestFlowType type : ParkingRequestFlowType.values()) {
            assertEquals(type, ParkingRequestFlowType.fromCode(type.getCode()));
        }
        assertNull(ParkingRequestFlowType.fromCode(null));
        // 0 matches no flow type.
        assertNull(ParkingRequestFlowType.fromCode(0));
    }

    @Test
    public void rechargeOrderStatusGivesTheDescriptionTheRecordListShows() {
        // Looking up FAILED by its own code returns FAILED, whose description is the
        // recharge-failed text.
        ParkingRechargeOrderStatus failed = ParkingRechargeOrderStatus.fromCode(ParkingRechargeOrderStatus.FAILED.getCode());
        assertEquals(ParkingRechargeOrderStatus.FAILED, failed);
        assertEquals("充值失败", failed.getDescription());
        // 100 matches no status.
        assertNull(ParkingRechargeOrderStatus.fromCode((byte) 100));
        assertNull(ParkingRechargeOrderStatus.fromCode(null));
    }
}
