/*
 * Drives the region-scope chooser through the FragmentLaunch host with two region ids already
 * chosen, then reads back what its submit action returns. The list is read only after the main
 * looper is idle. One row is then unchecked before submitting, so the result must hold exactly the
 * ids still checked.
 */
package com.taltevo.android.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The visible scope of a poll, as the poll editor opens it with the regions chosen so far.
 */
@RunWith(RobolectricTestRunner.class)
public class PostVisibleScopeChosenFragmentTest {

    @Test
    public void theScopesGivenAreListedAndTheCheckedOnesHandedBack() {
        // Ids 11 and 12 both start out chosen, so the list should have two rows and both should be
        // checked.
        Intent intent = PostVisibleScopeChosenFragment.buildIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(11L, 12L)));
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        // Running the queued main-looper work lets the fragment attach its view before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view is the ListView itself, which is why the cast works.
        ListView list = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container).getView();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));

        // Unchecking row 0 drops id 11, leaving 12 as the only id the submit should hand back.
        list.setItemChecked(0, false);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_submit));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // assertEquals compares by List equality, so the extra must be a list holding exactly 12L.
        assertEquals(Arrays.asList(12L), shadowOf(screen).getResultIntent().getSerializableExtra(PostVisibleScopeChosenFragment.KEY_REGION_IDS));
    }
}
