/*
 * Checks that ChooseCommunityActivity asks for the communities of the city passed as cityId, and
 * that it returns the tapped one with RESULT_OK, its id and its name. The server answer is primed
 * before the activity is built, because setup already starts the search.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChooseCommunityActivityTest {

    @Test
    public void foundCommunitiesShowAndATapReturnsOne() throws Exception {
        StandInServer server = StandIn.start();
        server.answer("/address/searchCommunities", "{\"errorCode\":200,\"response\":[{\"id\":11,\"name\":\"阳光小区\"},{\"id\":12,\"name\":\"白云花园\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCommunityActivity.class).putExtra("cityId", 3L);
        ChooseCommunityActivity screen = Robolectric.buildActivity(ChooseCommunityActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The list fills from a background response, so each round advances the main looper 10 ms
        // and also sleeps 10 ms of real time, for at most 500 rounds, until a child appears.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals("regionId", "3", server.getCalls().get(0).params.get("regionId"));
        // Two communities give four children, with their names at positions 1 and 3, so the tap at
        // position 3 picks id 12.
        assertEquals(4, list.getChildCount());
        assertEquals("阳光小区", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("白云花园", ((TextView) list.getChildAt(3)).getText().toString());

        assertTrue(list.performItemClick(list.getChildAt(3), 3, 3));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(12L, shadowOf(screen).getResultIntent().getLongExtra("key_community_id", 0));
        assertEquals("白云花园", shadowOf(screen).getResultIntent().getStringExtra("key_community_name"));
    }
}
