/*
 * Drives the multi-line input screen hosted in FragmentLaunch and checks what it hands back to its
 * caller. The done menu item finishes with RESULT_OK and the typed text under the "result" extra.
 * Up finishes at once when the text still equals the starting input; otherwise it shows a
 * confirmation dialog whose positive button returns the edited text. Both tests go through start,
 * which must drain the main looper before any view is looked up.
 */
package com.taltevo.android.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefaultMultiLineInputFragmentTest {

    /**
     * Builds the launch intent with the given initial text (null in the first test) and every
     * other argument fixed. It then idles the main looper so the hosted fragment's views, such as
     * et_content, exist before the test searches for them.
     */
    private FragmentLaunch start(String input) {
        Intent intent = DefaultMultiLineInputFragment.buildIntent(RuntimeEnvironment.getApplication(), "备注", 200, "写点什么", input, true);
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void doneReturnsTheTypedText() {
        FragmentLaunch screen = start(null);
        ((EditText) screen.findViewById(R.id.et_content)).setText("新的内容");
        // clickMenuItem reports whether the item was handled, so asserting it catches a menu that
        // never got inflated.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_done));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("新的内容", shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void upLeavesAtOnceWhenUnchangedAndAsksWhenEdited() {
        // Starts with the same text as the edited case below, so the only difference between the
        // two screens is the setText call.
        FragmentLaunch unchanged = start("原来的");
        shadowOf(unchanged).clickMenuItem(android.R.id.home);
        assertTrue(unchanged.isFinishing());

        FragmentLaunch edited = start("原来的");
        ((EditText) edited.findViewById(R.id.et_content)).setText("改过的");
        shadowOf(edited).clickMenuItem(android.R.id.home);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The positive button is the path that keeps the edit: the result read below must be the
        // changed text.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the result intent is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("改过的", shadowOf(edited).getResultIntent().getStringExtra("result"));
    }
}
