package com.taltevo.android.oa.remind.activity;

import static com.taltevo.android.test.StandIn.laidOut;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.oa.remind.adapter.OARemindItemTouchAdapter;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The reminders (zl://remind/main): the user's and the shared ones, a done box, a drag, and the
 * category manager its menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OARemindMainActivityTest {
    /**
     * Three reminders: id 1 is the user's and open, with a category name and colour; id 2 is the
     * user's and done (status 1); id 3 belongs to user 10 with trackStatus 1. The tests expect row
     * 1's box checked and row 2's add marker visible.
     */
    private static final String REMINDS = "{\"errorCode\":200,\"response\":["
            + "{\"id\":1,\"planDescription\":\"写周报\",\"status\":0,\"ownerUserId\":9,\"displayCategoryName\":\"工作\",\"displayColour\":\"#3D8AF7\"},"
            + "{\"id\":2,\"planDescription\":\"交报销单\",\"status\":1,\"ownerUserId\":9},"
            + "{\"id\":3,\"planDescription\":\"团建\",\"status\":0,\"ownerUserId\":10,\"trackStatus\":1}]}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The cached user's id is what the tests compare owners against, so it is set before
        // openMain.
        UserInfo me = new UserInfo();
        me.setId(9L);
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserts the route resolves to the main activity before building it with organizationId 1.
     */
    private OARemindMainActivity openMain() throws Exception {
        Intent intent = StandIn.route("zl://remind/main?organizationId=1");
        assertEquals(OARemindMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OARemindMainActivity.class, intent).setup().get();
    }

    @Test
    public void theRouteListsTheRemindsADoneBoxIsSentAndADragSendsTheNewOrder() throws Exception {
        server.answer("/remind/listReminds", REMINDS);
        OARemindMainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.rv_oa_remind_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", StandIn.firstCall(server, "/remind/listReminds").params.get("organizationId"));
        // The list is laid out before its rows are read, because getChildAt and shows only see
        // created child views.
        laidOut(list);
        assertTrue(shows(list, "写周报"));
        assertTrue(shows(list, "工作"));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_oa_remind_state)).isChecked());
        assertTrue(shows(list.getChildAt(2), "团建"));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_oa_remind_add).getVisibility());

        // Tapping the state area of the open reminder must check its box at once and send status 1
        // for remindId 1.
        list.getChildAt(0).findViewById(R.id.rl_oa_remind_state).performClick();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_oa_remind_state)).isChecked());
        waitFor(() -> StandIn.firstCall(server, "/remind/updateRemindStatus") != null);
        assertEquals("1", StandIn.firstCall(server, "/remind/updateRemindStatus").params.get("remindId"));
        assertEquals("1", StandIn.firstCall(server, "/remind/updateRemindStatus").params.get("status"));

        // A tap on the shared reminder opens OARemindShareDetailActivity with the reminder's id
        // and its owner's id 10. A tap on the user's own done reminder also starts a screen, with
        // remindId 2.
        list.getChildAt(2).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(OARemindShareDetailActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals(3L, shared.getLongExtra("remindId", 0));
        assertEquals(10L, shared.getLongExtra("remindUserId", 0));
        list.getChildAt(1).performClick();
        assertEquals(2L, shadowOf(main).getNextStartedActivity().getLongExtra("remindId", 0));

        OARemindItemTouchAdapter rows = (OARemindItemTouchAdapter) list.getAdapter();
        // Only the user's rows may be dragged: row 0 can be and the shared row 2 cannot.
        assertTrue(rows.canDrag(0));
        assertFalse(rows.canDrag(2));
        // Moving row 0 to position 1 swaps reminders 1 and 2, so the sort request lists ids 2, 1,
        // 3 as indexed remindIds parameters.
        rows.onMove(0, 1);
        waitFor(() -> StandIn.firstCall(server, "/remind/reSortRemind") != null);
        StandInServer.Call sort = StandIn.firstCall(server, "/remind/reSortRemind");
        assertEquals("2", sort.params.get("remindIds[0]"));
        assertEquals("1", sort.params.get("remindIds[1]"));
        assertEquals("3", sort.params.get("remindIds[2]"));
        // the new order saved, the list is fetched again
        waitFor(() -> StandIn.calls(server, "/remind/listReminds") == 2);
    }

    @Test
    public void theMenuOpensTheCategoriesWhichReloadWhenAnOrderChanged() throws Exception {
        server.answer("/remind/listReminds", REMINDS);
        server.answer("/remind/listRemindCategories", "{\"errorCode\":200,\"response\":["
                + "{\"name\":\"工作\",\"colour\":\"#3D8AF7\",\"shareShortDisplay\":\"张三等2人\"},{\"name\":\"生活\"}]}");
        OARemindMainActivity main = openMain();
        RecyclerView reminds = main.findViewById(R.id.rv_oa_remind_list);
        waitFor(() -> reminds.getAdapter().getItemCount() == 3);
        // The category menu item starts the manager, and its intent is used to build the real
        // activity, which must request categories for the same organization.
        shadowOf(main).clickMenuItem(R.id.menu_oa_remind_category);
        Intent intent = shadowOf(main).getNextStartedActivity();
        OARemindCategoryManagerActivity categories = Robolectric.buildActivity(OARemindCategoryManagerActivity.class, intent).setup().get();
        RecyclerView list = categories.findViewById(R.id.rv_oa_remind_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", StandIn.firstCall(server, "/remind/listRemindCategories").params.get("organizationId"));
        laidOut(list);
        assertTrue(shows(list, "工作"));
        assertTrue(shows(list, "张三等2人"));
        assertTrue(shows(list, "生活"));

        ((OARemindItemTouchAdapter) reminds.getAdapter()).onMove(1, 0);
        // The reorder is made on the main screen's adapter while the manager is still alive, and
        // the test expects it to cause a second categories request.
        waitFor(() -> StandIn.calls(server, "/remind/listRemindCategories") == 2);
    }

    @Test
    public void aCategoryWhoseColourLacksItsHashIsListed() throws Exception {
        server.answer("/remind/listReminds", REMINDS);
        // The colour lacks its leading #, and the test expects the category row to be shown
        // anyway.
        server.answer("/remind/listRemindCategories", "{\"errorCode\":200,\"response\":[{\"name\":\"工作\",\"colour\":\"3D8AF7\"}]}");
        OARemindMainActivity main = openMain();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_oa_remind_list)).getAdapter().getItemCount() == 3);
        shadowOf(main).clickMenuItem(R.id.menu_oa_remind_category);
        ActivityController<OARemindCategoryManagerActivity> categories = Robolectric.buildActivity(OARemindCategoryManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = categories.get().findViewById(R.id.rv_oa_remind_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows(laidOut(list), "工作"));
        categories.destroy(); // as the user leaves it; no other test's reorder reaches it
    }

    @Test
    public void aRefusedListShowsTheServersReason() throws Exception {
        // A 500 answer's errorDescription must appear as a toast, and the list must stay empty.
        server.answer("/remind/listReminds", "{\"errorCode\":500,\"errorDescription\":\"提醒服务繁忙\"}");
        OARemindMainActivity main = openMain();
        waitFor(() -> "提醒服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_oa_remind_list)).getAdapter().getItemCount());
    }
}
