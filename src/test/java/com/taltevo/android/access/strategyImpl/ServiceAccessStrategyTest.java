/*
 * Robolectric tests of AccessController.verify for Access.SERVICE under two launchpad types set
 * through ContextHelper. Type 0 passes. Type 2, in the state this test leaves, fails and shows a
 * dialog whose message is the access_need_verify string. Each test builds a real
 * BaseFragmentActivity first, because verify takes an activity.
 */
package com.taltevo.android.access.strategyImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceAccessStrategyTest {

    @Test
    public void theWorkbenchNeedsNoAddress() {
        Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // ContextHelper holds this as static state, so each test sets it itself and run order does
        // not matter.
        ContextHelper.setCurrentLaunchpadType(0);
        assertTrue(AccessController.verify(activity, Access.SERVICE));
    }

    @Test
    public void withoutAnyAddressTheUserIsAskedToAddOne() {
        Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ContextHelper.setCurrentLaunchpadType(2);
        assertFalse(AccessController.verify(activity, Access.SERVICE));

        // The latest dialog shown must be an AlertDialog, or the cast fails the test.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.access_need_verify),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
