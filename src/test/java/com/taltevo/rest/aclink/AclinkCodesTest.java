/*
 * Checks the fromCode lookups of two access-control enums, driver type by string code and log
 * event type by long code, including null and unknown input.
 */
package com.taltevo.rest.aclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AclinkCodesTest {
    @Test
    public void driverTypeMatchesLowerCaseCodesOnly() {
        assertEquals(DoorAccessDriverType.ZUOLIN_V2, DoorAccessDriverType.fromCode("zuolin_v2"));
        assertEquals(DoorAccessDriverType.LINGLING, DoorAccessDriverType.fromCode("lingling"));
        assertNull(DoorAccessDriverType.fromCode("ZUOLIN"));
        assertNull(DoorAccessDriverType.fromCode(null));
    }

    @Test
    public void logEventTypeCoversEveryOpenMethodOfTheRecordList() {
        // Codes 0 to 4 cover phone bluetooth, QR, remote, button and face opening; 5 is the first
        // unknown code.
        assertEquals(AclinkLogEventType.PHONE_BLE_OPEN, AclinkLogEventType.fromCode(0L));
        assertEquals(AclinkLogEventType.PHONE_QR_OPEN, AclinkLogEventType.fromCode(1L));
        assertEquals(AclinkLogEventType.PHONE_REMOTE_OPEN, AclinkLogEventType.fromCode(2L));
        assertEquals(AclinkLogEventType.BUTTON_OPEN, AclinkLogEventType.fromCode(3L));
        assertEquals(AclinkLogEventType.FACE_OPEN, AclinkLogEventType.fromCode(4L));
        assertNull(AclinkLogEventType.fromCode(5L));
        assertNull(AclinkLogEventType.fromCode(null));
    }
}
