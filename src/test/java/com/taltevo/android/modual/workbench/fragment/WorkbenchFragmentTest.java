package com.taltevo.android.modual.workbench.fragment;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // the cache's database outlives a test
        RuntimeEnvironment.getApplication().getContentResolver().delete(CacheProvider.CacheUri.ADDRESS, null, null);
        WorkbenchHelper.setCurrent(null);
        // the main screen's own pages ask for the user's points
        server.answer("/user/getUserTreasureForRuiAn", "{\"errorCode\":200,\"response\":{\"point\":5,\"task\":1,\"order\":2,\"coupon\":3}}");
    }

    /** A company of the user with the workbench open to it, in the address cache as the app keeps it. */
    private static void cacheOrganization(long id, String name) {
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.addProperty("type", 1);
        model.addProperty("status", 3);
        model.addProperty("workplatformFlag", 1);
        model.addProperty("name", name);
        model.addProperty("displayName", name);
        ContentValues values = new ContentValues();
        values.put(AddressCache.KEY_ADDRESS_ID, id);
        values.put(AddressCache.KEY_TYPE, 1);
        values.put(AddressCache.KEY_STATUS, 3);
        values.put(AddressCache.KEY_WORKPLATFORM_FLAG, 1);
        values.put(AddressCache.KEY_JSON, model.toString());
        RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(CacheProvider.CacheUri.ADDRESS, new ContentValues[]{values});
    }

    /** The organizations the workbench's layout (id 7) was asked for. */
    private List<String> layoutCalls() {
        List<String> organizations = new ArrayList<>();
        for (StandInServer.Call call : server.getCalls()) {
            if ("/launchpadbase/getLaunchPadLayout".equals(call.api) && "7".equals(call.params.get("layoutId"))) {
                organizations.add(call.params.get("context.organizationId"));
            }
        }
        return organizations;
    }

    private static WorkbenchFragment openOnMain(Long layoutId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkbenchFragment workbench = WorkbenchFragment.newInstance(layoutId);
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, workbench).commitNow();
        return workbench;
    }

    private int widgetsShown(WorkbenchFragment workbench) {
        ViewGroup coordinator = workbench.getView().findViewById(R.id.coordinator_layout);
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            View child = coordinator.getChildAt(i);
            if (child instanceof ObservableNestedScrollView && child.getVisibility() == View.VISIBLE) {
                return ((ViewGroup) ((ViewGroup) child).getChildAt(0)).getChildCount();
            }
        }
        return -1;
    }

    @Test
    public void theWorkbenchShowsTheFirstCompanyItsLayoutAndSwitchesCompany() throws Exception {
        cacheOrganization(31L, "云途科技");
        cacheOrganization(32L, "云帆物流");
        server.answer("/launchpadbase/getLaunchPadLayout", "{\"errorCode\":200,\"response\":{\"id\":7,\"versionCode\":1,"
                + "\"layoutJson\":\"{\\\"groups\\\":[{\\\"groupId\\\":1,\\\"widget\\\":\\\"Bulletins\\\"},{\\\"groupId\\\":2,\\\"widget\\\":\\\"News\\\"}]}\"}}");
        WorkbenchFragment workbench = openOnMain(7L);
        TextView title = workbench.getView().findViewById(R.id.tv_toolbar_title_scrollable);
        assertEquals("云途科技", title.getText().toString());
        assertEquals(31L, WorkbenchHelper.getOrgId().longValue());
        waitFor(() -> widgetsShown(workbench) >= 2, 500);
        assertTrue(layoutCalls().contains("31"));

        title.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = dialog.getListView();
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("云帆物流", names.getAdapter().getItem(1).toString());
        names.performItemClick(null, 1, 1);
        waitFor(() -> "云帆物流".contentEquals(title.getText()) && layoutCalls().contains("32"), 500);
        assertEquals(32L, WorkbenchHelper.getOrgId().longValue());
    }

    @Test
    public void oneCompanyCannotBeSwitchedAndAFailedLayoutEndsTheRefresh() throws Exception {
        cacheOrganization(31L, "云途科技");
        server.answer("/launchpadbase/getLaunchPadLayout", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        WorkbenchFragment workbench = openOnMain(7L);
        TextView title = workbench.getView().findViewById(R.id.tv_toolbar_title_scrollable);
        assertEquals("云途科技", title.getText().toString());
        assertTrue(!title.hasOnClickListeners());
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = workbench.getView().findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        waitFor(() -> layoutCalls().contains("31") && !refresh.isRefreshing(), 500);
        assertTrue(refresh.isEnabled());
    }
}
