/*
 * Checks IntSpan equality and hashing: every empty span is equal to every other, and a non-empty
 * span equals only one with the same bounds.
 */
package kotlin.ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IntSpanTest {
    @Test
    public void emptySpansAreEqualAndHashToMinusOne() {
        // A start above the end makes a span empty, whatever the bounds.
        IntSpan a = new IntSpan(1, 0);
        IntSpan b = new IntSpan(5, 2);
        assertEquals(a, b);
        // Every empty span hashes to -1, matching their equality.
        assertEquals(-1, a.hashCode());
        assertEquals(-1, b.hashCode());
    }

    @Test
    public void nonEmptySpanEqualsOnlySameBounds() {
        assertEquals(new IntSpan(1, 3), new IntSpan(1, 3));
        assertNotEquals(new IntSpan(1, 3), new IntSpan(1, 4));
        // (3, 1) is empty, so it differs from the non-empty (1, 3).
        assertNotEquals(new IntSpan(1, 3), new IntSpan(3, 1));
        // Non-empty hash is 31 times start plus end: 31 * 1 + 3 = 34.
        assertEquals(31 + 3, new IntSpan(1, 3).hashCode());
    }
}
