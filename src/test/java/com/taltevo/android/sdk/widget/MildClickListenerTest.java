/*
 * Checks that NumberEditView's plus button takes one of two quick taps and takes a later one once
 * MildClickListener's RESPONSE_GAP_TIME has passed on the main looper's clock.
 */
package com.taltevo.android.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltevo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MildClickListenerTest {

    @Test
    public void aSecondTapWithinTheGapIsDroppedAndOneAfterItCounts() {
        NumberEditView numberEditView = new NumberEditView(RuntimeEnvironment.getApplication());
        // A max of 10 leaves room for both counts the test reaches, so a dropped tap cannot be put
        // down to the limit.
        numberEditView.setMax(10);

        numberEditView.findViewById(R.id.count_view_plus).performClick();
        numberEditView.findViewById(R.id.count_view_plus).performClick();
        assertEquals(1.0, numberEditView.getNum(), 0);

        // The two taps above come at the same looper time; idling the gap plus 1 ms moves past it,
        // so the third tap takes the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MildClickListener.RESPONSE_GAP_TIME + 1));
        numberEditView.findViewById(R.id.count_view_plus).performClick();
        assertEquals(2.0, numberEditView.getNum(), 0);
    }
}
