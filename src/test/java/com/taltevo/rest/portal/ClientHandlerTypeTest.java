/*
 * Checks that ClientHandlerType maps codes 1 to 3 and gives null for unknown or missing codes.
 */
package com.taltevo.rest.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ClientHandlerTypeTest {
    @Test
    public void unknownOrMissingHandlerTypeFallsBackToRouting() {
        assertEquals(ClientHandlerType.OUTSIDE_URL, ClientHandlerType.fromCode((byte) 1));
        assertEquals(ClientHandlerType.INSIDE_URL, ClientHandlerType.fromCode((byte) 2));
        assertEquals(ClientHandlerType.OFFLINE_PACKAGE, ClientHandlerType.fromCode((byte) 3));
        // 9 matches no handler type.
        assertNull(ClientHandlerType.fromCode((byte) 9));
        assertNull(ClientHandlerType.fromCode(null));
    }
}
