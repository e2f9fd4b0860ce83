/*
 * Robolectric tests of the address screens against a StandInServer, which answers each API path
 * with set JSON and records every call with its parameters. The first test drives
 * AddressEditorActivity from a refused empty submit, through the building and apartment pickers,
 * to the claim request and an OK result. pick runs each picker that the editor starts for its
 * result as a real activity. The second test checks that LocateActivity keeps the chosen city
 * across a recreate between its two pickers. The third checks that AddressEditorActivity.get
 * starts the editor for the caller's result.
 */
package com.taltevo.android.modual.address;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AddressEditorActivityTest {

    /** Opens the picker that the row starts, picks its second item and hands the result back. */
    private static void pick(AddressEditorActivity editor, int row) throws InterruptedException {
        editor.findViewById(row).performClick();
        // The picker is built from the intent the editor started, so it gets the editor's extras,
        // and its class comes from the intent's component.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Activity picker = Robolectric.buildActivity((Class<? extends Activity>) classOf(started.intent), started.intent).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // Waits up to 500 ms for the two rows of the server's answer to appear, since the list
        // fills only after its request returns.
        waitFor(() -> list.getChildCount() == 2, 500);
        // Position 1 is the second row, which is building 52 in the building picker.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result intent to the editor's onActivityResult, as if the picker
        // had returned.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The row is laid out with a height and holds its label first. */
    public static void hasLabel(Activity screen, int row, int label) throws InterruptedException {
        ViewGroup layout = screen.findViewById(row);
        waitFor(() -> layout.getHeight() > 0, 500);
        assertEquals(screen.getString(label), ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFamilyAddressIsClaimedThroughTheBuildingAndApartmentPickers() throws Exception {
        StandInServer server = StandIn.start();
        server.answer("/address/listBuildingsByKeyword", "{\"errorCode\":200,\"response\":[{\"buildingId\":51,\"buildingName\":\"1栋\"},{\"buildingId\":52,\"buildingName\":\"2栋\"}]}");
        server.answer("/address/listPropApartmentsByKeyword", "{\"errorCode\":200,\"response\":[{\"apartmentName\":\"101\"},{\"apartmentName\":\"102\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditorActivity.class)
                .putExtra("key_action_type", 1).putExtra("key_city_id", 3L).putExtra("key_city_name", "深圳")
                .putExtra("key_community_id", 11L).putExtra("key_community_name", "阳光小区");
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, intent).setup().get();

        // Submitting before any building is picked must be refused with the no-building toast. No
        // server call is made here, so the calls below are counted from index 0.
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals(editor.getString(R.string.add_addr_hint_no_building), ShadowToast.getTextOfLatestToast());
        hasLabel(editor, R.id.layout_building, R.string.add_addr_label_building);
        hasLabel(editor, R.id.layout_apt, R.string.add_addr_label_apt);

        pick(editor, R.id.layout_building);
        // Call 0 is the building search, scoped by community id 11 from the launch extras.
        assertEquals("11", server.getCalls().get(0).params.get("communityId"));
        assertEquals("2栋", ((TextView) editor.findViewById(R.id.tv_building)).getText().toString());
        pick(editor, R.id.layout_apt);
        // Call 1 is the apartment search, made for the building picked above (id 52).
        assertEquals("52", server.getCalls().get(1).params.get("buildingId"));
        assertEquals("102", ((TextView) editor.findViewById(R.id.tv_apt)).getText().toString());

        editor.findViewById(R.id.tv_submit).performClick();
        // The editor finishes after sending the claim, which is call 2.
        waitFor(editor::isFinishing, 500);
        StandInServer.Call claim = server.getCalls().get(2);
        assertEquals("/user/claimAddress", claim.api);
        assertEquals("2栋", claim.params.get("buildingName"));
        assertEquals("102", claim.params.get("apartmentName"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void theCityPickedForACommunityOutlivesARecreatedScreen() throws Exception {
        // On setup, LocateActivity starts the region picker, and it starts the community picker
        // after the region result.
        ActivityController<LocateActivity> locate = Robolectric.buildActivity(LocateActivity.class).setup();
        Intent region = shadowOf(locate.get()).getNextStartedActivityForResult().intent;
        shadowOf(locate.get()).receiveResult(region, Activity.RESULT_OK, new Intent().putExtra("region_id", 3L).putExtra("region_name", "深圳"));
        Intent community = shadowOf(locate.get()).getNextStartedActivityForResult().intent;
        // The screen is recreated between the two results. The city's id 3 and name must survive
        // it and come back in the final result under the city-community keys.
        locate.recreate();
        shadowOf(locate.get()).receiveResult(community, Activity.RESULT_OK, new Intent().putExtra("key_community_id", 11L));
        assertEquals(3L, shadowOf(locate.get()).getResultIntent().getLongExtra("city-communityId", 0));
        assertEquals("深圳", shadowOf(locate.get()).getResultIntent().getStringExtra("city-communityName"));
    }

    @Test
    public void anAddressAskedForIsStartedForTheAskingScreensResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 is the request code the host passes; the editor is started with action type 3.
        AddressEditorActivity.get(host, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(3, started.intent.getIntExtra("key_action_type", 0));
    }
}
