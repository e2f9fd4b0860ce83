package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app management screen as the launchpad's "all" and "more" entries open it by route.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagementActivityTest {
    /**
     * Three apps plus a fourth entry that routes to the more screen. That fourth entry appears in
     * neither grid asserted below.
     */
    private static final String APPS = "{\"errorCode\":200,\"response\":["
            + "{\"itemId\":1,\"appId\":101,\"entryId\":201,\"name\":\"停车缴费\",\"router\":\"zl://park/index\"},"
            + "{\"itemId\":2,\"appId\":102,\"entryId\":202,\"name\":\"物业报修\",\"router\":\"zl://workflow/index\"},"
            + "{\"itemId\":3,\"appId\":103,\"entryId\":203,\"name\":\"访客预约\",\"router\":\"zl://park/index\"},"
            + "{\"itemId\":4,\"moduleId\":-10000,\"name\":\"更多\",\"router\":\"zl://app-management/more\"}]}";
    /**
     * URL-encoded JSON context that the server must record as context.communityId = 7, both on the
     * load and on the save.
     */
    private static final String CONTEXT = "&context=%7B%22communityId%22%3A7%7D";

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own StandIn, and tearDown stops its server.
        standIn = new StandIn();
        standIn.server.answer("/launchpadbase/listLaunchPadApps", APPS);
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    private Activity open(String url) throws Exception {
        Activity screen = Robolectric.buildActivity(AppManagementActivity.class, StandIn.route(url)).setup().get();
        // Waits until the grid has at least one cell, that is, until the load has been applied.
        waitFor(() -> !names(screen).isEmpty());
        return screen;
    }

    private static DragAndDropGridView grid(Activity screen) {
        return screen.findViewById(R.id.grid_view);
    }

    /**
     * Collects the tv_desc text of each attached cell in child order, looking the grid up again on
     * each pass.
     */
    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(screen).getChildCount(); i++) {
            names.add(((TextView) grid(screen).getChildAt(i).findViewById(R.id.tv_desc)).getText().toString());
        }
        return names;
    }

    @Test
    public void allShowsTheGroupsAppsAndADeletedAppIsLeftOutOfTheSavedApps() throws Exception {
        Activity screen = open("zl://app-management/all?displayName=全部应用&layoutId=5&groupId=11&widget=Navigator&itemShowNum=2" + CONTEXT);
        assertEquals("[停车缴费, 物业报修, 访客预约]", names(screen).toString());
        StandInServer.Call load = standIn.call("/launchpadbase/listLaunchPadApps");
        assertEquals("11", load.params.get("groupId"));
        assertEquals("7", load.params.get("context.communityId"));
        View cell = grid(screen).getChildAt(1);
        // In the all screen, saved apps carry a delete mark and no add mark.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.img_deletable).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.img_addable).getVisibility());

        // Deleting 物业报修 (app 102) removes it from the grid at once and then saves it. The save
        // sends appIds 101 and 103 with entryIds[1] = 203, and no appIds[2], so only the remaining
        // two are sent.
        cell.findViewById(R.id.img_deletable).performClick();
        assertEquals("[停车缴费, 访客预约]", names(screen).toString());
        waitFor(() -> standIn.called("/launchpadbase/updateUserApps"));
        StandInServer.Call save = standIn.call("/launchpadbase/updateUserApps");
        assertEquals("101", save.params.get("appIds[0]"));
        assertEquals("103", save.params.get("appIds[1]"));
        assertEquals("203", save.params.get("entryIds[1]"));
        assertEquals(null, save.params.get("appIds[2]"));
        assertEquals("7", save.params.get("context.communityId"));
    }

    @Test
    public void moreShowsTheAppsAfterTheShownOnesAndAnAddedAppGoesFirst() throws Exception {
        // itemShowNum=1 counts 停车缴费 as shown, so the more screen lists the two apps after it, each
        // with an add mark.
        Activity screen = open("zl://app-management/more?displayName=更多&groupId=11&widget=Navigator&itemShowNum=1" + CONTEXT);
        assertEquals("[物业报修, 访客预约]", names(screen).toString());
        View cell = grid(screen).getChildAt(1);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.img_addable).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.img_deletable).getVisibility());

        // Adding 访客预约 saves it first: appIds 103, 101, 102. With one app shown, the more screen
        // then lists 101 and 102, that is 停车缴费 and 物业报修.
        cell.findViewById(R.id.img_addable).performClick();
        assertEquals("[停车缴费, 物业报修]", names(screen).toString());
        waitFor(() -> standIn.called("/launchpadbase/updateUserApps"));
        StandInServer.Call save = standIn.call("/launchpadbase/updateUserApps");
        assertEquals("103", save.params.get("appIds[0]"));
        assertEquals("101", save.params.get("appIds[1]"));
        assertEquals("102", save.params.get("appIds[2]"));

        grid(screen).getChildAt(1).findViewById(R.id.layout_container).performClick();
        assertEquals(MyTaskActivity.class.getName(), StandIn.nextOf(screen, MyTaskActivity.class).getComponent().getClassName());
    }

    /**
     * Sends one touch event at the centre of the given cell, in grid coordinates, with down and
     * event times of 0 and no meta state.
     */
    private static void touch(DragAndDropGridView grid, int action, View at) {
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
    }

    @Test
    public void anAppDraggedInAllIsSavedInItsNewPlace() throws Exception {
        Activity screen = open("zl://app-management/all?displayName=全部应用&layoutId=5&groupId=11&widget=Navigator&itemShowNum=2" + CONTEXT);
        DragAndDropGridView grid = grid(screen);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        // A down on the first cell followed by a long click starts the drag, and the moves and the
        // up land on the third cell. That moves 停车缴费 from place 0 to place 2, so the save's
        // appIds[2] is 101.
        touch(grid, MotionEvent.ACTION_DOWN, first);
        first.performLongClick();
        touch(grid, MotionEvent.ACTION_MOVE, third);
        touch(grid, MotionEvent.ACTION_MOVE, third);
        touch(grid, MotionEvent.ACTION_UP, third);
        assertEquals("[物业报修, 访客预约, 停车缴费]", names(screen).toString());
        waitFor(() -> standIn.called("/launchpadbase/updateUserApps"));
        assertEquals("101", standIn.call("/launchpadbase/updateUserApps").params.get("appIds[2]"));
    }

    @Test
    public void aRefusedChangeLoadsTheAppsAgain() throws Exception {
        // Every save is refused in this test.
        standIn.server.answer("/launchpadbase/updateUserApps", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        Activity screen = open("zl://app-management/all?displayName=全部应用&layoutId=5&groupId=11&widget=Navigator&itemShowNum=2" + CONTEXT);
        grid(screen).getChildAt(0).findViewById(R.id.img_deletable).performClick();
        // The delete shows at once, leaving 2 cells. After the refused save the apps are loaded
        // again and all three come back in their first order.
        assertEquals(2, names(screen).size());
        waitFor(() -> names(screen).size() == 3);
        assertEquals("[停车缴费, 物业报修, 访客预约]", names(screen).toString());
    }
}
