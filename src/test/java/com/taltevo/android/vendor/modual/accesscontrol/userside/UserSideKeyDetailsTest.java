/*
 * Robolectric UI tests for the user-side door-key screens: key details, remote opening, temporary
 * visitor authorization, the key list, shake settings and a Bluetooth key exchange. Each test
 * presets JSON answers per API path on the server started in setUp. It then launches screens by
 * taking the Intent the previous screen started (startNext) and waits through StandIn.waitFor
 * until requests are recorded. It also idles the main looper so posted UI updates land before
 * assertions read views. Checks cover both what is shown and the parameters of recorded calls,
 * read back through firstCall.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AuthorizeresultActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShotFaceActivity;
import com.taltevo.ble.BleManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserSideKeyDetailsTest {
    /**
     * Key-info answer that turns on remote opening, temporary and face authorization, with
     * maxAuthDay 3. Its one extra action's content is the number the hotline row must show, and
     * its two authInfo entries feed the authorization-info screen.
     */
    private static final String KEY_INFO = "{\"errorCode\":200,\"response\":{\"isSupportRemote\":1,\"isSupportTempAuth\":1,\"isSupportFaceOpen\":1,"
            + "\"extraActions\":[{\"extraActionType\":1,\"extraActionContent\":\"4008001234\"}],\"maxAuthDay\":3,\"authInfo\":[{\"name\":\"授权人\",\"value\":\"物业\"},{\"name\":\"有效期\",\"value\":\"长期\"}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Grants both location permissions to the application before each test, so every screen
        // opened later finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the devices in range and the command handler that the Bluetooth test registers,
        // so no later test still sees that door.
        BleManager.setDevicesInRange(Collections.emptyList(), null);
    }

    /**
     * Consumes the next Intent that from started, checks that it targets type, and then builds the
     * activity from that same Intent. This way the extras the caller packed reach the new screen
     * just as they would on a device.
     */
    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Auth id 1 and door id 11 come back as the authId "1" and doorId "11" request parameters
     * asserted below. The hardware id matches the one saved in the shake-config test, which is how
     * that test resolves the name "东门".
     */
    private static DoorAuthLiteDTO key() {
        DoorAuthLiteDTO dto = new DoorAuthLiteDTO();
        dto.setId(1L);
        dto.setDoorId(11L);
        dto.setDoorName("东门");
        dto.setHardwareId("AA:BB:CC:DD:EE:01");
        dto.setOwnerName("一号楼");
        dto.setAuthType((byte) 0);
        return dto;
    }

    private AccessControlDetailsActivity openDetails() throws Exception {
        // The answer must be preset before launch, because the details screen asks for key info as
        // it starts; the 200 ms idle lets the parsed answer reach the views.
        server.answer("/aclink/getUserKeyInfo", KEY_INFO);
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AccessControlDetailsActivity.actionActivity(from, key(), R.drawable.ac_bg_blue_gradient, 0xFF5CD9D9, null);
        AccessControlDetailsActivity details = startNext(from, AccessControlDetailsActivity.class);
        waitFor(() -> firstCall(server, "/aclink/getUserKeyInfo") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return details;
    }

    /** The key's rows, laid out with their labels: face photo, authorization info, temporary authorization, hotline. */
    private static void assertKeyRows(Activity details) throws InterruptedException {
        assertRow(details.findViewById(R.id.layout_face), "人脸照片");
        assertRow(details.findViewById(R.id.layout_show_auth), "授权信息");
        assertRow(details.findViewById(R.id.layout_temp_auth), "临时授权");
        assertRow(details.findViewById(R.id.layout_show_hotline), "服务热线");
        // The hotline row is checked twice, once for its label and once for the number taken from
        // KEY_INFO's extra action.
        assertRow(details.findViewById(R.id.layout_show_hotline), "4008001234");
    }

    @Test
    public void detailsLoadTheKeyOpenRemotelyAndShowTheAuthorization() throws Exception {
        AccessControlDetailsActivity details = openDetails();
        // authId "1" is the id set in key(), so the details screen sends the key's own id.
        assertEquals("1", firstCall(server, "/aclink/getUserKeyInfo").params.get("authId"));
        assertEquals("东门", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertKeyRows(details);

        details.findViewById(R.id.btn_remote).performClick();
        // The tap only counts as handled once the success toast appears, and the remoteOpen call
        // is read only after that.
        waitFor(() -> "开门指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", firstCall(server, "/aclink/remoteOpen").params.get("authId"));

        details.findViewById(R.id.layout_show_auth).performClick();
        AuthorizeInfoActivity info = startNext(details, AuthorizeInfoActivity.class);
        LinearLayout rows = info.findViewById(R.id.activity_authorize_info);
        // The authorization-info container is expected to hold 3 children for KEY_INFO's two
        // authInfo entries.
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void temporaryAuthorizationNeedsNameAndPhoneThenSendsTheVisitor() throws Exception {
        AccessControlDetailsActivity details = openDetails();
        details.findViewById(R.id.layout_temp_auth).performClick();
        // Idling lets the dialog opened by the tap show, so getLatestDialog returns it; its
        // positive button leads on to the form.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AuthorizeTempActivity temp = startNext(details, AuthorizeTempActivity.class);
        assertEquals("东门", ((TextView) temp.findViewById(R.id.tv_keyname)).getText().toString());
        android.view.View pick = temp.findViewById(R.id.add_contact);
        // A height above zero means the pick row is really laid out, not just present in the view
        // tree.
        assertTrue(pick.isShown() && pick.getHeight() > 0); // the visitor's pick from contacts shows
        // READ_CONTACTS is granted just before the tap, and the tap is then expected to start an
        // ACTION_PICK Intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pick.performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(temp).getNextStartedActivity().getAction());

        temp.findViewById(R.id.btn_confirm).performClick();
        // With an empty name, the confirm tap ends in a validation toast.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) temp.findViewById(R.id.et_name)).setText("张三");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // repeats within a moment are dropped
        temp.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Each failed validation stops before any request, so no createDoorVistor call is recorded
        // yet.
        assertNull(firstCall(server, "/aclink/createDoorVistor"));

        ((EditText) temp.findViewById(R.id.et_phone)).setText("13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        temp.findViewById(R.id.btn_confirm).performClick();
        // The next screen starts only after the server answers, so waiting for it also waits for
        // the recorded request.
        waitFor(() -> shadowOf(temp).peekNextStartedActivity() != null);
        StandInServer.Call sent = firstCall(server, "/aclink/createDoorVistor");
        assertEquals("11", sent.params.get("doorId"));
        assertEquals("张三", sent.params.get("userName"));
        assertEquals("13800000000", sent.params.get("phone"));
        assertEquals(AuthorizeresultActivity.class.getName(), shadowOf(temp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keysListTheDoorsOpenTheirDetailsAndTheShakeSetting() throws Exception {
        server.answer("/aclink/listUserAuth", UserSideKeysTest.KEYS);
        server.answer("/aclink/getUserKeyInfo", KEY_INFO);
        server.answer("/aclink/getPhotoSyncResult", "{\"errorCode\":200,\"response\":{\"faceSyncStatus\":0}}");
        KeysActivity keys = Robolectric.buildActivity(KeysActivity.class).setup().get();
        ListView list = keys.findViewById(R.id.listView);
        // Footer views are subtracted, so only the two keys from UserSideKeysTest.KEYS are
        // counted.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        // Waits until the second row has a real height, so the item click and the tips row act on
        // a laid-out list.
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).getHeight() > 0);
        // no face photo yet: the tip row leads to the shot
        assertRow(keys.findViewById(R.id.layout_tips), "录入人脸照片");
        keys.findViewById(R.id.layout_tips).performClick();
        assertEquals(ShotFaceActivity.class.getName(), shadowOf(keys).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Position 1 selects the second key, which is why remoteOpen later carries authId "2".
        list.performItemClick(null, 1, 1);
        AclinkDetailsActivity details = startNext(keys, AclinkDetailsActivity.class);
        waitFor(() -> firstCall(server, "/aclink/getUserKeyInfo") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertKeyRows(details);
        details.findViewById(R.id.btn_remote).performClick();
        waitFor(() -> firstCall(server, "/aclink/remoteOpen") != null);
        assertEquals("2", firstCall(server, "/aclink/remoteOpen").params.get("authId"));

        // The settings screen opens from the keys screen's menu item, not from a view tap.
        shadowOf(keys).clickMenuItem(R.id.setting);
        AclinkSettingActivity setting = startNext(keys, AclinkSettingActivity.class);
        assertRow(setting.findViewById(R.id.layout_shake_switch), "摇一摇开门");
        assertRow(setting.findViewById(R.id.layout_setting_shake), "摇一摇门禁");
        assertRow(setting.findViewById(R.id.layout_setting_face), "人脸识别");
        setting.findViewById(R.id.layout_setting_shake).performClick();
        Intent choose = shadowOf(setting).getNextStartedActivity();
        assertEquals(ShakeDeviceChooseActivity.class.getName(), choose.getComponent().getClassName());
        // Returns the door chosen on ShakeDeviceChooseActivity as if the user had picked it.
        // Turning the switch on then sends that door's hardware id and shows its name.
        shadowOf(setting).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("door_name", "北门").putExtra("door_mac", "AA:BB:CC:DD:EE:02"));
        ((SwitchCompat) setting.findViewById(R.id.switch_accesscontrol_shake)).setChecked(true);
        waitFor(() -> firstCall(server, "/user/updateShakeOpenDoor") != null);
        assertEquals("AA:BB:CC:DD:EE:02", firstCall(server, "/user/updateShakeOpenDoor").params.get("hardwareId"));
        assertEquals("北门", ((TextView) setting.findViewById(R.id.tv_device)).getText().toString());
    }
    @Test
    public void theSavedShakeDoorIsNamedAgainWhenShakingIsSwitchedBackOn() throws Exception {
        // Saves shake as on, with the hardware id of key(). Opened with a list holding that key,
        // the screen therefore names "东门"; switching off shows "未设置", and switching back on
        // restores the name.
        SharedPreferenceManager.saveShakeConfig(RuntimeEnvironment.getApplication(), true, "AA:BB:CC:DD:EE:01");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkSettingActivity.actionActivity(from, new ArrayList<>(Collections.singletonList(key())), (byte) 0);
        AclinkSettingActivity setting = startNext(from, AclinkSettingActivity.class);
        TextView device = setting.findViewById(R.id.tv_device);
        SwitchCompat shake = setting.findViewById(R.id.switch_accesscontrol_shake);
        assertEquals("东门", device.getText().toString());
        shake.setChecked(false);
        assertEquals("未设置", device.getText().toString());
        shake.setChecked(true);
        assertEquals("东门", device.getText().toString());
    }

    @Test
    public void aRefusedVisitorOpensTheFailedResultAndCountModeSendsTheCountRule() throws Exception {
        // The server refuses with error code 10002, and the form is expected to still open the
        // result screen, marked by result_type 1.
        server.answer("/aclink/createDoorVistor", "{\"errorCode\":10002,\"errorDescription\":\"超出授权次数\"}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Opened directly with these arguments, the form shows the count row and later sends
        // authRuleType 1.
        AuthorizeTempActivity.actionActivity(from, "AA:BB:CC:DD:EE:01", 11L, "东门", true, 5, 3, "{}");
        AuthorizeTempActivity temp = startNext(from, AuthorizeTempActivity.class);
        assertRow(temp.findViewById(R.id.layout_times), "授权次数");
        assertRow(temp.findViewById(R.id.starttimeLinear), "开始时间");
        assertRow(temp.findViewById(R.id.endtimeLinear), "结束时间");
        // The divider under the count row must be laid out at exactly 1 pixel high.
        assertEquals(1, temp.findViewById(R.id.line_times).getHeight());
        ((EditText) temp.findViewById(R.id.et_name)).setText("张三");
        ((EditText) temp.findViewById(R.id.et_phone)).setText("13800000000");
        ((android.view.View) temp.findViewById(R.id.tv_times).getParent()).performClick(); // a tap on the count opens its picker
        // Confirming the picker without changing it takes its default count, which shows as "1".
        temp.findViewById(R.id.tv_confirm).performClick();
        assertEquals("1", ((TextView) temp.findViewById(R.id.tv_times)).getText().toString());
        temp.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(temp).peekNextStartedActivity() != null);
        StandInServer.Call sent = firstCall(server, "/aclink/createDoorVistor");
        assertEquals("1", sent.params.get("authRuleType"));
        assertEquals("1", sent.params.get("totalAuthAmount"));
        // In this mode no validFromMs is sent, only the count rule.
        assertNull(sent.params.get("validFromMs"));
        Intent result = shadowOf(temp).getNextStartedActivity();
        assertEquals(AuthorizeresultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("result_type", 0));
    }
    /** The form as AccessControlDetailsActivity opens it: the door's custom fields, and the end time picked on its row. */
    @Test
    public void temporaryAuthorizationSendsTheCustomFieldsAndTheTimePickedOnTheForm() throws Exception {
        // Field 7, with itemType 1, is typed into an et_value box. Field 8, with itemType 2, is
        // chosen through TempAuthSelectItemActivity, as the taps below show.
        server.answer("/aclink/getUserKeyInfo", "{\"errorCode\":200,\"response\":{\"isSupportTempAuth\":1,\"maxAuthDay\":3,\"customFields\":["
                + "{\"id\":7,\"name\":\"来访事由\",\"itemType\":1,\"status\":1},{\"id\":8,\"name\":\"受访部门\",\"itemType\":2,\"status\":0}]}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AccessControlDetailsActivity.actionActivity(from, key(), R.drawable.ac_bg_blue_gradient, 0xFF5CD9D9, null);
        AccessControlDetailsActivity details = startNext(from, AccessControlDetailsActivity.class);
        waitFor(() -> firstCall(server, "/aclink/getUserKeyInfo") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        details.findViewById(R.id.layout_temp_auth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AuthorizeTempActivity temp = startNext(details, AuthorizeTempActivity.class);
        LinearLayout fields = temp.findViewById(R.id.layout_container);
        // The two custom fields sit at children 1 and 3 of the container, and both need a real
        // width.
        assertTrue(fields.getChildAt(1).getWidth() > 0 && fields.getChildAt(3).getWidth() > 0); // both fields show, one under the other
        ((EditText) temp.findViewById(R.id.et_name)).setText("张三");
        ((EditText) temp.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) fields.findViewById(R.id.et_value)).setText("送货");
        fields.getChildAt(3).performClick();
        Intent choose = shadowOf(temp).getNextStartedActivityForResult().intent;
        assertEquals(TempAuthSelectItemActivity.class.getName(), choose.getComponent().getClassName());
        // The chosen name and id fill the second field and are sent as customInputs[1].
        shadowOf(temp).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("name", "行政部").putExtra("id", 8L));

        TextView end = temp.findViewById(R.id.showEndTime);
        ((android.view.View) end.getParent()).performClick(); // a tap on the end time opens its picker
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is a platform AlertDialog, not the AppCompat one used for the
        // confirmation dialog earlier.
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) picker.findViewById(R.id.time_picker)).setHour(23);
        ((android.widget.TimePicker) picker.findViewById(R.id.time_picker)).setMinute(59);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(end.getText().toString().endsWith("23:59"));

        temp.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> firstCall(server, "/aclink/createDoorVistor") != null);
        StandInServer.Call sent = firstCall(server, "/aclink/createDoorVistor");
        assertEquals("7", sent.params.get("customInputs[0].id"));
        assertEquals("送货", sent.params.get("customInputs[0].name"));
        assertEquals("8", sent.params.get("customInputs[1].id"));
        assertEquals("行政部", sent.params.get("customInputs[1].name"));
        // validEndMs must equal the shown end text parsed as "yyyy-MM-dd HH:mm" in the default
        // time zone, so the form's text has to use that same pattern.
        assertEquals(String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse(end.getText().toString()).getTime()),
                sent.params.get("validEndMs"));
    }

    /** A key listed without its auth type, whose QR info names no driver: it is listed and its details open. */
    @Test
    public void aKeyWithoutAuthTypeOrQrDriverIsListedAndItsDetailsOpen() throws Exception {
        // The single listed auth has no authType field at all.
        server.answer("/aclink/listUserAuth", "{\"errorCode\":200,\"response\":{\"auths\":["
                + "{\"id\":3,\"doorId\":13,\"doorName\":\"南门\",\"hardwareId\":\"AA:BB:CC:DD:EE:03\",\"ownerName\":\"三号楼\"}]}}");
        // The QR info carries a door type and timing but no driver field.
        server.answer("/aclink/getUserKeyInfo", "{\"errorCode\":200,\"response\":{\"qrInfo\":{\"doorDisplayName\":\"南门\",\"doorType\":1,"
                + "\"qrCodeKey\":\"a2V5\",\"currentTime\":1700000000000,\"qrImageTimeout\":1700000600000}}}");
        server.answer("/aclink/getPhotoSyncResult", "{\"errorCode\":200,\"response\":{\"faceSyncStatus\":0}}");
        KeysActivity keys = Robolectric.buildActivity(KeysActivity.class).setup().get();
        ListView list = keys.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        waitFor(() -> list.getChildCount() >= 1 && list.getChildAt(0).getHeight() > 0);
        list.performItemClick(null, 0, 0);
        AclinkDetailsActivity details = startNext(keys, AclinkDetailsActivity.class);
        waitFor(() -> firstCall(server, "/aclink/getUserKeyInfo") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Opening the details without an auth type or QR driver still fills in the door name.
        assertEquals("南门", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void countModeAsksForTheCountBeforeSending() throws Exception {
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AuthorizeTempActivity.actionActivity(from, "AA:BB:CC:DD:EE:01", 11L, "东门", true, 5, 3, "{}");
        AuthorizeTempActivity temp = startNext(from, AuthorizeTempActivity.class);
        ((EditText) temp.findViewById(R.id.et_name)).setText("张三");
        ((EditText) temp.findViewById(R.id.et_phone)).setText("13800000000");
        temp.findViewById(R.id.btn_confirm).performClick();
        // With no count chosen, the confirm tap ends in this toast, and even after a second of
        // idling no request is sent.
        assertEquals("请选择授权次数", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(firstCall(server, "/aclink/createDoorVistor"));
    }

    /** An older door device that fails the key exchange gets no door key (it would go unencrypted). */
    @Test
    public void anOlderDoorGetsTheKeyOnlyAfterTheKeyExchange() throws Exception {
        // A door in range with signal -50 and an empty scan record, passed to the details screen
        // as its device.
        BleDevice door = new BleDevice("C0:FF:EE:00:00:11", "aclink", -50, new byte[0]);
        List<Integer> written = new ArrayList<>();
        // the answer to command 7 is OK but carries no session key that decrypts
        BleManager.setDevicesInRange(Collections.singletonList(door), (d, command) -> {
            written.add((int) command[1]);
            return command[1] == 7 ? Collections.singletonList(new byte[]{(byte) 0xAC, 7, 0, 2, 0, 9, 12}) : null;
        });
        server.answer("/aclink/getUserKeyInfo", "{\"errorCode\":200,\"response\":{\"blueToothSecret\":\"AQIDBA==\"}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkDetailsActivity.actionActivity(from, key(), R.drawable.ac_bg_blue_gradient, 0xFF5CD9D9, door);
        AclinkDetailsActivity details = startNext(from, AclinkDetailsActivity.class);
        waitFor(() -> firstCall(server, "/aclink/getUserKeyInfo") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        details.findViewById(R.id.btn_bt).performClick();
        waitFor(() -> written.contains(7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Only command 7 was ever written, so after the failed exchange no further command reaches
        // the door.
        assertEquals(Collections.singletonList(7), written);
    }
}
