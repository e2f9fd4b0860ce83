/*
 * Robolectric tests walk the admin-side door activation screens. Each screen is opened from the
 * intent the previous one started, so the real extras pass along the chain. Bluetooth devices come
 * from BleManager.setDevicesInRange, whose list tearDown empties. Building, community and door
 * group lists come from the per-path replies of a server started with startWithCache. The flows
 * covered are the QR scan that lists devices awaiting activation, the no-device and backed-out
 * cases, the building then floor picker, the relation search over cached communities, and the door
 * group choice. The screen qualifiers are fixed by @Config.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import static com.taltevo.android.test.StandIn.waitFor;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.ble.BleManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdminSideActivationTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // startWithCache is used here rather than start, and the relation search test reads
        // CommunityCache.
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
        // The devices in range are emptied so a later test does not find devices from this one.
        BleManager.setDevicesInRange(Collections.emptyList(), null);
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        // The intent the activity started is checked for its target class, then built and set up,
        // so the next screen gets the real extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A door device of the newer kind, waiting for activation (its advertisement holds 0xACAC). */
    private static BleDevice newDevice(String mac) {
        // A 40-byte advertisement record. The test marks it with the bytes named in the method
        // comment.
        byte[] record = new byte[40];
        record[5] = (byte) 0xAC;
        record[6] = (byte) 0xAC;
        record[21] = 1;
        return new BleDevice(mac, "", -50, record);
    }

    @Test
    public void qrActivationSearchesTheNewDevicesAndClosesOnSuccess() throws Exception {
        BleManager.setDevicesInRange(Arrays.asList(newDevice("AA:BB:CC:DD:EE:01"), newDevice("AA:BB:CC:DD:EE:02")), null);
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        String data = "{\"addressId\":26}";
        String model = "{\"ownerId\":10,\"alidType\":1}";
        // The QR screen receives the address data and the model as JSON strings.
        AclinkActiveQrNextActivity.actionActivity(from, data, model);
        AclinkActiveQrNextActivity next = startNext(from, AclinkActiveQrNextActivity.class);
        next.findViewById(R.id.btn_active).performClick();
        AclinkActiveQrNextActivity1 searching = startNext(next, AclinkActiveQrNextActivity1.class);
        // The main looper is advanced two seconds, after which the test expects the device search
        // to have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent compare = shadowOf(searching).getNextStartedActivity();
        assertEquals(AclinkActiveCompareActivity.class.getName(), compare.getComponent().getClassName());
        // Both devices in range reach the compare screen in the "ble_devices" extra, and its list
        // shows two rows.
        ArrayList<BleDevice> found = compare.getParcelableArrayListExtra("ble_devices");
        assertEquals(2, found.size());
        assertEquals("A_1A_1", compare.getStringExtra("alid"));
        AclinkActiveCompareActivity compareScreen = Robolectric.buildActivity(AclinkActiveCompareActivity.class, compare).setup().get();
        assertEquals(2, ((RecyclerView) compareScreen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Posting a successful ActiveResultEvent must finish the first QR screen. The check
        // follows the post at once, so the event is handled during the post.
        EventBus.getDefault().post(new ActiveResultEvent(true));
        assertTrue(next.isFinishing());
    }

    @Test
    public void qrActivationWithNoNewDeviceSaysSo() throws Exception {
        // The search screen is opened directly with the same extras. No devices are set in range
        // in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AclinkActiveQrNextActivity1.class)
                .putExtra("data", "{\"addressId\":26}").putExtra("model", "{\"ownerId\":10,\"alidType\":1}");
        AclinkActiveQrNextActivity1 searching = Robolectric.buildActivity(AclinkActiveQrNextActivity1.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("未搜索到待激活的门禁", ShadowToast.getTextOfLatestToast());
        // With nothing found, the screen shows a toast and starts no compare screen.
        assertEquals(null, shadowOf(searching).getNextStartedActivity());
    }

    @Test
    public void backingOutOfTheSearchOpensNoCompareScreenWhenTheScanEnds() throws Exception {
        BleManager.setDevicesInRange(Arrays.asList(newDevice("AA:BB:CC:DD:EE:01")), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AclinkActiveQrNextActivity1.class)
                .putExtra("data", "{\"addressId\":26}").putExtra("model", "{\"ownerId\":10,\"alidType\":1}");
        AclinkActiveQrNextActivity1 searching = Robolectric.buildActivity(AclinkActiveQrNextActivity1.class, intent).setup().get();
        // Backing out happens before the looper advances. When the search period ends, no compare
        // screen may open.
        searching.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(searching).getNextStartedActivity());
    }

    @Test
    public void theSpaceSearchPicksABuildingThenAFloor() throws Exception {
        server.answer("/community/listBuildingsForApp", "{\"errorCode\":200,\"response\":{\"results\":["
                + "{\"buildingName\":\"一号楼\",\"buildingId\":31,\"floorNumber\":3},{\"buildingName\":\"二号楼\",\"buildingId\":32,\"floorNumber\":5}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSpaceActivity.class).putExtra("communityId", 5L);
        SearchSpaceActivity space = Robolectric.buildActivity(SearchSpaceActivity.class, intent).setup().get();
        // The building list is the second child of the selector's first child, so changes to that
        // layout break this lookup.
        ViewGroup selector = (ViewGroup) ((ViewGroup) space.findViewById(R.id.selector_container)).getChildAt(0);
        ListView list = (ListView) selector.getChildAt(1);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The long communityId extra, 5, is sent as the text "5" on the first recorded request.
        assertEquals("5", server.getCalls().get(0).params.get("communityId"));
        assertRow(space.findViewById(R.id.btn_cancel), "取消");

        // Position 1 is 二号楼, whose floorNumber is 5, and the list switches to that building's
        // floors.
        list.performItemClick(null, 1, 1);
        assertEquals(11, list.getAdapter().getCount()); // floors -5 to 5 of the second building
        list.performItemClick(null, 6, 6);
        // Picking a floor sets the result to the chosen building's id and name and finishes the
        // screen.
        Intent result = shadowOf(space).getResultIntent();
        assertEquals(32, result.getLongExtra("buildingId", 0));
        assertEquals("二号楼", result.getStringExtra("buildingName"));
        assertTrue(space.isFinishing());
    }

    /** The relation search looks in the communities the community switch cached, and hands the picked one back to the form. */
    @Test
    public void theRelationSearchAsksForANameThenHandsBackThePickedProject() throws Exception {
        server.answer("/community/listAllCommunities", "{\"errorCode\":200,\"response\":[{\"id\":7,\"name\":\"阳光花园\"},{\"id\":8,\"name\":\"星河湾\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the community switch screen fetches all communities. The test waits until
        // CommunityCache holds both before searching.
        CommunitySwitchActivity.actionActivityForResult(caller, 0);
        Robolectric.buildActivity(CommunitySwitchActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitFor(() -> CommunityCache.getAllOrderByPinyin(caller).size() == 2);

        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkActiveActivity1.actionActivity(from, newDevice("AA:BB:CC:DD:EE:01"), 1);
        AclinkActiveActivity1 form = startNext(from, AclinkActiveActivity1.class);
        assertRow(form.findViewById(R.id.relative_container), "所属关系");
        form.findViewById(R.id.relative_container).performClick();
        // The for-result intent is kept because the same intent is used when the result is
        // delivered back to the form.
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        SearchRelativeActivity relative = Robolectric.buildActivity(SearchRelativeActivity.class, search).setup().get();
        assertRow(relative.findViewById(R.id.btn_cancel), "取消");
        EditText keyword = relative.findViewById(R.id.search_src_text);
        keyword.requestFocus();
        // Focus is set on the field and recorded as the activity's current focus before the search
        // action is fired.
        shadowOf(relative).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused with a toast and no search.
        assertEquals("请填写所属所属公司/项目名称", ShadowToast.getTextOfLatestToast());

        // 星河 matches only 星河湾 of the two cached communities, so one row is expected.
        keyword.setText("星河");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = relative.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1 && shows(list.getChildAt(0), "星河湾"));
        list.getChildAt(0).performClick();
        assertTrue(relative.isFinishing());
        // The result is handed from the search screen back to the form by hand, using the same
        // request intent, then idled so the form updates.
        shadowOf(form).receiveResult(search, shadowOf(relative).getResultCode(), shadowOf(relative).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(form.findViewById(R.id.relative_container), "星河湾");
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.select_relative_container) instanceof RelativeCommunityFragment);
    }

    @Test
    public void theGroupChoiceListsTheGroupsAfterNoneAndReturnsThePickedOne() throws Exception {
        server.answer("/aclink/listDoorGroupNew", "{\"errorCode\":200,\"response\":{\"group\":["
                + "{\"groupId\":41,\"groupName\":\"东区\"},{\"groupId\":42,\"groupName\":\"西区\"}]}}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AclinkChooseActivity.actionActivityForRequest(from, 19, newDevice("AA:BB:CC:DD:EE:01"), (byte) 1, 10L, 2);
        AclinkChooseActivity choose = startNext(from, AclinkChooseActivity.class);
        ListView list = choose.findViewById(R.id.listview);
        // Three rows: the none entry followed by the two groups from the reply.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // ownerId carries the 10L passed to actionActivityForRequest.
        assertEquals("10", server.getCalls().get(0).params.get("ownerId"));

        // Position 0 is none and position 1 is 东区, so position 2 returns 西区 with id 42.
        list.performItemClick(null, 2, 2);
        assertEquals("西区", shadowOf(choose).getResultIntent().getStringExtra("name"));
        assertEquals(42, shadowOf(choose).getResultIntent().getLongExtra("id", 0));
    }
}
