/*
 * Opens the PC logon steps screen from a plain fragment activity and checks that the step text
 * shows and that the scan button starts the capture screen.
 */
package com.taltevo.android.scan.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging on a computer by scanning, as the club settings open it: the steps and the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class PcLogonStepActivityTest {

    @Test
    public void theStepsLeadToTheScan() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // A null second argument still opens the screen.
        PcLogonStepActivity.actionActivity(from, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        PcLogonStepActivity steps = Robolectric.buildActivity(PcLogonStepActivity.class, intent).setup().get();
        TextView step = steps.findViewById(R.id.tv_step);
        assertEquals(steps.getString(R.string.pc_logon_step), step.getText().toString());

        steps.findViewById(R.id.btn_scan).performClick();
        // The capture screen is matched by class name suffix only, so its package is not pinned.
        assertTrue(shadowOf(steps).getNextStartedActivity().getComponent().getClassName().endsWith("CaptureActivity"));
    }
}
