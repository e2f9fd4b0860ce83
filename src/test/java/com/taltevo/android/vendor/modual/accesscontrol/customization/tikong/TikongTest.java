/*
 * Drives the lift screens through Robolectric against a local server whose door-access answer for
 * user 100 holds two lift groups with floors and one plain door group. Each test first has the
 * lift controller load that answer and waits until its keys are cached. It then opens the lift
 * list and checks its rows. The longer test also opens the default-floor setting for a result,
 * saves a floor there and passes the result back to the list. The signed-in user is cached before
 * loading, and the last test swaps that user afterwards to show that the loaded keys are not shown
 * to another user.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong;

import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.controller.WanglongController;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.rest.user.UserInfo;
import com.itlong.jiarbleaar.b_2;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lift keys (as the lift controller loads them for the signed-in user) and a lift's default floor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TikongTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; setUp registers its answer before any load, and tearDown stops
        // the server.
        standIn = new StandIn();
        UserInfo user = new UserInfo();
        // Id 100 matches the userId in the answer below, so the loaded keys belong to the
        // signed-in user.
        user.setId(100L);
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), user);
        // Only groups 41 and 42 carry device type 13 and floors. Group 43 is a device of type 1,
        // which the list is expected to leave out, so the list has two rows.
        standIn.server.answer("/aclink/listDoorAccessByUser", "{\"errorCode\":200,\"response\":{\"userId\":100,\"groups\":["
                + "{\"id\":41,\"groupName\":\"一号楼电梯\",\"keyU\":\"k41\",\"devices\":[{\"deviceType\":13,\"devUnique\":\"L41\"}],"
                + "\"floors\":[{\"floor\":\"3\",\"floorName\":\"3层\"},{\"floor\":\"8\",\"floorName\":\"8层\"}]},"
                + "{\"id\":42,\"groupName\":\"二号楼电梯\",\"keyU\":\"k42\",\"devices\":[{\"deviceType\":13,\"devUnique\":\"L42\"}],"
                + "\"floors\":[{\"floor\":\"5\",\"floorName\":\"5层\"}]},"
                + "{\"id\":43,\"groupName\":\"大门\",\"devices\":[{\"deviceType\":1,\"devUnique\":\"D43\"}]}]}}");
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    private TikongActivity startLifts() throws Exception {
        // Loading finishes asynchronously, so the test polls until the first key cache is filled
        // before any screen reads it.
        WanglongController.instance().loadData(RuntimeEnvironment.getApplication());
        StandIn.waitFor(() -> CacheAccessControl.loadCacheWanglongDoorkey1(RuntimeEnvironment.getApplication()) != null);
        // The lift screen is launched from a plain activity, so it is built from the intent that
        // activity actually started.
        Activity main = Robolectric.buildActivity(com.taltevo.android.base.BaseFragmentActivity.class).setup().get();
        TikongActivity.actionActivity(main);
        return Robolectric.buildActivity(TikongActivity.class, StandIn.next(main)).setup().get();
    }

    @Test
    public void theLiftKeysListEachLiftAndOpenItsDefaultFloorSetting() throws Exception {
        TikongActivity lifts = startLifts();
        ListView list = lifts.findViewById(R.id.listView);
        // Two rows: the type-1 group is not listed.
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().endsWith("电梯"));
        // The view from getView above is detached; the list's own children exist only after
        // layout, so the test waits for both rows.
        StandIn.waitFor(() -> list.getChildCount() == 2);
        assertRow(list.getChildAt(0).findViewById(R.id.layout_open), "呼梯");
        // Bluetooth turned off: the tip asks for it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertRow(lifts.findViewById(R.id.layout_tips), "请打开蓝牙");

        // Tapping the first lift starts the default-floor setting for a result; forResult returns
        // that request so the same intent can be handed back later.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent setting = StandIn.forResult(lifts);
        assertEquals(TikongSettingDefaultActivity.class.getName(), setting.getComponent().getClassName());
        TikongSettingDefaultActivity floors = Robolectric.buildActivity(TikongSettingDefaultActivity.class, setting).setup().get();
        assertRow(floors.findViewById(R.id.layout_switch), "默认呼梯");
        ListView floorList = floors.findViewById(R.id.listview);
        // Picks the last floor row, which closes the setting with RESULT_OK and stores the choice.
        floorList.performItemClick(floorList.getAdapter().getView(floorList.getAdapter().getCount() - 1, null, floorList),
                floorList.getAdapter().getCount() - 1, 0);
        assertTrue(floors.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(floors).getResultCode());
        DefaultModel saved = CacheAccessControl.loadTikongSetting(floors);
        // One saved entry: the floor for the lift that was tapped.
        assertEquals(1, saved.getList().size());

        // Delivering the result to the list makes its first row show the default-floor label.
        shadowOf(lifts).receiveResult(setting, Activity.RESULT_OK, null);
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_floor)).getText().toString().startsWith("默认呼梯:"));
    }

    @Test
    public void twoLiftsInRangeAreBothListedAsNear() throws Exception {
        // Both lift device ids from the answer are put in range; finally resets the map to empty
        // so no later test starts with them.
        b_2.setDevicesInRange(Map.of("L41", "1", "L42", "1"));
        try {
            WanglongController.instance().loadData(RuntimeEnvironment.getApplication());
            // The scan result fills in asynchronously; the test waits for both lifts before
            // building the screen.
            StandIn.waitFor(() -> WanglongController.instance().getScanTikongDevices() != null
                    && WanglongController.instance().getScanTikongDevices().size() == 2);
            TikongActivity lifts = Robolectric.buildActivity(TikongActivity.class).setup().get();
            ListView list = lifts.findViewById(R.id.listView);
            assertEquals(2, list.getAdapter().getCount());
            // Each lift found in range has a clickable call button.
            assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.layout_open).isClickable());
            assertTrue(list.getAdapter().getView(1, null, list).findViewById(R.id.layout_open).isClickable());
        } finally {
            b_2.setDevicesInRange(Collections.emptyMap());
        }
    }

    @Test
    public void theDefaultFloorTurnedOffAndOnAgainIsSavedAgain() throws Exception {
        TikongActivity lifts = startLifts();
        ListView list = lifts.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TikongSettingDefaultActivity floors = Robolectric.buildActivity(TikongSettingDefaultActivity.class, StandIn.forResult(lifts)).setup().get();
        CompoundButton onOff = floors.findViewById(R.id.switch_tikong_auto);
        // On, off and on again must leave a single saved entry, not one per switch-on, and the
        // floor list must be shown again.
        onOff.setChecked(true);
        onOff.setChecked(false);
        onOff.setChecked(true);
        assertEquals(1, CacheAccessControl.loadTikongSetting(floors).getList().size());
        assertEquals(View.VISIBLE, floors.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void anotherUsersLiftKeysAreNotShown() throws Exception {
        WanglongController.instance().loadData(RuntimeEnvironment.getApplication());
        // Keys are loaded for user 100, then the cached user becomes 200 before the screen opens.
        StandIn.waitFor(() -> CacheAccessControl.loadCacheWanglongDoorkey1(RuntimeEnvironment.getApplication()) != null);
        UserInfo other = new UserInfo();
        other.setId(200L);
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), other);
        TikongActivity lifts = Robolectric.buildActivity(TikongActivity.class).setup().get();
        // No rows: keys loaded for another user are not shown.
        assertEquals(0, ((ListView) lifts.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
