/*
 * Robolectric tests of WorkbenchFragment inside MainActivity, against a StandInServer primed with
 * the cache and answering by API path. setUp clears the current organization and queued work,
 * signs a user in and empties the address cache. Each test then answers the company list and opens
 * the main screen through openOnMain, which runs the data sync that reveals the tab. The tests
 * check the toolbar title, WorkbenchHelper's org id and the layout requests made per organization.
 * They cover switching between two companies, a single company that cannot be switched plus a
 * tab-tap refresh, and a removed workbench that stops following a switch.
 */
package com.taltevo.android.modual.workbench.fragment;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.services.EnqueuedWork;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The workbench tab of the main screen, which shows once the app's data sync has cached a company
 * of the signed-in user with the workbench open to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class WorkbenchFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // WorkbenchHelper keeps the organization in static state and in the preferences, so each
        // test starts with none.
        WorkbenchHelper.setCurrent(null);
        // EnqueuedWork shadows the queued background work. Clearing its lists keeps work queued by
        // an earlier test from running here.
        EnqueuedWork.INTENTS.clear();
        EnqueuedWork.SERVICES.clear();
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(12L);
        // Signs in user 12, so the main screen and its sync run as a logged-in user.
        LocalPreferences.logonSuccess(RuntimeEnvironment.getApplication(), 86, "13812345678", logon);
        // the cache's database outlives a test (its rows are the signed-in user's)
        RuntimeEnvironment.getApplication().getContentResolver().delete(CacheProvider.CacheUri.ADDRESS, null, null);
        // the main screen's own pages ask for the user's points
        server.answer("/user/getUserTreasureForRuiAn", "{\"errorCode\":200,\"response\":{\"point\":5,\"task\":1,\"order\":2,\"coupon\":3}}");
    }

    /** The user's companies as the server answers them: the workbench open to each, active members. */
    private void companies(String... names) {
        // Ids start at 31: with two names the first company is 31 and the second 32, which are the
        // values the layout calls and getOrgId are checked against.
        StringBuilder dtos = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            dtos.append(i == 0 ? "" : ",").append("{\"id\":").append(31 + i).append(",\"name\":\"").append(names[i])
                    .append("\",\"memberStatus\":3,\"workplatformFlag\":1}");
        }
        server.answer("/org/listUserOrganizations", "{\"errorCode\":200,\"response\":{\"dtos\":[" + dtos + "]}}");
    }

    /** The organizations the workbench's layout (id 7 in the main index) was asked for. */
    private List<String> layoutCalls() {
        List<String> organizations = new ArrayList<>();
        for (StandInServer.Call call : server.getCalls()) {
            // Requests for other layouts are skipped; the organization is read as the string the
            // server recorded.
            if ("/launchpadbase/getLaunchPadLayout".equals(call.api) && "7".equals(call.params.get("layoutId"))) {
                organizations.add(call.params.get("context.organizationId"));
            }
        }
        return organizations;
    }

    private static WorkbenchFragment workbenchOf(MainActivity main) {
        // The workbench is a child of one of the main screen's pages, so both levels of fragment
        // managers are searched. Only a fragment that is added and has a view counts.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof WorkbenchFragment && child.isAdded() && child.getView() != null) {
                    return (WorkbenchFragment) child;
                }
            }
        }
        return null;
    }

    /** The main screen's tab of that name. */
    private static View tab(MainActivity main, String name) {
        // The tab strip's first child holds one view per tab, and a tab is found by its title
        // text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.contentEquals(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_title)).getText())) {
                return tabs.getChildAt(i);
            }
        }
        // null means the tab is not shown.
        return null;
    }

    /**
     * The main screen as the signed-in user opens it: no workbench at first; the sync its account
     * page starts caches the companies, the workbench tab comes with its alert, and is tapped.
     */
    private MainActivity openOnMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the sync no company is cached, so the workbench tab must be absent.
        assertNull(tab(main, "工作台"));
        // Runs the queued sync work that fetches the companies and caches them.
        EnqueuedWork.runDataSync();
        waitFor(() -> tab(main, "工作台") != null, 500);
        // The latest dialog must be the workbench-open alert. It is dismissed before the tab is
        // tapped.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.main_workbench_open_alert), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
        tab(main, "工作台").performClick();
        waitFor(() -> workbenchOf(main) != null, 500);
        return main;
    }

    private int widgetsShown(WorkbenchFragment workbench) {
        ViewGroup coordinator = workbench.getView().findViewById(R.id.coordinator_layout);
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            View child = coordinator.getChildAt(i);
            if (child instanceof ObservableNestedScrollView && child.getVisibility() == View.VISIBLE) {
                // Counts the children of the visible scroll view's content, one per widget shown;
                // -1 means no scroll view is visible.
                return ((ViewGroup) ((ViewGroup) child).getChildAt(0)).getChildCount();
            }
        }
        return -1;
    }

    @Test
    public void theWorkbenchShowsTheFirstCompanyItsLayoutAndSwitchesCompany() throws Exception {
        companies("云途科技", "云帆物流");
        // The layout holds two groups, so widgetsShown reaching 2 means both were shown.
        server.answer("/launchpadbase/getLaunchPadLayout", "{\"errorCode\":200,\"response\":{\"id\":7,\"versionCode\":1,"
                + "\"layoutJson\":\"{\\\"groups\\\":[{\\\"groupId\\\":1,\\\"widget\\\":\\\"Bulletins\\\"},{\\\"groupId\\\":2,\\\"widget\\\":\\\"News\\\"}]}\"}}");
        WorkbenchFragment workbench = workbenchOf(openOnMain());
        TextView title = workbench.getView().findViewById(R.id.tv_toolbar_title_scrollable);
        assertEquals("云途科技", title.getText().toString());
        assertEquals(31L, WorkbenchHelper.getOrgId().longValue());
        waitFor(() -> widgetsShown(workbench) >= 2, 500);
        assertTrue(layoutCalls().contains("31"));

        title.performClick();
        // With two companies the title opens the selector, and row 1 is the second company.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = dialog.getListView();
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("云帆物流", names.getAdapter().getItem(1).toString());
        names.performItemClick(null, 1, 1);
        // Picking row 1 must change the title and ask for the layout of organization 32.
        waitFor(() -> "云帆物流".contentEquals(title.getText()) && layoutCalls().contains("32"), 500);
        assertEquals(32L, WorkbenchHelper.getOrgId().longValue());
    }

    @Test
    public void oneCompanyCannotBeSwitchedAndATabTapRefreshesTheLayout() throws Exception {
        companies("云途科技");
        // The layout request always fails, and the refresh must still end.
        server.answer("/launchpadbase/getLaunchPadLayout", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        MainActivity main = openOnMain();
        WorkbenchFragment workbench = workbenchOf(main);
        TextView title = workbench.getView().findViewById(R.id.tv_toolbar_title_scrollable);
        assertEquals("云途科技", title.getText().toString());
        // With one company the title gets no click listener, so it cannot be switched.
        assertTrue(!title.hasOnClickListeners());
        waitFor(() -> layoutCalls().contains("31"), 500);
        // tapping the workbench's tab again asks for its layout again; the failed answer ends the refresh
        SwipeRefreshLayout refresh = workbench.getView().findViewById(R.id.swipe_refresh_layout);
        // Counts the layout calls made so far, so the wait below sees the new call from the tab
        // tap.
        int asked = layoutCalls().size();
        tab(main, "工作台").performClick();
        waitFor(() -> layoutCalls().size() > asked && !refresh.isRefreshing(), 500);
        // The refresh control stays enabled after the failed answer.
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void aRemovedWorkbenchNoLongerFollowsACompanySwitch() throws Exception {
        companies("云途科技", "云帆物流");
        WorkbenchFragment workbench = workbenchOf(openOnMain());
        TextView title = workbench.getView().findViewById(R.id.tv_toolbar_title_scrollable);
        // commitNow removes the workbench at once; its title view is still held here for the check
        // below.
        workbench.getParentFragmentManager().beginTransaction().remove(workbench).commitNow();
        // Switches to the second cached workbench address directly through WorkbenchHelper, which
        // notifies its listeners.
        WorkbenchHelper.setCurrent(AddressCache.getSupportWorkBenchValidAddresses(RuntimeEnvironment.getApplication()).get(1));
        // Runs the posted main-thread work, so any reaction to the switch would already have
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        // The title keeps the first company's name, because the removed fragment no longer reacts
        // to the switch.
        assertEquals("云途科技", title.getText().toString());
    }
}
