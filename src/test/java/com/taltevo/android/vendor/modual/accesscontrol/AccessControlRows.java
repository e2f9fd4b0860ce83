/*
 * Test helpers that decide whether an access-control row is on screen with a given text. They
 * search a view and its descendants depth first, and assertRow retries that search through
 * StandIn.waitFor until the row qualifies.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.test.StandIn;

/** The access-control screens' rows as a phone (720x1280) lays them out: a height, and the label that names them. */
public final class AccessControlRows {
    private AccessControlRows() {
    }

    /** Waits until row is laid out with a height and shows a text holding label. */
    public static void assertRow(View row, String label) throws InterruptedException {
        // The failure message names the row by its resource entry name and gives its current
        // height in pixels.
        StandIn.waitFor(() -> shows(row, label), Integer.MAX_VALUE, 10000,
                () -> "row " + row.getResources().getResourceEntryName(row.getId()) + " (" + row.getHeight() + " px) does not show " + label);
        // shows looks only at each view's own visibility flag, so isShown is needed to cover the
        // row's ancestors as well.
        assertTrue(row.isShown());
    }

    /** Whether view, visible and laid out, is or holds a text holding text. */
    public static boolean shows(View view, String text) {
        // A hidden or unlaid view fails at once and its children are never searched, so text
        // inside a zero-height container does not count.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
