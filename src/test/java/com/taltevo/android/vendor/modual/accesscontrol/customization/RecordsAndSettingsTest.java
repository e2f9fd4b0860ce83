/*
 * Runs the access-control settings screens, the door-opening records and the two record searches
 * against StandIn's server. setUp answers the face photo list for every test, because both
 * settings screens read the face status from it. Tests wait for loaded text or adapter counts,
 * then check row labels, started Intents and request parameters. Helpers walk the window's view
 * tree to reach a ListView and a NavigatorSearchView, and search() types a keyword and fires the
 * keyboard's search action as a user would.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.test.StandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The access-control settings screens, the door-opening records and the two record searches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsAndSettingsTest {
    private static final String FACES = "/aclink/listFacialRecognitionPhotoByUser";
    private static final String LOGS = "/aclink/queryLogsByUserId";
    private static final String AUTHS = "/aclink/listAuthHistory";
    /**
     * Keys without any rights fields, used both as the JSON handed to the first settings screen
     * and as the server's key list for the second.
     */
    private static final String KEYS_JSON = "[{\"id\":1,\"doorId\":11,\"doorName\":\"东门\",\"hardwareId\":\"AA:BB:CC:DD:EE:01\"},"
            + "{\"id\":2,\"doorId\":12,\"doorName\":\"西门\",\"hardwareId\":\"AA:BB:CC:DD:EE:02\"}]";
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Two photos with syncStatus 2 and 1; both settings tests wait for 审核中 to appear from this
        // answer.
        standIn.server.answer(FACES, "{\"errorCode\":200,\"response\":{\"listPhoto\":[{\"id\":7,\"syncStatus\":2},{\"id\":6,\"syncStatus\":1}]}}");
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void mySettingsShowTheFaceStatusAndOpenTheRecords() throws Exception {
        Activity keys = start(com.taltevo.android.base.BaseFragmentActivity.class, new Intent());
        // The keys go in as a JSON string, so the shake door chooser is expected to receive both
        // keys.
        AccessControlSettingActivity1.actionActivity(keys, KEYS_JSON);
        AccessControlSettingActivity1 screen = start(AccessControlSettingActivity1.class, StandIn.next(keys));
        StandIn.waitFor(() -> text(screen, R.id.tv_face_status).equals("审核中"));
        assertRow(screen.findViewById(R.id.layout_setting_face), "审核中");
        // rows and labels pair up by index, so the two arrays must keep the same length and order.
        int[] rows = {R.id.layout_shake_switch, R.id.layout_setting_shake, R.id.layout_my_key, R.id.tv_open_door_records,
                R.id.tv_temp_auth_records, R.id.layout_setting_face};
        String[] labels = {"摇一摇开门", "摇一摇门禁", "置顶钥匙", "开门记录", "临时授权记录", "人脸识别"};
        for (int i = 0; i < rows.length; i++) {
            assertRow(screen.findViewById(rows[i]), labels[i]);
        }
        screen.findViewById(R.id.layout_setting_shake).performClick();
        Intent choose = StandIn.next(screen);
        // The doors extra is a serialized list expected to hold both keys from KEYS_JSON.
        assertEquals(2, ((List<?>) choose.getSerializableExtra("doors")).size());
        screen.findViewById(R.id.tv_open_door_records).performClick();
        assertEquals(OpenDoorRecordActivity.class.getName(), StandIn.next(screen).getComponent().getClassName());
    }

    @Test
    public void theShakeSettingsListTheKeysFromTheServer() throws Exception {
        // This settings screen fetches its keys itself, so the key list is answered on the server
        // instead of passed in.
        standIn.server.answer("/aclink/listAesUserKey", "{\"errorCode\":200,\"response\":{\"aesUserKeys\":" + KEYS_JSON + "}}");
        AccesscontrolSettingActivity screen = start(AccesscontrolSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccesscontrolSettingActivity.class));
        // Both loads must finish, the key list and the face status, before the rows are checked.
        StandIn.waitFor(() -> standIn.called("/aclink/listAesUserKey") && text(screen, R.id.tv_face_status).equals("审核中"));
        int[] rows = {R.id.layout_shake_switch, R.id.layout_setting_shake, R.id.tv_open_door_records, R.id.tv_temp_auth_records, R.id.layout_setting_face};
        String[] labels = {"摇一摇开门", "摇一摇门禁", "开门记录", "临时授权记录", "人脸识别"};
        for (int i = 0; i < rows.length; i++) {
            assertRow(screen.findViewById(rows[i]), labels[i]);
        }
        screen.findViewById(R.id.layout_setting_shake).performClick();
        List<?> doors = (List<?>) StandIn.next(screen).getSerializableExtra("doors");
        StandIn.waitFor(() -> doors.size() == 2);
    }

    /**
     * Two records, authType 0 and 1, with door names chosen by each test so results from different
     * searches can be told apart.
     */
    private void answerLogs(String door1, String door2) {
        standIn.server.answer(LOGS, "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"userName\":\"张三\",\"doorName\":\"" + door1 + "\",\"authType\":0,\"logTime\":1764000000000},"
                + "{\"userName\":\"李四\",\"doorName\":\"" + door2 + "\",\"authType\":1,\"logTime\":1764003600000}]}}");
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void theDoorOpeningRecordsListAndFilterByAuthType() throws Exception {
        answerLogs("东门", "西门");
        OpenDoorRecordActivity screen = start(OpenDoorRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), OpenDoorRecordActivity.class));
        StandIn.waitFor(() -> list(screen).getAdapter().getItemCount() >= 2);
        // The call count is taken before the filter click so the wait below notices the new
        // request.
        int calls = standIn.server.getCalls().size();
        // The filter list is the first ListView found in the window's views.
        ListView typeList = findListView(screen.getWindow().getDecorView());
        // Position 2 of the filter list is expected to request authType 1.
        typeList.performItemClick(typeList.getChildAt(2), 2, 2);
        StandIn.waitFor(() -> standIn.server.getCalls().size() > calls);
        assertEquals("1", standIn.call(LOGS).params.get("authType"));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.search));
        assertEquals(SearchOpenDoorActivity.class.getName(), StandIn.next(screen).getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first ListView met, or null if the tree has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only shown TextViews whose full text equals the given text count; a partial match does not.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static EditText searchBox(Activity screen) {
        return findSearch(screen.getWindow().getDecorView()).getEditText();
    }

    /**
     * Depth-first search like findListView, returning null when no NavigatorSearchView is present.
     */
    private static NavigatorSearchView findSearch(View view) {
        if (view instanceof NavigatorSearchView) {
            return (NavigatorSearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigatorSearchView found = findSearch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void search(Activity screen, String keyword) {
        EditText box = searchBox(screen);
        box.requestFocus();
        // The shadow's current focus is set too, so the activity sees the box as focused when the
        // action runs.
        shadowOf(screen).setCurrentFocus(box);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener, the same
        // path as pressing search on the keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchingTheRecordsSendsTheKeyword() throws Exception {
        answerLogs("东门", "东门侧门");
        SearchOpenDoorActivity screen = start(SearchOpenDoorActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchOpenDoorActivity.class));
        // A keyword of only spaces counts as empty: the toast shows and no records request is
        // sent.
        search(screen, "  ");
        assertEquals("请填写门禁名称/所属企业/所属项目", ShadowToast.getTextOfLatestToast());
        assertTrue(!standIn.called(LOGS));
        search(screen, "东门");
        StandIn.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals("东门", standIn.call(LOGS).params.get("keyWord"));
    }

    @Test
    public void aSecondSearchListsOnlyItsOwnRecords() throws Exception {
        answerLogs("东门", "东门侧门");
        SearchOpenDoorActivity screen = start(SearchOpenDoorActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchOpenDoorActivity.class));
        search(screen, "东门");
        StandIn.waitFor(() -> StandIn.shows(list(screen), "东门侧门"));
        // The answer changes before the second search so its rows differ from the first search's.
        answerLogs("西门", "西门侧门");
        search(screen, "西门");
        StandIn.waitFor(() -> StandIn.shows(list(screen), "西门侧门"));
        // 东门侧门 gone after the second search shows the earlier results were cleared, not kept.
        assertTrue(!StandIn.shows(list(screen), "东门侧门"));
    }

    @Test
    public void searchingTheTemporaryAuthorisationsListsThem() throws Exception {
        standIn.server.answer(AUTHS, "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":1,\"doorName\":\"东门\",\"nickname\":\"王五\",\"phone\":\"13800000001\",\"authType\":1,\"validFromMs\":1764000000000,\"validEndMs\":1764086400000},"
                + "{\"id\":2,\"doorName\":\"东门\",\"nickname\":\"赵六\",\"phone\":\"13800000002\",\"authType\":1,\"validFromMs\":1764000000000,\"validEndMs\":1764086400000}]}}");
        SearchTempAuthActivity screen = start(SearchTempAuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchTempAuthActivity.class));
        search(screen, "王五");
        StandIn.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals("王五", standIn.call(AUTHS).params.get("keyWord"));
    }

    @Test
    public void aFailedRecordsAnswerShowsTheErrorView() throws Exception {
        // A non-200 errorCode is expected to show the load_page_error text and leave the list
        // empty.
        standIn.server.answer(LOGS, "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        OpenDoorRecordActivity screen = start(OpenDoorRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), OpenDoorRecordActivity.class));
        StandIn.waitFor(() -> hasText(screen.getWindow().getDecorView(), screen.getString(R.string.load_page_error)));
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }
}
