/*
 * Runs the access-control key and authorization screens under Robolectric against StandIn's
 * server, which setUp primes with canned JSON for both key lists, the face sync result and one
 * door group's doors. Each test starts a screen from a route or an Intent and waits for the
 * asynchronous load to reach the adapter or a view. It then clicks rows, menu items or views and
 * checks the Intent started next and the parameters the server received. tearDown stops the
 * server, so each test begins with its own answers.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The key lists, a key's doors, temporary and app authorization with their result, and the authorization records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeysAndAuthorizationTest {
    /**
     * Two keys; the tests open the second one (doorId 12, 西门), so its doorId is what later reaches
     * groupId and door_id, and its fields decide the rights and authorization text checked below.
     */
    private static final String KEYS = "[{\"id\":1,\"doorId\":11,\"doorName\":\"东门\",\"hardwareId\":\"AA:BB:CC:DD:EE:01\",\"keyType\":0,\"rightRemote\":1},"
            + "{\"id\":2,\"doorId\":12,\"doorName\":\"西门\",\"hardwareId\":\"AA:BB:CC:DD:EE:02\",\"keyType\":2,\"rightFaceOpen\":1}]";
    /**
     * The door group's two doors; the key detail screen's list is expected to count 3 rows from
     * them.
     */
    private static final String DOORS = "{\"errorCode\":200,\"response\":{\"ownerName\":\"园区物业\",\"listDoorAccess\":["
            + "{\"id\":21,\"displayName\":\"西门闸机一\"},{\"id\":22,\"displayName\":\"西门闸机二\"}]}}";
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Both key endpoints get the same two keys, so the admin key list and the face key list
        // show the same doors.
        standIn.server.answer("/aclink/listAdminAesUserKey", "{\"errorCode\":200,\"response\":{\"aesUserKeys\":" + KEYS + "}}");
        standIn.server.answer("/aclink/listFacialRecognitionKeyByUser", "{\"errorCode\":200,\"response\":{\"aesUserKeys\":" + KEYS + "}}");
        standIn.server.answer("/aclink/getPhotoSyncResult", "{\"errorCode\":200,\"response\":{\"faceSyncStatus\":1}}");
        standIn.server.answer("/aclink/listDoorAccessByGroupId", DOORS);
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume to visible, so its views and
     * first requests exist before any assertion.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A bare activity that serves only as the context another screen is started from, so the
     * started Intent can be read back from it.
     */
    private static Activity host() {
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The list is measured and laid out on a 480 by 2000 frame so rows exist before the click; the
     * row view comes fresh from the adapter, and position is passed as both position and id.
     */
    private static void clickRow(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theAccessControlRouteShowsItsTabsAndLeadsToMyKeys() throws Exception {
        // The percent-encoded displayName is expected to come back as the title 门禁.
        AccesscontrolActivity screen = start(AccesscontrolActivity.class,
                StandIn.route("zl://access-control/index?displayName=%E9%97%A8%E7%A6%81&isSupportQR=1&isSupportFace=1&isSupportKeyShowing=1"));
        assertEquals("门禁", screen.getTitle().toString());
        // Waiting for the QR key request shows the QR tab starts loading as soon as the screen
        // opens.
        StandIn.waitFor(() -> standIn.called("/aclink/listDoorAccessQRKey"));
        assertRow(screen.findViewById(R.id.layout_explain), "使用说明");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_mykey));
        assertEquals(MykeyActivity.class.getName(), StandIn.next(screen).getComponent().getClassName());
    }

    @Test
    public void withoutQrAndBluetoothTheRouteOnlySaysSo() throws Exception {
        Activity host = host();
        // With neither QR nor bluetooth support in the route, open still returns true but starts
        // nothing and only shows the unsupported toast.
        assertTrue(Router.open(host, "zl://access-control/index?isSupportFace=1"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myKeysListTheKeysAndOpenTheirDevicesRecordsAndAuthorization() throws Exception {
        MykeyActivity screen = start(MykeyActivity.class, StandIn.route("zl://access-control/mykeys"));
        ListView list = screen.findViewById(R.id.listView);
        // The adapter reports one row more than the two keys, hence at least 3.
        StandIn.waitFor(() -> list.getAdapter().getCount() >= 3);
        // Position 1 is the second key, 西门.
        clickRow(list, 1);
        Intent devices = StandIn.next(screen);
        assertEquals(ShowDeviceListActivity.class.getName(), devices.getComponent().getClassName());

        ShowDeviceListActivity doors = start(ShowDeviceListActivity.class, devices);
        assertEquals("西门", text(doors, R.id.tv_name));
        assertEquals("你有以下权限:扫码/蓝牙/人脸开门", text(doors, R.id.tv_ability));
        ListView doorList = doors.findViewById(R.id.listView);
        StandIn.waitFor(() -> doorList.getAdapter().getCount() >= 2);
        // The door list is requested with the key's doorId, 12, as groupId.
        assertEquals("12", standIn.call("/aclink/listDoorAccessByGroupId").params.get("groupId"));

        // Fresh row views show the authorization link for the second key and hide it for the
        // first.
        View authorize = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_auth_type);
        assertEquals(View.VISIBLE, authorize.getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_auth_type).getVisibility());
        authorize.performClick();
        Intent temp = StandIn.next(screen);
        assertEquals(TempAuthorizeActivity.class.getName(), temp.getComponent().getClassName());
        // The temporary authorization carries the same doorId, 12, as door_id.
        assertEquals(12L, temp.getLongExtra("door_id", 0));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_record));
        assertEquals(AuthorizerecordActivity.class.getName(), StandIn.next(screen).getComponent().getClassName());
    }

    @Test
    public void aPullAfterAPageLoadsTheFirstPageAgain() throws Exception {
        // nextPageAnchor 5 marks this answer as a page with more after it.
        standIn.server.answer("/aclink/listAdminAesUserKey", "{\"errorCode\":200,\"response\":{\"nextPageAnchor\":5,\"aesUserKeys\":" + KEYS + "}}");
        MykeyActivity screen = start(MykeyActivity.class, StandIn.route("zl://access-control/mykeys"));
        ListView list = screen.findViewById(R.id.listView);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        // The refresh listener is read by reflection so a pull can be fired without a gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.findViewById(R.id.swipe_refresh_layout), "mListener");
        pull.onRefresh();
        // Two calls with the count back at 3 means the refresh replaced the rows rather than
        // appending to them.
        StandIn.waitFor(() -> StandIn.calls(standIn.server, "/aclink/listAdminAesUserKey") == 2 && list.getAdapter().getCount() == 3);
        // No pageAnchor on the recorded call means the pull asked for the first page again instead
        // of page 5.
        assertNull(standIn.call("/aclink/listAdminAesUserKey").params.get("pageAnchor"));
    }

    @Test
    public void theFaceKeysOpenAKeysDoors() throws Exception {
        Activity host = host();
        // actionActivity starts MyKeysActivity from the host; that Intent then builds the screen.
        MyKeysActivity.actionActivity(host, MyKeysActivity.TYPE_FACE);
        MyKeysActivity screen = start(MyKeysActivity.class, StandIn.next(host));
        ListView list = screen.findViewById(R.id.listView);
        // Child views must be laid out as well, because the card assertions read list children
        // directly.
        StandIn.waitFor(() -> list.getAdapter().getCount() >= 3 && list.getChildCount() >= 2);
        // the authorized key's card: its door, its authorization mark and its rights
        assertRow(list.getChildAt(1).findViewById(R.id.container), "西门");
        assertRow(list.getChildAt(1).findViewById(R.id.container), "授权");
        assertRow(list.getChildAt(1).findViewById(R.id.container), "人脸开门");
        clickRow(list, 1);
        MyKeyDetailActivity detail = start(MyKeyDetailActivity.class, StandIn.next(screen));
        assertEquals("西门", text(detail, R.id.tv_door_name));
        assertEquals("扫码/蓝牙/人脸开门", text(detail, R.id.tv_auth_type));
        StandIn.waitFor(() -> text(detail, R.id.tv_company_name).equals("园区物业"));
        ListView doors = detail.findViewById(R.id.list);
        // 3 rows for the two doors in DOORS.
        assertEquals(3, doors.getAdapter().getCount());
    }
}
