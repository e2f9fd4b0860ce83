package com.taltevo.android.vendor.modual.community.activity;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class CommunitySwitchActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans every adapter position and returns the first one whose item is a CommunityModel with
     * exactly this name, or -1 when none matches. Items of other types are skipped but still
     * counted, so the index is a real list position. name must not be null.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CommunityModel && name.equals(((CommunityModel) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theCommunitiesListAndAPickIsHandedBack() throws Exception {
        server.answer("/community/listAllCommunities", "{\"errorCode\":200,\"response\":[{\"id\":7,\"name\":\"阳光花园\"},{\"id\":8,\"name\":\"星河湾\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching through the static helper with request code 0 and taking the caller's next
        // started intent makes the screen start with whatever extras that helper sets.
        CommunitySwitchActivity.actionActivityForResult(caller, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CommunitySwitchActivity screen = Robolectric.buildActivity(CommunitySwitchActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> position(list, "阳光花园") >= 0 && position(list, "星河湾") >= 0);
        // Clicking the row of id 8 must finish the screen with RESULT_OK and a serialized
        // CommunityModel under the key community carrying that id.
        shadowOf(list).performItemClick(position(list, "星河湾"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Long.valueOf(8), ((CommunityModel) shadowOf(screen).getResultIntent().getSerializableExtra("community")).getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCachedListThatChangesToFewerSectionsOnAsManyRowsIsShown() throws Exception {
        server.answer("/community/listAllCommunities", "{\"errorCode\":200,\"response\":[{\"id\":7,\"name\":\"阳光花园\"},{\"id\":8,\"name\":\"星河湾\"}]}");
        CommunitySwitchActivity screen = Robolectric.buildActivity(CommunitySwitchActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> StandIn.shows(list, "星河湾"));
        CommunityDTO kept = new CommunityDTO();
        kept.setId(7L);
        kept.setName("阳光花园");
        CommunityDTO added = new CommunityDTO();
        added.setId(9L);
        added.setName("阳光小区");
        // The replacement keeps id 7 and swaps id 8 for id 9. The row count stays at two while
        // both names now begin with the same characters, and the list must pick the change up from
        // the cache.
        CommunityCache.updateAll(screen, Arrays.asList(kept, added));
        waitFor(() -> StandIn.shows(list, "阳光小区"));
        // The kept community must still be shown after the update.
        assertTrue(StandIn.shows(list, "阳光花园"));
    }

    @Test
    public void scrollingPastTheFirstRowPinsItsSectionLabel() throws Exception {
        server.answer("/community/listAllCommunities", "{\"errorCode\":200,\"response\":[{\"id\":7,\"name\":\"阳光花园\"},{\"id\":8,\"name\":\"星河湾\"}]}");
        CommunitySwitchActivity screen = Robolectric.buildActivity(CommunitySwitchActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> StandIn.shows(list, "星河湾"));
        // Selecting the second community's row and forcing an exact 480 by 100 pixel measure and
        // layout makes that row the first visible one, which is what the pinned section label
        // follows.
        list.setSelection(position(list, "星河湾"));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        TextView section = screen.findViewById(R.id.include_section);
        // The pinned label must be visible and read X for that row.
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals("X", section.getText().toString());
    }
}
