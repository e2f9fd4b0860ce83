/*
 * Drives the door-device setup screens under Robolectric. Each test scripts the server's answer
 * for each path, and setUp replaces the Bluetooth device list and write handler. The activation
 * test picks a project in AccessGroupingActivity and moves on to ActiveActivity. There, command 1
 * is written to the device, its answer shows up in /aclink/activing, a second command is written,
 * and that answer shows up in /aclink/active. Other tests cover the door-group picker returning
 * its choice to ActiveActivity, the Wi-Fi screen reached through the server-list picker, and a
 * failure result handed straight to the Wi-Fi screen. Each screen is built by hand from the intent
 * its predecessor started.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory;
import com.taltevo.ble.BleManager;
import com.taltevo.ble.data.BleDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A new door device: choosing its project, activating it over Bluetooth with the server, and its Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSetupTest {
    /**
     * Arbitrary bytes the handler returns for command 1. The activation test expects their Base64
     * form as the rsaAclinkPub parameter.
     */
    private static final byte[] DEVICE_PUBLIC_KEY = {11, 22, 33, 44};
    /**
     * Returned for command 2. The test expects them Base64-encoded as the content parameter of
     * /aclink/active.
     */
    private static final byte[] ACTIVATION_RECORD = {55, 66, 77};
    /**
     * Sent Base64-encoded under body.encrypted in the scripted /aclink/activing answer.
     */
    private static final byte[] SERVER_KEY = {1, 2, 3, 4, 5};
    /**
     * Made new in setUp and stopped in tearDown. Its server scripts answers by path and records
     * the calls that call and called read back.
     */
    private StandIn standIn;
    private BleDevice device;
    /**
     * The second byte of every command written to the device, in write order. JUnit makes a new
     * test instance for each test, so the list starts empty every time.
     */
    private final List<Integer> written = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        device = new BleDevice("C0:FF:EE:00:00:01", "aclink", -50, new byte[0]);
        // an older door device: it answers the activation with its public key, and the server's key with its activation record
        BleManager.setDevicesInRange(Collections.singletonList(device), (d, command) -> {
            // The command byte is recorded before any answer is chosen. This lets a test check
            // which commands were written, and in what order, even for commands that get no
            // answer.
            written.add((int) command[1]);
            if (command[1] == 1) {
                return Collections.singletonList(answer(1, DEVICE_PUBLIC_KEY));
            }
            if (command[1] == 2) {
                return Collections.singletonList(answer(2, ACTIVATION_RECORD));
            }
            // Every command other than 1 and 2 gets null instead of a list of answer frames.
            return null;
        });
    }

    @After
    public void tearDown() {
        // Stopping the server here keeps one test's scripted answers and recorded calls out of the
        // next.
        standIn.server.stop();
    }

    /** An answer frame of the older devices: 0xAC, command, length, result code 0 and data, check byte. */
    private static byte[] answer(int cmd, byte[] data) {
        // The frame is the data plus six bytes: 0xAC, the command, a zero byte, the length, the
        // result code, and a final check byte. For example, cmd 2 with data {5} gives a 7-byte
        // frame: AC 02 00 02 00 05 plus the check byte.
        byte[] frame = new byte[data.length + 6];
        frame[0] = (byte) 0xAC;
        frame[1] = (byte) cmd;
        frame[2] = 0;
        // The length counts the result-code byte along with the data. The cast keeps only the low
        // 8 bits, so data longer than 254 bytes would wrap.
        frame[3] = (byte) (data.length + 1);
        frame[4] = 0;
        System.arraycopy(data, 0, frame, 5, data.length);
        byte check = 0;
        // The XOR runs from the command byte to the byte before the check, skipping the 0xAC
        // marker. For cmd 2 and data {5} that is 2^0^2^0^5 = 5.
        for (int i = 1; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    /**
     * Two projects: id 61 with owner type 1, then id 62 with owner type 0. Rows 0 and 1 of the
     * picker select them, and the tests see those values again as the ownerId and ownerType
     * parameters.
     */
    private ArrayList<AccessCategory> projects() {
        ArrayList<AccessCategory> list = new ArrayList<>();
        for (long id = 61; id <= 62; id++) {
            AccessCategory project = new AccessCategory();
            project.setId(id);
            project.setName(id == 61 ? "[公司]总部" : "阳光园区");
            project.setOwerType((byte) (id == 61 ? 1 : 0));
            list.add(project);
        }
        return list;
    }

    /**
     * The row view comes from the adapter with no view to reuse, and the position doubles as the
     * row id. This makes a click work on a list that was never laid out.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aProjectChosenForADeviceLeadsToItsActivationWhichTheDeviceAndTheServerComplete() throws Exception {
        // A plain activity used only to launch from. The grouping screen is then built from the
        // intent it started.
        Activity keys = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AccessGroupingActivity.actionActivity(keys, device, AccessGroupingActivity.TYPE_COMMUNITIES, projects());
        AccessGroupingActivity grouping = Robolectric.buildActivity(AccessGroupingActivity.class, StandIn.next(keys)).setup().get();
        assertEquals("选择项目", grouping.getTitle().toString());
        ListView list = grouping.findViewById(R.id.list_group);
        // One row for each project passed in, so two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is project 62, which comes back later as the ownerId of /aclink/activing.
        clickRow(list, 1);
        Intent activate = StandIn.nextOf(grouping, ActiveActivity.class);
        // Choosing a project starts the activation screen and closes the picker.
        assertTrue(grouping.isFinishing());

        // Scripted before the screen is built. Door id 51 from this answer is expected again as
        // the doorId of /aclink/active.
        standIn.server.answer("/aclink/activing", "{\"errorCode\":200,\"response\":{\"doorId\":51,\"body\":{\"encrypted\":\""
                + Base64.encodeToString(SERVER_KEY, Base64.NO_WRAP) + "\"}}}");
        ActiveActivity screen = Robolectric.buildActivity(ActiveActivity.class, activate).setup().get();
        // With the name empty, the click ends at the check with a toast, before any command
        // reaches the device.
        screen.findViewById(R.id.btn_active).performClick();
        assertEquals("门禁名称输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(written.isEmpty());

        ((EditText) screen.findViewById(R.id.et_doorname)).setText("东门");
        ((EditText) screen.findViewById(R.id.et_identify)).setText("dm01");
        // Advances the main looper by two seconds, so work the first click posted or delayed
        // within that span runs before the second click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_active).performClick();
        // Polls until the screen finishes after the device and server exchange.
        StandIn.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Exactly commands 1 and then 2 were written. The assertions below link each device answer
        // to the request that carried it: command 1's key goes into /aclink/activing, and command
        // 2's record goes into /aclink/active.
        assertEquals(List.of(1, 2), written);
        assertEquals("东门", standIn.call("/aclink/activing").params.get("displayName"));
        // 62 is the id of the project chosen at row 1, not the first project in the list.
        assertEquals("62", standIn.call("/aclink/activing").params.get("ownerId"));
        assertEquals(Base64.encodeToString(DEVICE_PUBLIC_KEY, Base64.NO_WRAP), standIn.call("/aclink/activing").params.get("rsaAclinkPub"));
        assertEquals("51", standIn.call("/aclink/active").params.get("doorId"));
        assertEquals(Base64.encodeToString(ACTIVATION_RECORD, Base64.NO_WRAP), standIn.call("/aclink/active").params.get("content"));
    }

    @Test
    public void theActivationsGroupPickerListsTheProjectsDoorGroups() throws Exception {
        // Two door groups are answered. The picker below ends up with three rows, and the click at
        // row 2 picks the second group.
        standIn.server.answer("/aclink/listDoorAccessGroup", "{\"errorCode\":200,\"response\":{\"doors\":[{\"id\":71,\"displayName\":\"一期\"},{\"id\":72,\"displayName\":\"二期\"}]}}");
        Activity keys = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Opened directly for project 62 with owner-type byte 0, skipping the project picker.
        ActiveActivity.actionActivity(keys, device, (byte) 0, 62L);
        ActiveActivity screen = Robolectric.buildActivity(ActiveActivity.class, StandIn.next(keys)).setup().get();
        assertRow(screen.findViewById(R.id.linear_locate), "门禁位置");
        assertRow(screen.findViewById(R.id.linear_grouping), "门禁分组");
        screen.findViewById(R.id.linear_grouping).performClick();
        // The grouping row opens the picker for a result, and that intent is used to build the
        // picker screen.
        Intent pick = StandIn.forResult(screen);
        AccessGroupingActivity groups = Robolectric.buildActivity(AccessGroupingActivity.class, pick).setup().get();
        assertEquals("门禁分组", groups.getTitle().toString());
        ListView list = groups.findViewById(R.id.list_group);
        // The rows appear only after the server answer, and there is one more row than the two
        // groups.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        // The picker asks for the groups of the project the activation screen was opened with.
        assertEquals("62", standIn.call("/aclink/listDoorAccessGroup").params.get("ownerId"));
        // Row 2 is the group with id 72, and the grouping row then shows its name.
        clickRow(list, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        // The two activities were built separately, so the picker's result intent is handed to the
        // activation screen by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        assertRow(screen.findViewById(R.id.linear_grouping), "二期");
    }

    @Test
    public void theWifiSettingsListTheServersAndSendTheNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi on and an active, connected Wi-Fi network. The SSID is wrapped in quotes as
        // Android reports it, and the screen shows it without them.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(wifi.getConnectionInfo()).setSSID("\"office\"");
        // Two local servers. The server arrow becoming visible is the sign the test waits for that
        // this answer was handled.
        standIn.server.answer("/aclink/listLocalServerByOrg", "{\"errorCode\":200,\"response\":{\"listServer\":[{\"id\":81,\"ipAddress\":\"10.0.0.8\"},{\"id\":82,\"ipAddress\":\"10.0.0.9\"}]}}");

        Activity keys = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The server-list mode also takes the door name and door id 51. The 51 comes back as the
        // doorId of /aclink/wifiMgmt.
        AccessGroupingActivity.actionActivity(keys, device, AccessGroupingActivity.TYPE_COMMUNITIES_SERVER_LIST, "东门", 51L, projects());
        AccessGroupingActivity grouping = Robolectric.buildActivity(AccessGroupingActivity.class, StandIn.next(keys)).setup().get();
        // Row 0 is project 61, whose owner type 1 is sent as ownerType.
        clickRow(grouping.findViewById(R.id.list_group), 0);
        WifiSettingActivity screen = Robolectric.buildActivity(WifiSettingActivity.class, StandIn.nextOf(grouping, WifiSettingActivity.class)).setup().get();
        StandIn.waitFor(() -> screen.findViewById(R.id.img_server_arrow).getVisibility() == View.VISIBLE);
        assertEquals("1", standIn.call("/aclink/listLocalServerByOrg").params.get("ownerType"));
        assertEquals("office", ((TextView) screen.findViewById(R.id.tv_wifiname)).getText().toString());
        // Wi-Fi on: the setting shows in place of the switch-on prompt, its server row with the server and its arrow
        assertEquals(View.GONE, screen.findViewById(R.id.view_unenable).getVisibility());
        assertRow(screen.findViewById(R.id.layout_server), "服务器");
        assertTrue(screen.findViewById(R.id.img_server_arrow).getHeight() > 0);

        // An empty password is refused with a toast, and no /aclink/wifiMgmt call is made.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("wifi密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.called("/aclink/wifiMgmt"));
        ((EditText) screen.findViewById(R.id.et_passwd)).setText("secret88");
        // As in the activation test, pending main-looper work within two seconds runs before the
        // second click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_confirm).performClick();
        // Polls for the call before reading its parameters.
        StandIn.waitFor(() -> standIn.called("/aclink/wifiMgmt"));
        assertEquals("51", standIn.call("/aclink/wifiMgmt").params.get("doorId"));
        assertEquals("secret88", standIn.call("/aclink/wifiMgmt").params.get("wifiPwd"));
    }

    @Test
    public void aWifiSettingTheDeviceRefusesIsReportedAsFailed() throws Exception {
        Activity keys = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        WifiSettingActivity.actionActivity(keys, device, 51L);
        WifiSettingActivity screen = Robolectric.buildActivity(WifiSettingActivity.class, StandIn.next(keys)).setup().get();
        // Calls the device-result handler directly with command byte 11 and result 1. The failure
        // toast ends with that result code.
        screen.aclinkControl(device, (byte) 11, 1, null);
        assertEquals("设置失败...1", ShadowToast.getTextOfLatestToast());
    }
}
