/*
 * Checks that SubscribeStatus maps 0 and 1 and gives null for other codes.
 */
package com.taltevo.rest.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SubscribeStatusTest {
    @Test
    public void missingTrackStatusReadAsZeroIsNotSubscribed() {
        // OARemindShareHolder maps a null track status to 0 and switches on the result.
        assertEquals(SubscribeStatus.UNSUBSCRIBE, SubscribeStatus.fromCode((byte) 0));
        assertEquals(SubscribeStatus.SUBSCRIBE, SubscribeStatus.fromCode((byte) 1));
        // 2 matches no status.
        assertNull(SubscribeStatus.fromCode((byte) 2));
        assertNull(SubscribeStatus.fromCode(null));
    }
}
