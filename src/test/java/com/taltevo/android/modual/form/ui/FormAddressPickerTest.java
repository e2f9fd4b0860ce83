/*
 * Exercises the building and apartment pickers that a form's address field opens, each hosted in
 * FragmentLaunch. openBuildings starts SwitchBuildingFragment for community 8. openApartments
 * primes the apartment list, taps the second building and builds the apartment picker from the
 * intent started for a result. It stores that intent in a one-slot array so the caller can deliver
 * the picked result back to the building picker. The tests cover handing a picked apartment back
 * through both screens, the apartment search overlay, and the error shown when the building list
 * fails.
 */
package com.taltevo.android.modual.form.ui;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class FormAddressPickerTest {

    /**
     * Set in setUp before each test; each test primes its own answers on it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    /** As the form's address field opens it: the building picker of the current community. */
    private static FragmentLaunch openBuildings() {
        Bundle bundle = new Bundle();
        // communityId 8 is what both the building and the apartment requests are expected to send
        // back.
        bundle.putLong("communityId", 8L);
        Intent intent = FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(), SwitchBuildingFragment.class.getName(), bundle);
        return Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    private void answerBuildings() {
        server.answer("/community/listBuildings", "{\"errorCode\":200,\"response\":{\"buildings\":[{\"id\":51,\"buildingName\":\"1栋\"},{\"id\":52,\"buildingName\":\"2栋\"}]}}");
    }

    private FragmentLaunch openApartments(FragmentLaunch buildings, ShadowActivity.IntentForResult[] opened) throws Exception {
        // The apartment answer is primed before the building tap, because the tap starts the
        // request.
        server.answer("/pm/listApartmentsByMultiStatus", "{\"errorCode\":200,\"response\":{\"apartments\":[{\"id\":601,\"apartmentName\":\"A-101\"},"
                + "{\"id\":602,\"apartmentName\":\"A-102\"},{\"id\":603,\"apartmentName\":\"B-201\"}]}}");
        RecyclerView list = buildings.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2, 500);
        // Child 1 is '2栋' with id 52, which is why the results later carry buildingId 52.
        list.getChildAt(1).performClick();
        // The one-slot array serves as a second return value: it holds the intent that the picked
        // result must be delivered against.
        opened[0] = shadowOf(buildings).getNextStartedActivityForResult();
        FragmentLaunch apartments = Robolectric.buildActivity(FragmentLaunch.class, opened[0].intent).setup().get();
        RecyclerView rows = apartments.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 3, 500);
        return apartments;
    }

    @Test
    public void aBuildingThenAnApartmentIsPickedAndHandedBack() throws Exception {
        answerBuildings();
        FragmentLaunch buildings = openBuildings();
        RecyclerView list = buildings.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2, 500);
        assertEquals("1栋", title(list, 0));
        assertEquals("2栋", title(list, 1));
        assertEquals("8", server.getCalls().get(0).params.get("communityId"));

        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        FragmentLaunch apartments = openApartments(buildings, opened);
        // The last recorded call is taken, because the building list was requested before it.
        StandInServer.Call asked = server.getCalls().get(server.getCalls().size() - 1);
        assertEquals("/pm/listApartmentsByMultiStatus", asked.api);
        assertEquals("8", asked.params.get("communityId"));
        // The apartment request names its building by buildingName, not by its id.
        assertEquals("2栋", asked.params.get("buildingName"));
        RecyclerView rows = apartments.findViewById(R.id.recycler_view);
        assertEquals("A-102", title(rows, 1));

        rows.getChildAt(1).performClick();
        assertTrue(apartments.isFinishing());
        Intent picked = shadowOf(apartments).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(apartments).getResultCode());
        assertEquals(52L, picked.getLongExtra("buildingId", 0));
        // The apartment travels as a JSON string in the apartment extra, so the test checks only
        // that it holds id 602, the second row.
        assertTrue(picked.getStringExtra("apartment").contains("\"id\":602"));

        // Delivering the apartment result to the building picker must make it finish as well,
        // passing buildingId 52 on.
        shadowOf(buildings).receiveResult(opened[0].intent, Activity.RESULT_OK, picked);
        assertTrue(buildings.isFinishing());
        assertEquals(52L, shadowOf(buildings).getResultIntent().getLongExtra("buildingId", 0));
    }

    @Test
    public void theApartmentSearchMatchesCharactersInOrder() throws Exception {
        answerBuildings();
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        FragmentLaunch apartments = openApartments(openBuildings(), opened);
        View overlay = apartments.findViewById(R.id.layout_search_result);
        assertEquals(View.GONE, overlay.getVisibility());
        // The overlay stays hidden until the search bar is tapped.
        apartments.findViewById(R.id.search_hint_bar).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        TextView keyword = apartments.findViewById(R.id.search_src_text);
        RecyclerView results = apartments.findViewById(R.id.recycler_view_result);
        TextView hint = overlay.findViewById(R.id.tv_search_hint);
        // '12' is expected to match only 'A-102': '1' then '2' appear in that order there, though
        // not side by side, while 'A-101' has no '2' and 'B-201' has no '2' after its '1'.
        keyword.setText("12");
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1, 500);
        assertEquals("A-102", title(results, 0));

        // '9' matches nothing, so the hint switches to the no-more-results text and the result
        // list hides.
        keyword.setText("9");
        waitFor(() -> "找不到更多结果".contentEquals(hint.getText()), 500);
        assertEquals(View.GONE, results.getVisibility());
        // Clearing the keyword restores the prompt immediately, without any wait.
        keyword.setText("");
        assertEquals("请输入关键字查询", hint.getText().toString());

        // 'B' matches only 'B-201', id 603, which a tap hands back as the result.
        keyword.setText("B");
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1, 500);
        results.getChildAt(0).performClick();
        assertTrue(shadowOf(apartments).getResultIntent().getStringExtra("apartment").contains("\"id\":603"));
    }

    @Test
    public void aFailedBuildingListShowsTheError() throws Exception {
        // errorCode 500 is expected to replace the list with the load_page_error text.
        server.answer("/community/listBuildings", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        FragmentLaunch buildings = openBuildings();
        TextView desc = buildings.findViewById(R.id.tv_desc);
        waitFor(() -> buildings.getString(R.string.load_page_error).contentEquals(desc.getText()), 500);
        assertEquals(View.GONE, buildings.findViewById(R.id.recycler_view).getVisibility());
    }
}
