/*
 * Checks SubmitMaterialButton states: a tap on the sample screen's button holds it busy for two
 * seconds, and the test screen shows idle, disabled and uploading buttons side by side.
 */
package com.taltevo.android.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltevo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonActivityTest {

    @Test
    public void aTapShowsTheButtonBusyForTwoSecondsThenIdleAgain() {
        MaterialButtonActivity activity = Robolectric.buildActivity(MaterialButtonActivity.class).setup().get();
        SubmitMaterialButton button = activity.findViewById(R.id.submit_material_button);
        assertTrue(button.isEnabled());

        button.performClick();
        // State 2 is the busy state: disabled and with no text.
        assertEquals(2, button.getState());
        assertFalse(button.isEnabled());
        assertEquals("", button.getText().toString());

        // Advancing the main looper by two seconds runs the delayed return to idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // State 1 is idle: enabled, with the sdk_material_button text back.
        assertEquals(1, button.getState());
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.sdk_material_button), button.getText().toString());
    }

    @Test
    public void theTestScreenShowsTheButtonInItsThreeStates() {
        MaterialButtonTestActivity activity = Robolectric.buildActivity(MaterialButtonTestActivity.class).setup().get();
        SubmitMaterialButton idle = activity.findViewById(R.id.submit_material_button_idle);
        SubmitMaterialButton disabled = activity.findViewById(R.id.submit_material_button_disabled);
        SubmitMaterialButton uploading = activity.findViewById(R.id.submit_material_button_uploading);

        assertTrue(idle.isEnabled());
        assertFalse(disabled.isEnabled());
        // The disabled button shows its own sdk_material_button_disabled text; the uploading one,
        // like the busy state, shows none.
        assertEquals(activity.getString(R.string.sdk_material_button_disabled), disabled.getText().toString());
        assertFalse(uploading.isEnabled());
        assertEquals("", uploading.getText().toString());
    }
}
