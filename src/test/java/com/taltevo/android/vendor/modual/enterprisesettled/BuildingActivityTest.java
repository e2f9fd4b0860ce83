/*
 * Opens BuildingActivity through its settle-building-list route and checks the listed buildings.
 * It also checks that the filter popup requests the list again with its fields. The server answers
 * both requests with the same two buildings, and rows turns the list into text so each check is a
 * single string compare.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The buildings for rent as their route opens them, and their filter.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingActivityTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    /**
     * Joins the text of each child row with a positive height, each followed by a semicolon, so
     * two rows give "A栋;B栋;". Rows still at height zero are skipped, and every counted child must
     * be a TextView.
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getHeight() > 0) {
                rows.append(((TextView) list.getChildAt(i)).getText()).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void theCategorysBuildingsShowAndTheFilterAsksAgainWithItsAreaAndKind() throws Exception {
        standIn.server.answer("/techpark/entry/listBuildingForRent", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":1,\"name\":\"A栋\"},{\"id\":2,\"name\":\"B栋\"}]}}");
        Activity screen = Robolectric.buildActivity(BuildingActivity.class,
                StandIn.route("zl://park-service/settle-building-list?communityId=7&categoryId=3")).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> rows(list).equals("A栋;B栋;"));
        // The categoryId from the route is sent as the string "3".
        assertEquals("3", standIn.call("/techpark/entry/listBuildingForRent").params.get("categoryId"));

        screen.findViewById(R.id.filter_container).performClick();
        // The filter shows as a popup window, reached through the application's shadow as the
        // latest popup.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.et_minimum_area)).setText("100");
        ((CheckBox) filter.findViewById(R.id.cb_rent)).setChecked(true);
        filter.findViewById(R.id.tv_submit).performClick();
        // The test waits until the list has been requested twice, the second time by the filter's
        // submit.
        waitFor(() -> StandIn.calls(standIn.server, "/techpark/entry/listBuildingForRent") == 2);
        StandInServer.Call call = standIn.call("/techpark/entry/listBuildingForRent");
        // The typed area goes out as minimumArea, and the checked rent box becomes the one-item
        // JSON array ["rent_house"] in houseResourceType.
        assertEquals("100", call.params.get("minimumArea"));
        assertEquals("[\"rent_house\"]", call.params.get("houseResourceType"));
        // The same answer must again show both buildings after the filtered request.
        waitFor(() -> rows(list).equals("A栋;B栋;"));
    }
}
