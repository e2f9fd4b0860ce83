/*
 * Checks that TrueOrFalseFlag maps byte 1 and 0 and gives null for any other byte or null.
 */
package com.taltevo.rest.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TrueOrFalseFlagTest {
    @Test
    public void onlyZeroAndOneAreFlags() {
        assertEquals(TrueOrFalseFlag.TRUE, TrueOrFalseFlag.fromCode((byte) 1));
        assertEquals(TrueOrFalseFlag.FALSE, TrueOrFalseFlag.fromCode((byte) 0));
        assertNull(TrueOrFalseFlag.fromCode((byte) 2));
        assertNull(TrueOrFalseFlag.fromCode(null));
    }
}
