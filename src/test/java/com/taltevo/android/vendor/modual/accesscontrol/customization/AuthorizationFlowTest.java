package com.taltevo.android.vendor.modual.accesscontrol.customization;

import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Temporary (visitor) and app authorization of a door, their result page, and the records with a record's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuthorizationFlowTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Door 12 is the id that startTemp passes, so its duration, count and enable flags are the
        // ones the visitor screen's rule rows follow.
        standIn.server.answer("/aclink/getDoorAccessByHardwareId", "{\"errorCode\":200,\"response\":{\"doors\":["
                + "{\"id\":12,\"displayName\":\"西门\",\"maxDuration\":7,\"maxCount\":5,\"enableAmount\":0,\"enableDuration\":1},{\"id\":13,\"displayName\":\"北门\"}]}}");
        // The first message, 欢迎来访, is the one both authorization screens show in their description
        // row.
        standIn.server.answer("/aclink/getShortMessages", "{\"errorCode\":200,\"response\":{\"messages\":[\"欢迎来访\",\"请准时到达\"]}}");
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist and are laid
     * out before a test reads them.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity host() {
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    /**
     * The id must name a TextView or a subclass; the cast fails otherwise.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private TempAuthorizeActivity startTemp() {
        Activity keys = host();
        // The MAC, door id 12 and door name travel in the intent that host starts; door id 12
        // later arrives at the server as doorId.
        TempAuthorizeActivity.actionActivity(keys, "AA:BB:CC:DD:EE:02", 12L, "西门", R.drawable.shape_bg_gradient_brown);
        return start(TempAuthorizeActivity.class, StandIn.next(keys));
    }

    @Test
    public void aVisitorAuthorizationNeedsANameAndAPhoneAndShowsItsResult() throws Exception {
        TempAuthorizeActivity screen = startTemp();
        assertEquals("门禁：西门", text(screen, R.id.tv_keyname));
        // the door allows a time span only: its rule row shows so, above the time rows
        assertRow(screen.findViewById(R.id.layout_auth_rule), "根据有效期");
        assertRow(screen.findViewById(R.id.layout_auth_rule), "授权规则");
        assertEquals(1, screen.findViewById(R.id.line_authrule).getHeight());
        assertRow(screen.findViewById(R.id.starttimeLinear), "开始时间");
        assertRow(screen.findViewById(R.id.endtimeLinear), "结束时间");
        assertRow(screen.findViewById(R.id.descLinear), "欢迎来访");
        screen.findViewById(R.id.btn_confirm).performClick();
        // The name is checked before the phone: with both fields empty, the toast asks for the
        // name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_name)).setText("王五");
        // Advances the main looper clock two seconds; this idle appears only between two confirm
        // clicks on the same screen, never before a screen's first click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Neither refused click may reach the server.
        assertFalse(standIn.called("/aclink/createDoorVistor"));

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_confirm).performClick();
        // Takes the intent the screen started for the result page; the recorded request parameters
        // are read only after that.
        Intent result = StandIn.forResult(screen);
        assertEquals("13800000001", standIn.call("/aclink/createDoorVistor").params.get("phone"));
        assertEquals("12", standIn.call("/aclink/createDoorVistor").params.get("doorId"));
        AuthorizeresultActivity page = start(AuthorizeresultActivity.class, result);
        assertEquals("授权成功", text(page, R.id.tv_authorizeResult));
        assertEquals("已通过短信将二维码钥匙发送至对方手机", text(page, R.id.tv_msg));
        page.findViewById(R.id.btn_back).performClick();
        // Back returns RESULT_OK to whoever started the result page and closes it.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedVisitorAuthorizationShowsTheFailure() throws Exception {
        // Overrides the create call with error code 10002, so the result page must report failure.
        standIn.server.answer("/aclink/createDoorVistor", "{\"errorCode\":10002,\"errorDescription\":\"phone not allowed\"}");
        TempAuthorizeActivity screen = startTemp();
        ((EditText) screen.findViewById(R.id.et_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        // This is the screen's first confirm click and it already carries both fields.
        screen.findViewById(R.id.btn_confirm).performClick();
        AuthorizeresultActivity page = start(AuthorizeresultActivity.class, StandIn.forResult(screen));
        assertEquals("授权失败", text(page, R.id.tv_authorizeResult));
    }

    @Test
    public void anAppAuthorizationSendsThePhoneAndTheDoor() throws Exception {
        Activity host = host();
        AuthorizeActivity.actionActivity(host, 11L, "东门", R.drawable.shape_bg_gradient_dark);
        AuthorizeActivity screen = start(AuthorizeActivity.class, StandIn.next(host));
        // The description row shows the first short message, so the test waits until the messages
        // have been requested.
        StandIn.waitFor(() -> standIn.called("/aclink/getShortMessages"));
        assertRow(screen.findViewById(R.id.starttimeLinear), "开始时间");
        assertRow(screen.findViewById(R.id.endtimeLinear), "结束时间");
        assertRow(screen.findViewById(R.id.descLinear), "授权说明");
        assertRow(screen.findViewById(R.id.descLinear), "欢迎来访");
        // The app authorization asks only for a phone: its first refusal is the phone toast, with
        // no name prompt.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(AuthorizeresultActivity.class.getName(), StandIn.forResult(screen).getComponent().getClassName());
        assertEquals("13800000003", standIn.call("/aclink/createAuth").params.get("phone"));
        assertEquals("11", standIn.call("/aclink/createAuth").params.get("doorId"));
    }

    @Test
    public void theRecordsOpenARecordsDetailsWhichCancelsIt() throws Exception {
        // Record 31 is valid and carries an address, an organization and a validity window; record
        // 32 has status 0 and fewer fields.
        standIn.server.answer("/aclink/listAuthHistory", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":31,\"status\":1,\"doorName\":\"东门\",\"address\":\"一号楼\",\"organization\":\"访客公司\",\"nickname\":\"王五\",\"phone\":\"13800000001\","
                + "\"createTime\":\"2025-11-24T16:00:00Z\",\"validFromMs\":1764000000000,\"validEndMs\":1764086400000,\"authMethod\":\"mobile\",\"authType\":1},"
                + "{\"id\":32,\"status\":0,\"doorName\":\"西门\",\"nickname\":\"赵六\",\"phone\":\"13800000002\",\"createTime\":\"2025-11-24T16:00:00Z\",\"authType\":0}]}}");
        Activity host = host();
        AuthorizerecordActivity.actionActivity(host);
        AuthorizerecordActivity records = start(AuthorizerecordActivity.class, StandIn.next(host));
        ListView list = records.findViewById(R.id.listView);
        // The adapter reports at least three rows for the two records; position 0 opens record 31,
        // as the id sent on cancel shows.
        StandIn.waitFor(() -> list.getAdapter().getCount() >= 3);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = StandIn.forResult(records);

        AuthorizedetailsActivity details = start(AuthorizedetailsActivity.class, open);
        assertEquals("授权门禁：东门", text(details, R.id.tv_doorname));
        assertEquals("手机App临时授权", text(details, R.id.tv_method));
        // Only the year is checked; createTime sits well inside its year, so the prefix holds
        // under any time-zone offset of the test machine.
        assertTrue(text(details, R.id.tv_createtime).startsWith("2025"));
        details.findViewById(R.id.btn_cancel).performClick();
        // Waiting until the screen is finishing is enough for the delete call to be recorded, as
        // the next line expects.
        StandIn.waitFor(details::isFinishing);
        assertEquals("31", standIn.call("/aclink/deleteDoorAuth").params.get("id"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }
}
