/*
 * Checks RentalType codes, which skip 3: hour 0, half day 1, day 2, month 4, week 5.
 */
package com.taltevo.rest.rentalv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RentalCodesTest {
    @Test
    public void rentalTypeCodesAreThoseOfTheSiteTimeFilter() {
        // ResourceDefaultPageFragment maps the server's rental type list 0, 1, 2, 5, 4 to these
        // types and sends their codes back in the site search.
        assertEquals(RentalType.HOUR, RentalType.fromCode((byte) 0));
        assertEquals(RentalType.HALFDAY, RentalType.fromCode((byte) 1));
        assertEquals(RentalType.DAY, RentalType.fromCode((byte) 2));
        assertEquals(RentalType.MONTH, RentalType.fromCode((byte) 4));
        assertEquals(RentalType.WEEK, RentalType.fromCode((byte) 5));
        // 3 falls in the gap between DAY and MONTH and matches no type.
        assertNull(RentalType.fromCode((byte) 3));
        assertNull(RentalType.fromCode(null));
    }
}
