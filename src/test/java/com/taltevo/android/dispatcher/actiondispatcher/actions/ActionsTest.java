/*
 * Runs each ad action the way the app runs it. A PosterAdsActivity is built with the action type's
 * code and its JSON data, its poster image is tapped, and the main looper is idled so the
 * dispatched action runs. Each test then checks the activity started, the toast shown or the
 * request sent to the server, whose answers are set before the tap. A type with no action shows
 * the unsupport string and leaves the poster open.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.R;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.vendor.modual.taskmanage.fragment.TaskManageChooseCommunityFragment;
import com.taltevo.rest.common.TaskManagerActionData;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Each action of an ad, run as the app runs it: a tap on the launch poster whose ad names the
 * action's type and data (DispatchingController creates the action of that type).
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launch poster of an ad with this action, tapped once. */
    private PosterAdsActivity tapPoster(ActionType type, String actionData) {
        // The type goes in as its code, and the data as the raw JSON string the action reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterAdsActivity.class)
                .putExtra("url", "")
                .putExtra("action", type.getCode())
                .putExtra("actionData", actionData)
                .putExtra("timeout", 30);
        PosterAdsActivity poster = Robolectric.buildActivity(PosterAdsActivity.class, intent).setup().get();
        poster.findViewById(R.id.img_poster).performClick();
        // Idling runs whatever the tap posted before the caller reads toasts or started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        return poster;
    }

    @Test
    public void router_opensTheRouteOfItsData() {
        // The route in the data's url resolves to ApprovalMainActivity, and the poster finishes
        // once that activity is started.
        PosterAdsActivity poster = tapPoster(ActionType.ROUTER, "{\"url\":\"zl://approval/list?organizationId=7\"}");
        Intent next = shadowOf(poster).getNextStartedActivity();
        assertEquals(ApprovalMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(poster.isFinishing());
    }

    @Test
    public void router_withoutAUrlSaysSoAndKeepsThePoster() {
        // Data without a url gives the empty-route toast and starts nothing.
        PosterAdsActivity poster = tapPoster(ActionType.ROUTER, "{\"name\":\"x\"}");
        assertEquals("跳转协议为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(poster).getNextStartedActivity());
    }

    @Test
    public void offlineWebApp_checksTheRealmsVersionAndOpensItsEntry() throws Exception {
        // Even with an empty response the entry opens; the request must carry the realm taken from
        // the data.
        server.answer("/version/getVersionUrls", "{\"errorCode\":200,\"response\":{}}");
        PosterAdsActivity poster = tapPoster(ActionType.OFFLINE_WEBAPP,
                "{\"realm\":\"mall\",\"entryUrl\":\"https://mall.example/index.html\"}");
        // The entry opens only after the version request returns, so the test waits for a started
        // activity instead of reading one at once.
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);

        assertEquals("mall", server.getCalls().get(0).params.get("realm"));
        Intent web = shadowOf(poster).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The entry url is searched for anywhere in the extras rather than under a particular key.
        assertTrue(web.getExtras().toString().contains("https://mall.example/index.html"));
    }

    @Test
    public void offlineWebApp_aPackageUrlWithoutAnExtensionStillOpensTheEntry() throws Exception {
        // A downloadUrl with no file extension must still let the entry open.
        server.answer("/version/getVersionUrls", "{\"errorCode\":200,\"response\":{\"downloadUrl\":\"https://cdn.example/mall/package\"}}");
        PosterAdsActivity poster = tapPoster(ActionType.OFFLINE_WEBAPP,
                "{\"realm\":\"mall\",\"entryUrl\":\"https://mall.example/index.html\"}");
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(poster).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiAccessControl_sendsTheDoorsOpenCommand() throws Exception {
        server.answer("/aclink/remoteOpenByHardwareId", "{\"errorCode\":200}");
        tapPoster(ActionType.WIFI_ACCESS_CONTROL, "{\"hardwareId\":\"A1:B2:C3\"}");
        // The success toast comes only after the server's 200 answer, hence the wait.
        waitFor(() -> "开门指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A1:B2:C3", server.getCalls().get(0).params.get("hardwareId"));
    }

    @Test
    public void wifiAccessControl_refusedOrWithoutADoorSaysSo() throws Exception {
        // An empty hardwareId is refused without a request: a toast appears and no call is
        // recorded.
        tapPoster(ActionType.WIFI_ACCESS_CONTROL, "{\"hardwareId\":\"\"}");
        assertEquals("门禁为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getCalls().isEmpty());

        // A 403 answer fails the request, and showedToast matches any toast shown so far, not only
        // the latest.
        server.answer("/aclink/remoteOpenByHardwareId", "{\"errorCode\":403,\"errorDescription\":\"no right\"}");
        tapPoster(ActionType.WIFI_ACCESS_CONTROL, "{\"hardwareId\":\"A1:B2:C3\"}");
        waitFor(() -> ShadowToast.showedToast("开门请求失败"));
    }

    @Test
    public void unlock_tellsThatNoVendorIsSupported() {
        // vender 1 and 2 give different toasts: a fixed English text for 1 and the unsupport
        // string for 2.
        tapPoster(ActionType.UNLOCK, "{\"vender\":1}");
        assertEquals("Unsupport at the moment.", ShadowToast.getTextOfLatestToast());
        tapPoster(ActionType.UNLOCK, "{\"vender\":2}");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskManage_opensTheCommunityChoiceWithItsData() {
        PosterAdsActivity poster = tapPoster(ActionType.TASK_MANAGE, "{\"module\":\"repair\"}");
        Intent next = shadowOf(poster).getNextStartedActivity();
        assertEquals(FragmentLaunch.class.getName(), next.getComponent().getClassName());
        assertEquals(TaskManageChooseCommunityFragment.class.getName(), next.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // The data reaches the fragment as a Serializable extra that keeps its module.
        TaskManagerActionData data = (TaskManagerActionData) next.getSerializableExtra("action_data");
        assertEquals("repair", data.getModule());
    }

    @Test
    public void propertyDetail_showsItsPlaceholder() {
        tapPoster(ActionType.PROPERTY_DETAIL, "{}");
        assertEquals("TODO:物业详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypeWithoutAnActionIsUnsupportedAndTheAdStays() {
        // GROUP_DETAILS has no action, so the unsupport toast is shown and the poster stays open.
        PosterAdsActivity poster = tapPoster(ActionType.GROUP_DETAILS, "{\"groupId\":5}");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());
        assertFalse(poster.isFinishing());
    }
}
