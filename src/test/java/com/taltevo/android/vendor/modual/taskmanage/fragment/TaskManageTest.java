/*
 * Covers the task-management flow: the chooser opened by the task manage action, the manage tabs
 * for a chosen community, the grab list, and the user's own tasks. startChooser launches the
 * chooser with module repair from the application and builds its FragmentLaunch host. The first
 * test follows the path privilege lookup, community list, community pick, task tabs, task detail,
 * then my tasks. The other tests check that a missing privilege stops the community query, that
 * the grab list shows its posts, and that tapping the footer row opens nothing. The local waitFor
 * reports every sent call when it times out, and shows matches only text that is laid out.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.common.TaskManagerActionData;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class TaskManageTest {
    /**
     * Two posts shared by several answers. Lists given this answer report three items, the two
     * posts plus one more row that the footer test taps.
     */
    static final String TASKS = "{\"errorCode\":200,\"response\":{\"posts\":["
            + "{\"id\":41,\"forumId\":1,\"subject\":\"电梯故障\",\"content\":\"三号楼电梯停了\",\"creatorNickName\":\"张三\"},"
            + "{\"id\":42,\"forumId\":1,\"subject\":\"水管漏水\",\"content\":\"五楼走廊漏水\",\"creatorNickName\":\"李四\"}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Wraps StandIn.waitFor so that a timeout message lists each API path with its params,
        // showing which request the screen never made.
        StandIn.waitFor(done, Integer.MAX_VALUE, 10000, () -> "timed out; sent " + server.getCalls().stream().map(c -> c.api + c.params).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * Unlike the helpers in the other files, this matches text that merely contains the target and
     * requires a measured height above zero. A view that is visible but not yet laid out therefore
     * does not count.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.getHeight() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean sent(String api) {
        return server.getCalls().stream().anyMatch(c -> c.api.equals(api));
    }

    /**
     * Builds the FragmentLaunch host for a started intent and runs it through setup.
     */
    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    /** As the task manage action opens it: the module of the action data. */
    private Activity startChooser() {
        Application app = RuntimeEnvironment.getApplication();
        TaskManagerActionData data = new TaskManagerActionData();
        data.setModule("repair");
        TaskManageChooseCommunityFragment.actionActivity(app, "任务管理", data);
        // The action starts the chooser from the application, so its intent is taken from the
        // application's shadow.
        return start(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theChosenCommunitysTasksShowInTheManageTabs() throws Exception {
        server.answer("/privilege/getEntranceByPrivilege", "{\"errorCode\":200,\"response\":{\"entrancePrivilege\":\"TASK_ALL_LIST\"}}");
        server.answer("/community/listCommunitiesByScene", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":7,\"name\":\"阳光花园\"},{\"id\":8,\"name\":\"星河湾\"}]}}");
        server.answer("/org/listTaskPostsByScene", TASKS);
        Activity chooser = startChooser();
        View root = chooser.getWindow().getDecorView();
        waitFor(() -> shows(root, "阳光花园") && shows(root, "星河湾"));
        ListView list = chooser.findViewById(R.id.listview);
        // Position 1 is the second community, id 8, which is why communityId 8 is expected below.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(TaskManageFragment.class.getName(), next.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // The chooser finishes once it hands off to the manage screen.
        assertTrue(chooser.isFinishing());

        Activity manage = start(next);
        View manageRoot = manage.getWindow().getDecorView();
        waitFor(() -> shows(manageRoot, "电梯故障") && shows(manageRoot, "水管漏水"));
        StandInServer.Call call = StandIn.firstCall(server, "/org/listTaskPostsByScene");
        assertEquals("8", call.params.get("communityId"));
        // The task list lives in the TaskListFragment among the host's fragments, so its
        // list_shots view is looked up through that fragment.
        ListView tasks = ((FragmentLaunch) manage).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskListFragment)
                .findFirst().get().getView().findViewById(R.id.list_shots);
        // Three items: the two posts plus the extra trailing row.
        waitFor(() -> tasks.getCount() == 3);
        // The post is read before the click, so the detail intent can be checked against the id of
        // the row that was tapped.
        PostDTO tapped = ((Post) tasks.getItemAtPosition(1)).getPostDTO();
        shadowOf(tasks).performItemClick(1);
        Intent detail = shadowOf(manage).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) tapped.getId(), detail.getLongExtra("topicId", 0));
        // The privilege from getEntranceByPrivilege travels on to the detail screen.
        assertEquals("TASK_ALL_LIST", detail.getStringExtra("ENTRANCE_PRIVILEGE"));
        shadowOf(manage).clickMenuItem(R.id.menu_mytask);
        Intent mine = shadowOf(manage).getNextStartedActivity();
        assertEquals(MyTaskFragment.class.getName(), mine.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // Changing one subject lets the my-task rows be told apart from the manage rows shown
        // earlier.
        server.answer("/org/listMyTaskPostsByScene", TASKS.replace("电梯故障", "门禁失灵"));
        View mineRoot = start(mine).getWindow().getDecorView();
        waitFor(() -> shows(mineRoot, "门禁失灵") && shows(mineRoot, "水管漏水"));
    }

    @Test
    public void withoutAnEntrancePrivilegeNoCommunityIsAsked() throws Exception {
        // The response has no entrancePrivilege.
        server.answer("/privilege/getEntranceByPrivilege", "{\"errorCode\":200,\"response\":{}}");
        Activity chooser = startChooser();
        waitFor(() -> sent("/privilege/getEntranceByPrivilege"));
        // Advances the main looper by 200 ms so work posted after the privilege reply runs before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View limit = chooser.findViewById(R.id.layout_authority_limit);
        assertEquals(View.VISIBLE, limit.getVisibility());
        waitFor(() -> shows(limit, chooser.getString(R.string.task_manage_no_authority)));
        // Without a privilege the community list is never requested.
        assertTrue(!sent("/community/listCommunitiesByScene"));
    }

    @Test
    public void grabbingListsTheTasksOpenToGrab() throws Exception {
        server.answer("/org/listGrabTaskTopics", TASKS);
        Application app = RuntimeEnvironment.getApplication();
        TaskListForGrabFragment.actionActivity(app, 7L, "TASK_GUARANTEE_LIST");
        Activity grab = start(shadowOf(app).getNextStartedActivity());
        View root = grab.getWindow().getDecorView();
        waitFor(() -> shows(root, "电梯故障") && shows(root, "水管漏水"));
    }

    @Test
    public void tappingTheLoadingFooterOpensNoTask() throws Exception {
        server.answer("/org/listGrabTaskTopics", TASKS);
        server.answer("/org/listMyTaskPostsByScene", TASKS);
        Application app = RuntimeEnvironment.getApplication();
        TaskListForGrabFragment.actionActivity(app, 7L, "TASK_GUARANTEE_LIST");
        Activity grab = start(shadowOf(app).getNextStartedActivity());
        MyTaskFragment.actionActivity(app, 7L);
        Activity mine = start(shadowOf(app).getNextStartedActivity());
        // The grab screen and the my-task screen keep their lists under different ids, listview
        // and list_shots.
        for (ListView list : new ListView[] {grab.findViewById(R.id.listview), mine.findViewById(R.id.list_shots)}) {
            // The wait on three items makes sure the footer row exists before it is tapped.
            waitFor(() -> list.getCount() == 3);
            // Position 2 is the row after the two posts.
            shadowOf(list).performItemClick(2);
            // null means the tap queued no activity start on the application.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
