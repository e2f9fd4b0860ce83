/*
 * Drives the camera-monitor screens under Robolectric against a server that each test starts and
 * scripts by path. MonitorActivity opens through its route and checks the privilege for the
 * route's appId. It then either finishes or shows two tabs: the camera list, and on tab 1 the
 * exception-warning fragment with its filters, dated rows and paging on scroll. The search and
 * setting screens are tested on their own. Search sends its keyword only when it is not empty, and
 * replaces its results with each answer. The setting screen loads the warning switch and sends
 * each change as a second call.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.assertRow;
import static com.taltevo.android.vendor.modual.accesscontrol.AccessControlRows.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.customization.WebViewActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.LazyLoadFragmentTabHost;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MonitorTest {
    /**
     * Two cameras. The second one sits at row 2, after the header, and carries the garage url the
     * click test expects.
     */
    private static final String VIDEOS = "{\"errorCode\":200,\"response\":{\"videos\":["
            + "{\"name\":\"大堂摄像头\",\"ownerName\":\"一号楼\",\"url\":\"http://video/lobby\"},{\"name\":\"车库摄像头\",\"ownerName\":\"二号楼\",\"url\":\"http://video/garage\"}]}}";

    /**
     * Started fresh for each test. Answering a path again replaces its answer, which the paging,
     * search and privilege tests do partway through.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Drives the lifecycle by hand so that tab 0 can be set between create and start, once the tab
     * host exists but before the screen resumes.
     */
    private MonitorActivity openByRoute(String sceneType) {
        // appId 7 is sent with the privilege check. sceneType 0 makes the screen finish at once.
        Intent intent = StandIn.route("zl://access-control3/index?appId=7&sceneType=" + sceneType);
        ActivityController<MonitorActivity> controller = Robolectric.buildActivity(MonitorActivity.class, intent).create();
        // Robolectric's TabHost opens no tab when the first is added (Android opens tab 0 there)
        ((LazyLoadFragmentTabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(0);
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void theRouteChecksThePrivilegeThenBothTabsShowTheirLists() throws Exception {
        server.answer("/aclink/checkMobilePrivilege", "{\"errorCode\":200,\"response\":{\"privilegeType\":true}}");
        server.answer("/aclink/listCurrentVideo", VIDEOS);
        server.answer("/aclink/listExceptionWarning", "{\"errorCode\":200,\"response\":{\"dates\":["
                + "{\"date\":\"2026-12-01\",\"dtos\":[{\"exceptionType\":1,\"cameraName\":\"大堂摄像头\",\"doorAccessName\":\"东门\"}]},"
                + "{\"date\":\"2026-12-02\",\"dtos\":[{\"cameraName\":\"车库摄像头\",\"doorAccessName\":\"北门\"}]}]}}");
        MonitorActivity monitor = openByRoute("1");
        RecyclerView videos = monitor.findViewById(R.id.recycler_view);
        // a header row, then one row a camera
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        // The privilege check carries the appId from the route.
        assertEquals("7", firstCall(server, "/aclink/checkMobilePrivilege").params.get("appId"));
        // Measuring and laying out gives the RecyclerView child views that the test can read and
        // click.
        videos.measure(0, 0);
        videos.layout(0, 0, 1000, 2000);
        assertEquals("大堂摄像头", ((TextView) videos.getChildAt(1).findViewById(R.id.camera_name)).getText().toString());
        // Child 2 is the second camera, so its url is the one passed to the web view screen.
        videos.getChildAt(2).performClick();
        Intent video = shadowOf(monitor).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video/garage", video.getStringExtra("url"));

        LazyLoadFragmentTabHost tabs = monitor.findViewById(android.R.id.tabhost);
        // Switching to tab 1 and idling lets the tab host create the warnings fragment, which is
        // then found by its tab tag.
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        ExceptionWarningFragment warnings = (ExceptionWarningFragment) monitor.getSupportFragmentManager().findFragmentByTag("异常提醒");
        View tab = warnings.getView();
        ListView list = tab.findViewById(R.id.list);
        // a date's header row, then its exceptions' rows, all laid out below the filters
        waitFor(() -> list.getChildCount() >= 4 && list.getChildAt(3).getHeight() > 0);
        // Showing tab 1 also changes the toolbar title.
        assertEquals("企业异常提醒", monitor.getBaseActionBar().getToolbar().getTitle().toString());
        assertRow(tab.findViewById(R.id.type_filter_container), "全部类型");
        assertRow(tab.findViewById(R.id.camera_filter_container), "全部摄像头");
        assertRow(tab.findViewById(R.id.time_slot_filter_container), "最近7天内");
        assertEquals(1, tab.findViewById(R.id.divider).getHeight());
        assertEquals("2026-12-01", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // exceptionType 1 is shown as 陌生人. The exception at row 3 has no type in the answer.
        assertTrue(shows(list.getChildAt(1), "陌生人") && shows(list.getChildAt(1), "大堂摄像头") && shows(list.getChildAt(1), "东门"));
        assertTrue(shows(list.getChildAt(3), "车库摄像头") && shows(list.getChildAt(3), "北门"));
        // Clicking the second date's row starts the detail screen, with that exception passed as a
        // string extra.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent detail = shadowOf(monitor).getNextStartedActivity();
        assertEquals(ExceptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("exception").contains("北门"));
    }

    @Test
    public void theNextPageOfWarningsIsAddedBelowTheFirst() throws Exception {
        server.answer("/aclink/checkMobilePrivilege", "{\"errorCode\":200,\"response\":{\"privilegeType\":true}}");
        // An answer with nextPageAnchor comes with the footer row counted below.
        server.answer("/aclink/listExceptionWarning", "{\"errorCode\":200,\"response\":{\"nextPageAnchor\":9,\"dates\":["
                + "{\"date\":\"2026-12-02\",\"dtos\":[{\"cameraName\":\"大堂摄像头\",\"doorAccessName\":\"东门\"}]}]}}");
        MonitorActivity monitor = openByRoute("1");
        ((LazyLoadFragmentTabHost) monitor.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        ExceptionWarningFragment warnings = (ExceptionWarningFragment) monitor.getSupportFragmentManager().findFragmentByTag("异常提醒");
        ListView list = warnings.getView().findViewById(R.id.list);
        // a date's header row, its exception's row and the footer
        waitFor(() -> list.getAdapter().getCount() == 3);

        // The second page is scripted before the scroll that asks for it, and it carries no
        // anchor.
        server.answer("/aclink/listExceptionWarning", "{\"errorCode\":200,\"response\":{\"dates\":["
                + "{\"date\":\"2026-12-01\",\"dtos\":[{\"cameraName\":\"车库摄像头\",\"doorAccessName\":\"北门\"}]}]}}");
        // A touch scroll, then onScroll with all 3 rows visible out of 3, reaches the end of the
        // list, which requests the next page.
        warnings.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        warnings.onScroll(list, 0, 3, 3);
        // the second page's header and row join the first page's
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void withoutThePrivilegeOrOnItsErrorTheScreenCloses() throws Exception {
        // With privilegeType false, the screen finishes.
        server.answer("/aclink/checkMobilePrivilege", "{\"errorCode\":200,\"response\":{\"privilegeType\":false}}");
        MonitorActivity refused = openByRoute("1");
        waitFor(refused::isFinishing);

        // An error answer also finishes the screen, and its errorDescription is shown as a toast.
        server.answer("/aclink/checkMobilePrivilege", "{\"errorCode\":100055,\"errorDescription\":\"无权限\"}");
        MonitorActivity failed = openByRoute("1");
        waitFor(failed::isFinishing);
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());

        // sceneType 0 is already finishing when openByRoute returns, with no waiting needed.
        assertTrue(openByRoute("0").isFinishing());
    }

    @Test
    public void searchSendsTheKeywordAndListsTheCameras() throws Exception {
        server.answer("/aclink/listCurrentVideo", VIDEOS);
        SearchMonitorActivity search = Robolectric.buildActivity(SearchMonitorActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchMonitorActivity.class)).setup().get();
        // The search field is the SearchView's text box, looked up through the decor view.
        EditText keyword = search.getWindow().getDecorView().findViewById(R.id.search_src_text);
        keyword.requestFocus();
        // Makes the activity report the field as its current focus.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword gets a toast and sends no request.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, firstCall(server, "/aclink/listCurrentVideo"));

        keyword.setText("车库");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.lv_result);
        // The answer lists both cameras whatever the keyword, so the count is 2. What the test
        // checks is the keyWord parameter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("车库", firstCall(server, "/aclink/listCurrentVideo").params.get("keyWord"));
    }

    @Test
    public void aSearchAnsweredWithoutVideosClearsTheFormerCameras() throws Exception {
        server.answer("/aclink/listCurrentVideo", VIDEOS);
        SearchMonitorActivity search = Robolectric.buildActivity(SearchMonitorActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchMonitorActivity.class)).setup().get();
        EditText keyword = search.getWindow().getDecorView().findViewById(R.id.search_src_text);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("摄像头");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.lv_result);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // An answer with no response at all must empty the list instead of keeping the previous
        // two rows.
        server.answer("/aclink/listCurrentVideo", "{\"errorCode\":200}");
        keyword.setText("电梯");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void settingShowsTheWarningSwitchAndSendsItsChange() throws Exception {
        // A response of 1 loads the switch as on.
        server.answer("/aclink/openExceptionWarning", "{\"errorCode\":200,\"response\":\"1\"}");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat warning = setting.findViewById(R.id.switch_warning);
        waitFor(warning::isChecked);

        warning.setChecked(false);
        // Call 0 is the load, and call 1 carries the new state, 0 for off.
        waitFor(() -> server.getCalls().size() == 2);
        assertEquals("0", server.getCalls().get(1).params.get("status"));
    }

    @Test
    public void aFailedLoadOfTheSettingShowsTheErrorAndStillSendsTheSwitchChange() throws Exception {
        // A failed load is toasted with its errorDescription. The switch still sends its change as
        // call 1, with status 1 for on.
        server.answer("/aclink/openExceptionWarning", "{\"errorCode\":500,\"errorDescription\":\"设置读取失败\"}");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat warning = setting.findViewById(R.id.switch_warning);
        waitFor(() -> "设置读取失败".equals(ShadowToast.getTextOfLatestToast()));

        warning.setChecked(true);
        waitFor(() -> server.getCalls().size() == 2);
        assertEquals("1", server.getCalls().get(1).params.get("status"));
    }
}
