/*
 * Checks that CleanableEditText shows its clear icon only with both text and focus, and that a tap
 * on the icon empties the field and hides the icon.
 */
package com.taltevo.android.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanableEditTextTest {

    @Test
    public void theClearButtonShowsWithTextAndFocusAndATapOnItEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanableEditText editText = new CleanableEditText(activity);
        activity.setContentView(editText);
        // A 400-pixel width puts x 395 at the end edge, where the end drawable sits.
        editText.layout(0, 0, 400, 100);

        editText.setText("abc");
        // Index 2 of the relative drawables is the end one; text alone, without focus, does not
        // show it.
        assertNull(editText.getCompoundDrawablesRelative()[2]);
        editText.requestFocus();
        assertNotNull(editText.getCompoundDrawablesRelative()[2]);

        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at x 395 and y 50.
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 50, 0));
        assertEquals("", editText.getText().toString());
        assertNull(editText.getCompoundDrawablesRelative()[2]);
    }
}
