/*
 * Drives the user-side door key screens in Robolectric against a StandInServer that each test
 * starts in setUp and stops in tearDown. A path a screen requests must be answered on the server
 * before that screen is built, and each call the server then receives can be read back with
 * firstCall. openKeys reaches the key list through Router. startNext builds each following screen
 * from the intent its caller left, so a test walks the list, setting, door chooser, top keys and
 * search screens in the order a user would.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserSideKeysTest {
    /**
     * Two keys, auth ids 1 and 2, for doors 11 and 12. The tests wait for an item count of 2, and
     * wherever they pick one they pick the second, so the expected values are the second key's
     * door name and hardware id.
     */
    static final String KEYS = "{\"errorCode\":200,\"response\":{\"auths\":["
            + "{\"id\":1,\"doorId\":11,\"doorName\":\"东门\",\"hardwareId\":\"AA:BB:CC:DD:EE:01\",\"ownerName\":\"一号楼\",\"authType\":0},"
            + "{\"id\":2,\"doorId\":12,\"doorName\":\"北门\",\"hardwareId\":\"AA:BB:CC:DD:EE:02\",\"ownerName\":\"二号楼\",\"authType\":0}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The location permissions are granted on the application before any screen is built, in
        // every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads and consumes the next intent Robolectric recorded for from, asserts that it targets
     * type, and builds that activity with the intent so its extras reach it. A second call on the
     * same activity returns the intent started after this one.
     */
    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private MyNewKeyActivity openKeys() throws Exception {
        // Answered before the route opens, because the list is requested while the new screen is
        // being set up.
        server.answer("/aclink/listUserAuth", KEYS);
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The appId of 7 in the route is what the setting screen later receives as its appId
        // extra.
        assertTrue(Router.open(from, "zl://access-control/keys?appId=7"));
        MyNewKeyActivity keys = startNext(from, MyNewKeyActivity.class);
        RecyclerView list = keys.findViewById(R.id.recycler_view);
        // The keys arrive asynchronously, so the test polls until the adapter holds both before
        // handing the screen on.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return keys;
    }

    @Test
    public void theKeysRouteListsTheKeysAndItsSettingOpensWithThem() throws Exception {
        MyNewKeyActivity keys = openKeys();
        shadowOf(keys).clickMenuItem(R.id.menu_action_setting);
        // Runs whatever the menu click left queued on the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent setting = shadowOf(keys).getNextStartedActivity();
        assertEquals(AccessControlSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The appId travels as a long; the default of 0 would show that it was lost on the way.
        assertEquals(7, setting.getLongExtra("appId", 0));
        // The loaded keys are handed over as text in the data extra, so the second key's door name
        // appearing there shows that the list was passed on.
        assertTrue(setting.getStringExtra("data").contains("北门"));

        shadowOf(keys).clickMenuItem(R.id.menu_action_search);
        assertEquals(SearchKeyActivity.class.getName(), shadowOf(keys).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingChecksThePrivilegePicksTheShakeDoorAndSavesTheTopKeys() throws Exception {
        server.answer("/aclink/checkAclinkPrivilege", "{\"errorCode\":200}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessControlSettingActivity.class);
        intent.putExtra("data", "[{\"id\":1,\"doorName\":\"东门\",\"hardwareId\":\"AA:BB:CC:DD:EE:01\"},"
                + "{\"id\":2,\"doorName\":\"北门\",\"hardwareId\":\"AA:BB:CC:DD:EE:02\"}]");
        intent.putExtra("appId", 7L);
        AccessControlSettingActivity setting = Robolectric.buildActivity(AccessControlSettingActivity.class, intent).setup().get();
        // The statistics row becoming visible is taken as the sign that the privilege reply has
        // been handled, and only then is the recorded request checked.
        waitFor(() -> setting.findViewById(R.id.tv_statistics).getVisibility() == View.VISIBLE);
        assertEquals("7", firstCall(server, "/aclink/checkAclinkPrivilege").params.get("appId"));
        // Parallel arrays: the row at index i must carry the label at index i, so both must keep
        // the same order and the same length of seven.
        int[] rows = {R.id.layout_shake_switch, R.id.layout_setting_shake, R.id.layout_my_key, R.id.tv_open_door_records,
                R.id.tv_temp_auth_records, R.id.tv_statistics, R.id.layout_setting_face};
        String[] labels = {"摇一摇开门", "摇一摇门禁", "置顶钥匙", "开门记录", "临时授权记录", "门禁统计", "人脸识别"};
        for (int i = 0; i < rows.length; i++) {
            assertRow(setting.findViewById(rows[i]), labels[i]);
        }

        setting.findViewById(R.id.layout_setting_shake).performClick();
        ShakeDeviceChooseActivity doors = startNext(setting, ShakeDeviceChooseActivity.class);
        ListView list = doors.findViewById(R.id.list_shake_device);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second door, so its name and hardware id are what the chooser must
        // put in its result.
        list.performItemClick(null, 1, 1);
        assertEquals("北门", shadowOf(doors).getResultIntent().getStringExtra("door_name"));
        assertEquals("AA:BB:CC:DD:EE:02", shadowOf(doors).getResultIntent().getStringExtra("door_mac"));

        // The top key screen loads the key list itself, so the same answer is registered again
        // before it opens.
        server.answer("/aclink/listUserAuth", KEYS);
        setting.findViewById(R.id.layout_my_key).performClick();
        TopKeyActivity top = startNext(setting, TopKeyActivity.class);
        RecyclerView common = top.findViewById(R.id.recycler_common);
        waitFor(() -> common.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt(1) would have no row to click.
        common.measure(0, 0);
        common.layout(0, 0, 1000, 2000);
        common.getChildAt(1).findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding the second common key puts it alone in the top list.
        assertEquals(1, ((RecyclerView) top.findViewById(R.id.recycler_top)).getAdapter().getItemCount());
        shadowOf(top).clickMenuItem(R.id.menu_action_save);
        // Saving finishes the screen, and the save request names the added key's auth id 2 as its
        // first entry.
        waitFor(top::isFinishing);
        assertEquals("2", firstCall(server, "/aclink/setTopKeyList").params.get("authIds[0]"));
    }

    @Test
    public void searchAsksForAWordThenListsTheMatchingKeys() throws Exception {
        server.answer("/aclink/listUserAuth", KEYS);
        SearchKeyActivity search = Robolectric.buildActivity(SearchKeyActivity.class).setup().get();
        assertRow(search.findViewById(R.id.btn_cancel), "取消");
        EditText keyword = search.findViewById(R.id.search_src_text);
        // Focus is given to the field both in the view and in the activity's shadow before the
        // search action is sent.
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With the field empty, the search only shows this prompt and makes no request at all.
        assertEquals("请填写门禁名称/所属企业/所属项目", ShadowToast.getTextOfLatestToast());
        assertNull(firstCall(server, "/aclink/listUserAuth"));

        // The word appears in both door names, so both keys come back and the request carries it
        // as keyWord.
        keyword.setText("门");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("门", firstCall(server, "/aclink/listUserAuth").params.get("keyWord"));
    }
}
