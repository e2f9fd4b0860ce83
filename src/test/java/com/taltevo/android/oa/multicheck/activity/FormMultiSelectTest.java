/*
 * Drives the form multi-choice screens under Robolectric. Each screen is started through its own
 * launcher from a bare host activity, and the intent that launch produced is read back from the
 * host's shadow and used to build the real activity. The search tests share OPTIONS, a JSON array
 * of three options that each have a value and a pinYin, and pass the already chosen values as a
 * JSON array string. They then type into the search box, wait for the filtered list and tap a row.
 * The viewer test follows the same path with a field name and a list of values.
 */
package com.taltevo.android.oa.multicheck.activity;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * A form's multi-choice: the search over its options and the viewer of the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class FormMultiSelectTest {
    /**
     * Two of the three values start with 北, so a search for 北 should leave exactly two rows. None
     * of them contains 广州, which the empty-result test relies on.
     */
    private static final String OPTIONS = "[{\"value\":\"北京\",\"pinYin\":\"beijing\"},{\"value\":\"北海\",\"pinYin\":\"beihai\"},"
            + "{\"value\":\"上海\",\"pinYin\":\"shanghai\"}]";

    /**
     * Builds the screen the way a caller would: the intent started by actionActivityForResult is
     * taken from the host's shadow and set up as the search activity. The selected argument is the
     * JSON array of values already chosen.
     */
    private FormMultiSelectSearchListActivity search(String selected) {
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        FormMultiSelectSearchListActivity.actionActivityForResult(from, OPTIONS, selected, 3);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FormMultiSelectSearchListActivity.class, intent).setup().get();
    }

    /**
     * Sends a real down/up pair at the view's centre through the root view, rather than calling
     * performClick, so the list's own touch and item-click handling runs. The centre is the window
     * location plus half the size: a row at (0, 96) sized 480×96 is hit at (240, 144). The looper
     * is then run 300 ms forward so delayed click handling completes.
     */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aTapOnAFoundOptionChoosesItAndHandsBackTheChoices() throws Exception {
        FormMultiSelectSearchListActivity screen = search("[\"上海\"]");
        ((EditText) screen.findViewById(R.id.search_src_text)).setText("北");
        // Advances the main looper 600 ms after typing so any delayed filtering of the text change
        // has run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = screen.findViewById(R.id.list_view);
        // Both waits are kept because the adapter can already hold two results before the ListView
        // has created two child rows, and the tap below needs those rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(shows(list, "北京"));
        assertTrue(shows(list, "北海"));

        // The order of the results is not assumed, so whichever row shows 北海 is tapped. The
        // returned list extra must keep the preselected 上海 first and append 北海.
        tap(shows(list.getChildAt(0), "北海") ? list.getChildAt(0) : list.getChildAt(1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("[\"上海\",\"北海\"]", shadowOf(screen).getResultIntent().getStringExtra("list"));
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        FormMultiSelectSearchListActivity screen = search("[]");
        ((EditText) screen.findViewById(R.id.search_src_text)).setText("广州");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A query that matches no option must make the empty tip visible and leave the adapter
        // with zero items.
        View empty = screen.findViewById(R.id.tv_empty_tip);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void viewerListsTheChosenOptionsUnderTheFieldsName() {
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        FormMultiSelectViewerActivity.actionActivity(from, "城市", Arrays.asList("北京", "上海"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        FormMultiSelectViewerActivity viewer = Robolectric.buildActivity(FormMultiSelectViewerActivity.class, intent).setup().get();
        RecyclerView rows = viewer.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The field name is searched in the whole decor view because it sits outside the
        // RecyclerView that holds the chosen values.
        assertTrue(shows(viewer.getWindow().getDecorView(), "城市"));
        assertTrue(shows(rows, "上海"));
    }
}
