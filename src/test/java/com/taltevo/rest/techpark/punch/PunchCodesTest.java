/*
 * Checks the PunchType code order the punch screen relies on, and the fromCode lookups of
 * PunchType and PunchStatus.
 */
package com.taltevo.rest.techpark.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PunchCodesTest {
    @Test
    public void workPunchesComeBeforeOvertimeAndFinish() {
        // The punch screen treats a punch type whose code is at most OFF_DUTY as a normal work punch.
        assertTrue(PunchType.ON_DUTY.getCode() <= PunchType.OFF_DUTY.getCode());
        // Finish, non-work time and both overtime punches must all have codes above OFF_DUTY, or
        // they would be read as work punches.
        for (PunchType type : new PunchType[] {PunchType.FINISH, PunchType.NOT_WORKTIME,
                PunchType.OVERTIME_ON_DUTY, PunchType.OVERTIME_OFF_DUTY}) {
            assertTrue(type.getCode() > PunchType.OFF_DUTY.getCode());
        }
    }

    @Test
    public void codesMapBackAndUnknownGivesNull() {
        // Every PunchType code maps back to its own constant.
        for (PunchType type : PunchType.values()) {
            assertEquals(type, PunchType.fromCode(type.getCode()));
        }
        assertEquals(PunchStatus.LEAVEEARLY, PunchStatus.fromCode(PunchStatus.LEAVEEARLY.getCode()));
        assertNull(PunchType.fromCode(null));
        // 100 matches no punch status.
        assertNull(PunchStatus.fromCode((byte) 100));
    }
}
