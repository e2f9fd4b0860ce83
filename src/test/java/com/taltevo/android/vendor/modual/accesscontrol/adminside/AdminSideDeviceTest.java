/*
 * Robolectric tests for the admin-side door screens: Bluetooth and QR activation, the door list
 * and details, the description editor, Wi-Fi setup, firmware info, and the relation forms.
 * BleManager is given the devices in range and a handler for each command written to them. The
 * handler records the command byte at index 1 in written and returns answer frames built by answer
 * or newAnswer. The server answers each request path with a fixed reply and records the
 * parameters. Tests set the static TypeConst.curType and TypeConst.sceneModel to pick the company
 * or community view, and tearDown resets them together with the server and the devices in range.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.app.AlertDialog;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.common.TypeConst;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.SceneModel;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An older door device activated from the admin side, over Bluetooth with the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdminSideDeviceTest {
    /**
     * The key returned to command 1. assertActivated expects it, Base64 encoded, in the activing
     * request.
     */
    private static final byte[] DEVICE_PUBLIC_KEY = {11, 22, 33, 44};
    /**
     * The record returned to command 2. assertActivated expects it, Base64 encoded, as the content
     * of the active request.
     */
    private static final byte[] ACTIVATION_RECORD = {55, 66, 77};
    /**
     * Sent Base64 encoded as the encrypted body of every server reply in these tests.
     */
    private static final byte[] SERVER_KEY = {1, 2, 3, 4, 5};
    private StandInServer server;
    private BleDevice device;
    /**
     * The command byte of each write, in order. Recorded even when the handler gives no answer.
     */
    private final List<Integer> written = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // An empty record, unlike the 40-byte records newDevice builds.
        device = new BleDevice("C0:FF:EE:00:00:01", "aclink", -50, new byte[0]);
        // an older door device: it answers the activation with its public key, and the server's key with its activation record
        BleManager.setDevicesInRange(Collections.singletonList(device), (d, command) -> {
            // Recording before answering lets assertActivated check both which commands were sent
            // and their order.
            written.add((int) command[1]);
            if (command[1] == 1) {
                return Collections.singletonList(answer(1, DEVICE_PUBLIC_KEY));
            }
            if (command[1] == 2) {
                return Collections.singletonList(answer(2, ACTIVATION_RECORD));
            }
            // Any command besides 1 and 2 gets no answer.
            return null;
        });
        // NO_WRAP keeps the Base64 text free of line breaks, so it stays one JSON string.
        server.answer("/aclink/activing", "{\"errorCode\":200,\"response\":{\"doorId\":51,\"body\":{\"encrypted\":\""
                + Base64.encodeToString(SERVER_KEY, Base64.NO_WRAP) + "\"}}}");
    }

    @After
    public void tearDown() {
        server.stop();
        BleManager.setDevicesInRange(Collections.emptyList(), null);
        // These static fields outlive the test, so they go back to 0 and null before the next one.
        TypeConst.curType = 0;
        TypeConst.sceneModel = null;
    }

    /** An answer frame of the older devices: 0xAC, command, length, result code 0 and data, check byte. */
    private static byte[] answer(int cmd, byte[] data) {
        // Five header bytes (0xAC, cmd, a zero, length, result code 0), the data, then one check
        // byte: data.length + 6 in all. The length byte counts the data plus the result code.
        byte[] frame = new byte[data.length + 6];
        frame[0] = (byte) 0xAC;
        frame[1] = (byte) cmd;
        frame[3] = (byte) (data.length + 1);
        System.arraycopy(data, 0, frame, 5, data.length);
        byte check = 0;
        // The check is the XOR of every byte between the first and the last. Example: answer(1,
        // DEVICE_PUBLIC_KEY) has length 5, and its check is 1^5^11^22^33^44 = 20.
        for (int i = 1; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    /** An answer frame of the newer devices: 0xAD, command, length, result code 1 and data, check byte. */
    private static byte[] newAnswer(int cmd, byte[] data) {
        // Byte 0 is outside the check, so changing it needs no correction. Byte 4 is inside and
        // goes from 0 to 1, so the check is XORed with 1 to stay valid. For command 12 with no
        // data, the check goes from 12^1 = 13 to 12.
        byte[] frame = answer(cmd, data);
        frame[0] = (byte) 0xAD;
        frame[4] = 1;
        frame[frame.length - 1] ^= 1;
        return frame;
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Checks the whole exchange: command 1 then command 2 went to the device; activing got the
     * owner and the device's key; active got doorId 51 from the activing reply and the device's
     * record; and the success screen was launched as the screen finished.
     */
    private void assertActivated(Activity screen) throws InterruptedException {
        waitFor(() -> screen.isFinishing());
        assertEquals(List.of(1, 2), written);
        assertEquals("10", firstCall(server, "/aclink/activing").params.get("ownerId"));
        assertEquals(Base64.encodeToString(DEVICE_PUBLIC_KEY, Base64.NO_WRAP), firstCall(server, "/aclink/activing").params.get("rsaAclinkPub"));
        assertEquals("51", firstCall(server, "/aclink/active").params.get("doorId"));
        assertEquals(Base64.encodeToString(ACTIVATION_RECORD, Base64.NO_WRAP), firstCall(server, "/aclink/active").params.get("content"));
        assertEquals(AclinkActiveSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCompanyDeviceIsActivatedAtItsOfficeOverBluetooth() throws Exception {
        // The screen reads these statics. The scene name fills the company row, and owner id 10
        // reaches the activing request that assertActivated checks.
        TypeConst.curType = 1;
        SceneModel company = new SceneModel();
        company.setOwnerType((byte) 1);
        company.setOwnerId(10L);
        company.setSceneName("总部");
        TypeConst.sceneModel = company;
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkActiveActivity.actionActivity(from, device, AclinkActiveActivity.TYPE_ACTIVE_BT);
        AclinkActiveActivity screen = startNext(from, AclinkActiveActivity.class);
        assertEquals("总部", ((TextView) screen.findViewById(R.id.tv_owner_company)).getText().toString());
        assertRow(screen.findViewById(R.id.layout_address), "门禁位置");
        assertRow(screen.findViewById(R.id.layout_group), "门禁组");
        // In the company view the project row is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_project).getVisibility());

        screen.findViewById(R.id.layout_office_location).performClick();
        Intent site = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The office site comes back as an activity result, named "三楼" with id 33.
        shadowOf(screen).receiveResult(site, Activity.RESULT_OK, new Intent().putExtra("name", "三楼").putExtra("id", 33L));
        assertRow(screen.findViewById(R.id.layout_office_location), "办公地点");
        assertRow(screen.findViewById(R.id.layout_office_location), "三楼");
        ((EditText) screen.findViewById(R.id.et_name)).setText("东门");
        // Next swaps the form for the activation step. The checks below assume this happens at
        // once on the click.
        screen.findViewById(R.id.btn_next).performClick();
        // the form gives way to the activation step: its tips, a 1px line and the start
        assertEquals(View.GONE, screen.findViewById(R.id.layout_active).getVisibility());
        assertRow(screen.findViewById(R.id.layout_active_tips), "激活按钮");
        assertEquals(1, screen.findViewById(R.id.view_line).getHeight());

        screen.findViewById(R.id.btn_start_active).performClick();
        assertActivated(screen);
        // The name typed into et_name is sent as the displayName.
        assertEquals("东门", firstCall(server, "/aclink/activing").params.get("displayName"));
    }

    @Test
    public void aNewDeviceActivatedByQrShowsTheCodeTheServerGives() throws Exception {
        TypeConst.curType = 1;
        SceneModel company = new SceneModel();
        company.setOwnerType((byte) 1);
        company.setOwnerId(10L);
        TypeConst.sceneModel = company;
        // The newer device is activated through activingV2. Its reply carries the content for the
        // QR code.
        server.answer("/aclink/activingV2", "{\"errorCode\":200,\"response\":{\"doorId\":52,\"body\":{\"encrypted\":\"QR-CONTENT\"}}}");
        BleDevice newer = newDevice("AA:BB:CC:DD:EE:06");
        // Marked as a newer device, the device follows the QR path instead of the Bluetooth
        // exchange.
        newer.setNew(true);
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkActiveActivity.actionActivity(from, newer, AclinkActiveActivity.TYPE_ACTIVE_QR);
        AclinkActiveActivity screen = startNext(from, AclinkActiveActivity.class);
        screen.findViewById(R.id.layout_office_location).performClick();
        Intent site = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(site, Activity.RESULT_OK, new Intent().putExtra("name", "三楼").putExtra("id", 33L));
        ((EditText) screen.findViewById(R.id.et_name)).setText("东门");
        screen.findViewById(R.id.btn_next).performClick();
        // The tips appear only after the server's reply is handled, so the test waits for them.
        waitFor(() -> screen.findViewById(R.id.layout_active_tips).getVisibility() == View.VISIBLE);
        // the reader scans the code drawn from the server's activation data, not the diagram
        assertTrue(((ImageView) screen.findViewById(R.id.img_qr)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theBluetoothNextStepActivatesTheDeviceWithTheFormItIsGiven() throws Exception {
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The form arrives as a JSON string: name 1203, ownerType 1, ownerId 10, groupId 42.
        // assertActivated's ownerId check of "10" comes from this string.
        AclinkActiveBtNextActivity.actionActivity(from, device, "{\"name\":\"1203\",\"ownerType\":1,\"ownerId\":10,\"groupId\":42}");
        AclinkActiveBtNextActivity screen = startNext(from, AclinkActiveBtNextActivity.class);
        screen.findViewById(R.id.btn_active).performClick();
        assertActivated(screen);
        assertEquals("1203", firstCall(server, "/aclink/activing").params.get("name"));
        assertEquals("42", firstCall(server, "/aclink/activing").params.get("groupId"));
    }

    /**
     * The same device shape as in AdminSideActivationTest.
     */
    private static BleDevice newDevice(String mac) {
        byte[] record = new byte[40];
        record[5] = (byte) 0xAC;
        record[6] = (byte) 0xAC;
        record[21] = 1;
        return new BleDevice(mac, "", -50, record);
    }

    @Test
    public void theDoorListShowsTheDevicesInRangeAndOpensOne() throws Exception {
        // Both location permissions are granted before the list opens, since Android ties
        // Bluetooth scanning to location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Replaces setUp's older device with two newer ones, with no command handler.
        BleManager.setDevicesInRange(Arrays.asList(newDevice("AA:BB:CC:DD:EE:01"), newDevice("AA:BB:CC:DD:EE:02")), null);
        // Each door's hardwareId is the MAC of one device in range.
        server.answer("/aclink/listUserAuth", "{\"errorCode\":200,\"response\":{\"auths\":["
                + "{\"id\":1,\"doorName\":\"东门\",\"hardwareId\":\"AA:BB:CC:DD:EE:01\"},{\"id\":2,\"doorName\":\"北门\",\"hardwareId\":\"AA:BB:CC:DD:EE:02\"}]}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkListActivity.actionActivity(from, 0);
        AclinkListActivity list = startNext(from, AclinkListActivity.class);
        assertEquals("公共门禁管理", list.getTitle().toString());
        ListView doors = list.findViewById(R.id.listView);
        waitFor(() -> doors.getAdapter().getCount() == 3 && firstCall(server, "/aclink/listUserAuth") != null); // two doors and the footer
        // Waits until the rows are laid out, not just counted by the adapter.
        waitFor(() -> doors.getChildCount() == 3 && doors.getChildAt(1).getHeight() > 0);

        // Position 1 is the second door, so the details screen gets the device with MAC ending in
        // 02.
        doors.performItemClick(null, 1, 1);
        Intent msg = shadowOf(list).getNextStartedActivity();
        assertEquals(AclinkMsgActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:02", ((BleDevice) msg.getParcelableExtra("device")).getMac());
    }

    @Test
    public void theDoorDescriptionIsSavedOnTheServerAndReturned() throws Exception {
        server.answer("/aclink/updateDoorAccess", "{\"errorCode\":200}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Opened for a result, with door id 51 and the current description "旧说明" to edit.
        AclinkModifyActivity.actionActivityForResult(from, device, 51L, AclinkModifyActivity.TYPE_EXPLAIN, "旧说明", 2);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        AclinkModifyActivity modify = Robolectric.buildActivity(AclinkModifyActivity.class, intent).setup().get();
        assertEquals("门禁说明", modify.getTitle().toString());
        assertEquals("旧说明", ((EditText) modify.findViewById(R.id.et_content)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_content)).setText("新说明");
        shadowOf(modify).clickMenuItem(R.id.menu_action_save);
        // Saving first asks for confirmation; the request goes out only after the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(modify::isFinishing);
        // The long 51L reaches the server as "51".
        assertEquals("51", firstCall(server, "/aclink/updateDoorAccess").params.get("id"));
        assertEquals("新说明", firstCall(server, "/aclink/updateDoorAccess").params.get("description"));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("新说明", shadowOf(modify).getResultIntent().getStringExtra("content"));
        assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
    }

    /** A newer door device in range, which sets the Wi-Fi it is sent. */
    private BleDevice newerDeviceForWifi() {
        // Replaces whatever is in range with this one device. It answers only command 12, with an
        // empty newer-style frame, and gives no answer to anything else.
        BleDevice newer = newDevice("AA:BB:CC:DD:EE:04");
        newer.setNew(true);
        BleManager.setDevicesInRange(Collections.singletonList(newer), (d, command) -> {
            written.add((int) command[1]);
            return command[1] == 12 ? Collections.singletonList(newAnswer(12, new byte[0])) : null;
        });
        return newer;
    }

    /**
     * The reply gives doorId 51 and the server key, which is all the Wi-Fi screens need.
     */
    private void answerWifiCommand() {
        server.answer("/aclink/getWifiMgmtCmd", "{\"errorCode\":200,\"response\":{\"doorId\":51,\"body\":{\"encrypted\":\""
                + Base64.encodeToString(SERVER_KEY, Base64.NO_WRAP) + "\"}}}");
    }

    @Test
    public void aNetworkPickedFromTheWifiListIsSentToTheDevice() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Two scanned networks for the list, lab with the weaker signal.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("office", "00:00:00:00:00:01", "WPA2", -40, 2412),
                ShadowScanResult.newInstance("lab", "00:00:00:00:00:02", "WPA2", -60, 2437)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        answerWifiCommand();
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // "home" is shown as the current Wi-Fi until a new one is set.
        AclinkWifiActivity.actionActivity(from, newerDeviceForWifi(), "home", 51L);
        AclinkWifiActivity screen = startNext(from, AclinkWifiActivity.class);
        assertEquals("home", ((TextView) screen.findViewById(R.id.tv_cur_wifi)).getText().toString());
        ListView networks = screen.findViewById(R.id.listview);
        assertEquals(2, networks.getAdapter().getCount());

        // The test does not fix the list's order, so it finds lab's position: 0 if item 0 mentions
        // lab, otherwise 1.
        int lab = networks.getAdapter().getItem(0).toString().contains("lab") ? 0 : 1;
        networks.performItemClick(null, lab, lab);
        // Picking a network opens a dialog for its password.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("secret88");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is known only from the toast, which appears after the server reply and the
        // device's answer to command 12.
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The current-Wi-Fi label changes from home to the network that was set.
        assertEquals("lab", ((TextView) screen.findViewById(R.id.tv_cur_wifi)).getText().toString());
        assertEquals("51", firstCall(server, "/aclink/getWifiMgmtCmd").params.get("doorId"));
        assertEquals("lab", firstCall(server, "/aclink/getWifiMgmtCmd").params.get("wifiSsid"));
        assertEquals("secret88", firstCall(server, "/aclink/getWifiMgmtCmd").params.get("wifiPwd"));
        assertEquals(List.of(12), written);

        assertRow(screen.findViewById(R.id.tv_user_defined), "自定义");
        // The custom entry opens UserDefinedWifiActivity with an empty name field.
        screen.findViewById(R.id.tv_user_defined).performClick();
        UserDefinedWifiActivity custom = startNext(screen, UserDefinedWifiActivity.class);
        assertEquals("", ((EditText) custom.findViewById(R.id.et_name)).getText().toString());
    }

    /**
     * Shared by the two screens that take a typed network. Both use et_name, et_pwd and the
     * action_commit menu item, and both send only command 12.
     */
    private void sendsTheTypedNetwork(Activity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.et_name)).setText("guest");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("pass1234");
        shadowOf(screen).clickMenuItem(R.id.action_commit);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("51", firstCall(server, "/aclink/getWifiMgmtCmd").params.get("doorId"));
        assertEquals("guest", firstCall(server, "/aclink/getWifiMgmtCmd").params.get("wifiSsid"));
        assertEquals("pass1234", firstCall(server, "/aclink/getWifiMgmtCmd").params.get("wifiPwd"));
        assertEquals(List.of(12), written);
    }

    @Test
    public void theUserDefinedWifiIsSentToTheDevice() throws Exception {
        answerWifiCommand();
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        UserDefinedWifiActivity.actionActivity(from, newerDeviceForWifi(), 51L);
        sendsTheTypedNetwork(startNext(from, UserDefinedWifiActivity.class));
    }

    @Test
    public void theCustomWifiIsSentToTheDevice() throws Exception {
        answerWifiCommand();
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        CustomWifiActivity.actionActivity(from, newerDeviceForWifi(), 51L);
        sendsTheTypedNetwork(startNext(from, CustomWifiActivity.class));
    }

    @Test
    public void theFirmwareInfoShowsWhatTheDeviceReports() throws Exception {
        byte[] info = {0x18, (byte) 0xF4, 0x03, 0x50, 0x01, 0x5A, 0x06, 'o', 'f', 'f', 'i', 'c', 'e'}; // signal 1: 500 ms, own Wi-Fi on, "office"
        // The device's message is 0x0A, the info's length (13), then the info itself: 15 bytes,
        // wrapped in a 21-byte frame for command 15.
        byte[] message = new byte[info.length + 2];
        message[0] = 0x0A;
        message[1] = (byte) info.length;
        System.arraycopy(info, 0, message, 2, info.length);
        byte[] answer = newAnswer(15, message);
        BleDevice newer = newDevice("AA:BB:CC:DD:EE:03");
        newer.setNew(true);
        // This device answers only command 15, with the firmware frame.
        BleManager.setDevicesInRange(Collections.singletonList(newer), (d, command) -> {
            written.add((int) command[1]);
            return command[1] == 15 ? Collections.singletonList(answer) : null;
        });
        server.answer("/aclink/getAclinkMsgCmd", "{\"errorCode\":200,\"response\":{\"body\":{\"encrypted\":\""
                + Base64.encodeToString(SERVER_KEY, Base64.NO_WRAP) + "\"}}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        MoreFirmwareInfoActivity.actionActivity(from, newer);
        MoreFirmwareInfoActivity screen = startNext(from, MoreFirmwareInfoActivity.class);
        TextView ssid = screen.findViewById(R.id.tv_wifi_self_ssid);
        // The fields fill only after the device answers, so the test waits for the SSID.
        waitFor(() -> "office".equals(ssid.getText().toString()));
        assertEquals("500ms", ((TextView) screen.findViewById(R.id.tv_signal_1_duration_time)).getText().toString());
        assertEquals("是", ((TextView) screen.findViewById(R.id.tv_wifi_self_enable)).getText().toString());
        // The URL row shows "无".
        assertEquals("无", ((TextView) screen.findViewById(R.id.tv_ws_server_url)).getText().toString());
        assertEquals(List.of(15), written);
    }

    /** The activation form with the relation picked in its search: the form then hosts that relation's fragment. */
    private AclinkActiveActivity1 formWithRelation(byte ownerType) {
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkActiveActivity1.actionActivity(from, device, 1);
        AclinkActiveActivity1 form = startNext(from, AclinkActiveActivity1.class);
        form.findViewById(R.id.relative_container).performClick();
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SearchRelativeActivity.class.getName(), search.getComponent().getClassName());
        ChooseModel relation = new ChooseModel();
        relation.setId(5L);
        relation.setName("阳光园区");
        relation.setData(ownerType);
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("chooseModel", relation));
        // Runs the work the form posted on getting the result, including its fragment change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阳光园区", ((TextView) form.findViewById(R.id.tv_relative)).getText().toString());
        return form;
    }

    @Test
    public void aCommunityRelationAsksForTheSpace() throws Exception {
        AclinkActiveActivity1 form = formWithRelation((byte) 0);
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.select_relative_container) instanceof RelativeCommunityFragment);
        assertEquals("无", ((TextView) form.findViewById(R.id.tv_manage_company)).getText().toString());
        assertRow(form.findViewById(R.id.location_container), "门禁位置");
        assertRow(form.findViewById(R.id.group_container), "门禁组");
        assertRow(form.findViewById(R.id.public_ac_level_container), "公用门禁层级");
        assertRow(form.findViewById(R.id.space_container), "所在位置");
        form.findViewById(R.id.space_container).performClick();
        Intent space = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SearchSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The space search gets the relation's id 5 as its communityId.
        assertEquals(5L, space.getLongExtra("communityId", 0));
        shadowOf(form).receiveResult(space, Activity.RESULT_OK, new Intent().putExtra("buildingName", "一号楼").putExtra("floorName", "3层"));
        // Building and floor are shown together, joined by a space.
        assertRow(form.findViewById(R.id.space_container), "一号楼 3层");
    }

    @Test
    public void anEnterpriseRelationAsksForTheOffice() throws Exception {
        AclinkActiveActivity1 form = formWithRelation((byte) 1);
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.select_relative_container) instanceof RelativeEnterpriseFragment);
        assertRow(form.findViewById(R.id.office_address_container), "办公地点");
        form.findViewById(R.id.office_address_container).performClick();
        Intent office = shadowOf(form).getNextStartedActivityForResult().intent;
        // The office is picked through the same choice screen used for door groups.
        assertEquals(AclinkChooseActivity.class.getName(), office.getComponent().getClassName());
        shadowOf(form).receiveResult(office, Activity.RESULT_OK, new Intent().putExtra("name", "三楼").putExtra("id", 33L));
        assertEquals("三楼", ((TextView) form.findViewById(R.id.tv_office_address)).getText().toString());
    }

    /** The QR relation check: a newer device in range reports its ALID, the screen hosts the relation fragment. */
    private AclinkQrRelativeActivity qrRelation(String model) throws Exception {
        byte[] message = {0x0A, 8, 0x0A, 6, 0, 0, 0, 0x1A, 0x21, 0x01}; // the device's ALID reads 1A_21_1
        BleDevice newer = newDevice("AA:BB:CC:DD:EE:05");
        newer.setNew(true);
        // The device answers command 15 with a newer-style frame carrying the message.
        BleManager.setDevicesInRange(Collections.singletonList(newer), (d, command) -> {
            written.add((int) command[1]);
            return command[1] == 15 ? Collections.singletonList(newAnswer(15, message)) : null;
        });
        server.answer("/aclink/getAclinkMsgCmd", "{\"errorCode\":200,\"response\":{\"body\":{\"encrypted\":\""
                + Base64.encodeToString(SERVER_KEY, Base64.NO_WRAP) + "\"}}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The screen is handed the door id 51, the same ALID string the device reports, the door's
        // name as JSON, and the relation model.
        AclinkQrRelativeActivity.actionActivity(from, newer, 51L, "1A_21_1", "{\"name\":\"东门\"}", model);
        AclinkQrRelativeActivity screen = startNext(from, AclinkQrRelativeActivity.class);
        View confirm = screen.findViewById(R.id.btn_active);
        // The confirm button turns on only after the device's answer has come in, so the test
        // waits for it.
        waitFor(confirm::isEnabled);
        assertEquals(List.of(15), written);
        return screen;
    }

    @Test
    public void theQrEnterpriseRelationMatchesTheDevice() throws Exception {
        // ownerType 1 in the model gives the enterprise fragment, filled from companyName and
        // companySite.
        AclinkQrRelativeActivity screen = qrRelation("{\"ownerType\":1,\"companyName\":\"总部\",\"companySite\":\"三楼\"}");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_relative_container) instanceof RelativeQrEnterpriseFragment);
        assertEquals("总部", ((TextView) screen.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("三楼", ((TextView) screen.findViewById(R.id.tv_office_address)).getText().toString());
        // The model gives no public level, and the row shows "否".
        assertEquals("否", ((TextView) screen.findViewById(R.id.tv_public_ac_level)).getText().toString());
    }

    @Test
    public void theQrCommunityRelationMatchesTheDevice() throws Exception {
        // ownerType 0 gives the community fragment, filled from enterpriseName, buildingName and
        // floorNum.
        AclinkQrRelativeActivity screen = qrRelation("{\"ownerType\":0,\"enterpriseName\":\"阳光园区\",\"buildingName\":\"一号楼\",\"floorNum\":\"3\"}");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_relative_container) instanceof RelativeQrCommunityFragment);
        assertEquals("阳光园区", ((TextView) screen.findViewById(R.id.tv_enterprise)).getText().toString());
        assertEquals("一号楼", ((TextView) screen.findViewById(R.id.tv_building)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_floor_num)).getText().toString());
    }

    /** The door's details screen hosts its relation to the project (community scope) or to the company. */
    @Test
    public void theDoorsDetailsShowItsRelationToTheProjectOrTheCompany() throws Exception {
        // Only a name, the community and management company, building, floor and communalLevel 2
        // come back; the details screen shows them.
        server.answer("/aclink/getDoorAccessAdminInfo", "{\"errorCode\":200,\"response\":{\"id\":51,\"displayName\":\"东门\","
                + "\"communityName\":\"阳光园区\",\"organizationName\":\"物业公司\",\"buildingName\":\"一号楼\",\"floorName\":\"3\",\"communalLevel\":2}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkMsgActivity.actionActivity(from, device);
        AclinkMsgActivity msg = startNext(from, AclinkMsgActivity.class);
        waitFor(() -> "东门".equals(((TextView) msg.findViewById(R.id.tv_name)).getText().toString()));
        // The door is looked up by the device's MAC.
        assertEquals("C0:FF:EE:00:00:01", firstCall(server, "/aclink/getDoorAccessAdminInfo").params.get("hardwareId"));
        assertRow(msg.findViewById(R.id.layout_name), "东门");
        // Rows and labels are paired by index, so the two arrays must keep the same length and
        // order.
        int[] rows = {R.id.layout_name, R.id.layout_location, R.id.layout_desc, R.id.layout_show_details,
                R.id.layout_wifi_setting, R.id.layout_server, R.id.layout_version, R.id.tv_bt_open, R.id.tv_bt_active};
        String[] labels = {"门禁名称", "门禁位置", "门禁说明", "门禁详情", "WIFI设置", "服务器设置", "固件升级", "开门", "重新激活"};
        for (int i = 0; i < rows.length; i++) {
            assertRow(msg.findViewById(rows[i]), labels[i]);
        }
        msg.findViewById(R.id.layout_show_details).performClick();
        Intent details = shadowOf(msg).getNextStartedActivity();
        assertEquals(AclinkDetailsMsgActivity1.class.getName(), details.getComponent().getClassName());

        // With curType still at its reset value 0, the details show the community view. The floor
        // "3" reads as "3层", and communalLevel 2 reads as "楼栋".
        AclinkDetailsMsgActivity1 community = Robolectric.buildActivity(AclinkDetailsMsgActivity1.class, details).setup().get();
        assertEquals("阳光园区", ((TextView) community.findViewById(R.id.tv_relationship)).getText().toString());
        assertEquals("物业公司", ((TextView) community.findViewById(R.id.tv_manage_company)).getText().toString());
        assertEquals("3层", ((TextView) community.findViewById(R.id.tv_floor)).getText().toString());
        assertEquals("楼栋", ((TextView) community.findViewById(R.id.tv_public_ac_level)).getText().toString());

        // The same intent is built again with curType 1 to get the company view. tearDown puts
        // curType back to 0.
        TypeConst.curType = 1;
        AclinkDetailsMsgActivity1 company = Robolectric.buildActivity(AclinkDetailsMsgActivity1.class, details).setup().get();
        assertEquals("物业公司", ((TextView) company.findViewById(R.id.tv_relationship)).getText().toString());
        assertEquals("是", ((TextView) company.findViewById(R.id.tv_public_aclink)).getText().toString());
    }
}
