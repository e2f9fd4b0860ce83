/*
 * Pins FlowStepType ordinals that another screen switches on, and checks that every code maps back
 * to its constant.
 */
package com.taltevo.rest.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FlowStepTypeTest {
    @Test
    public void fireResultOrdinalsMatchFireButtonActivity() {
        // FireButtonActivity finishes at once on 3, shows the reminder dialog on 7 and the
        // supervise dialog on 11.
        assertEquals(3, FlowStepType.fromCode("comment_step").ordinal());
        // Inserting or reordering constants ahead of these would shift the ordinals this test
        // fixes.
        assertEquals(7, FlowStepType.fromCode("reminder_step").ordinal());
        assertEquals(11, FlowStepType.fromCode("supervise").ordinal());
    }

    @Test
    public void everyCodeMapsBackAndUnknownIsNull() {
        // Round-trips every constant, so two constants sharing a code would fail here.
        for (FlowStepType type : FlowStepType.values()) {
            assertEquals(type, FlowStepType.fromCode(type.getCode()));
        }
        // Unknown and null codes give null instead of throwing.
        assertNull(FlowStepType.fromCode("nothing"));
        assertNull(FlowStepType.fromCode(null));
    }
}
