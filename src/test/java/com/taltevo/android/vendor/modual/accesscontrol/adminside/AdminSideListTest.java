package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.ble.BleManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdminSideListTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no answers or recorded calls carry over
     * between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Both location permissions are granted on the application before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
        // The devices in range are static state in BleManager; clearing them keeps a later test
        // from seeing these two doors.
        BleManager.setDevicesInRange(Collections.emptyList(), null);
    }

    private static BleDevice device(String mac) {
        // The 40-byte record is all zero except bytes 5 and 6, set to 0xAC, and byte 21, set to 1;
        // the device also gets an empty name and a signal of -50.
        byte[] record = new byte[40];
        record[5] = (byte) 0xAC;
        record[6] = (byte) 0xAC;
        record[21] = 1;
        return new BleDevice(mac, "", -50, record);
    }

    @Test
    public void theManageRouteListsTheDoorsInRangeAndOpensOne() throws Exception {
        // Each MAC equals the hardwareId of one authorization in the answer below, which pairs
        // every listed door with a device in range.
        BleManager.setDevicesInRange(Arrays.asList(device("AA:BB:CC:DD:EE:01"), device("AA:BB:CC:DD:EE:02")), null);
        server.answer("/aclink/listUserAuth", "{\"errorCode\":200,\"response\":{\"auths\":["
                + "{\"id\":1,\"doorName\":\"东门\",\"hardwareId\":\"AA:BB:CC:DD:EE:01\"},{\"id\":2,\"doorName\":\"北门\",\"hardwareId\":\"AA:BB:CC:DD:EE:02\"}]}}");
        server.answer("/aclink/checkMgmtAuth", "{\"errorCode\":200,\"response\":\"1\"}");
        Intent intent = StandIn.route("zl://access-manage/index?appId=7");
        assertEquals(AclinkListActivity1.class.getName(), intent.getComponent().getClassName());
        AclinkListActivity1 list = Robolectric.buildActivity(AclinkListActivity1.class, intent).setup().get();
        RecyclerView doors = list.findViewById(R.id.recycler_view);
        // The rows and the management check arrive after setup returns, so the test polls for both
        // before reading the recorded appId.
        waitFor(() -> doors.getAdapter().getItemCount() == 2 && firstCall(server, "/aclink/checkMgmtAuth") != null);
        assertEquals("7", firstCall(server, "/aclink/checkMgmtAuth").params.get("appId"));

        // the list fills its refresh layout above the activation notice
        waitFor(() -> doors.getChildCount() == 2 && doors.getChildAt(1).getHeight() > 0);
        assertTrue(doors.getParent() == list.findViewById(R.id.swipe_refresh_layout));
        assertRow(list.findViewById(R.id.tv_active_notice), "激活说明");
        // Row 1 is the second door; its click starts the message screen, which is then built from
        // that intent to show it starts cleanly.
        doors.getChildAt(1).performClick();
        Intent msg = shadowOf(list).getNextStartedActivity();
        assertEquals(AclinkMsgActivity.class.getName(), msg.getComponent().getClassName());
        Robolectric.buildActivity(AclinkMsgActivity.class, msg).setup();

        shadowOf(list).clickMenuItem(R.id.action_scan_active);
        assertEquals(AclinkActiveActivity1.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
