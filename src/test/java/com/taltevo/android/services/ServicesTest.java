package com.taltevo.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.location.BDLocation;
import com.taltevo.android.card.CardPreferences;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's background services, each started as its caller starts it and its enqueued work run
 * as the system runs it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class ServicesTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // StandIn.start also sets the app's server base to this server, so every request in the
        // test reaches it.
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The shadow's lists are static and carry over from earlier tests, so they are emptied
        // here.
        EnqueuedWork.INTENTS.clear();
        EnqueuedWork.SERVICES.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records a logged-on user with uid 12 in local preferences for the tests that need a user
     * before anything is sent.
     */
    private void logon() {
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(12L);
        LocalPreferences.logonSuccess(app, 86, "13800000000", logon);
    }

    private Intent enqueued(Class<?> service) {
        // Exactly one enqueue, of the given service, must have happened; take then removes it and
        // clears both lists.
        assertEquals(List.of(service.getName()), EnqueuedWork.SERVICES);
        return EnqueuedWork.take();
    }

    private <T extends JobIntentServiceBase> T create(Class<T> service) {
        return Robolectric.buildService(service).create().get();
    }

    @Test
    public void getUserInfo_keepsTheSystemInfoAndItsAccessPoints() throws Exception {
        // The answer is registered before the start, so the service's one request gets it.
        server.answer("/user/getUserSystemInfo", "{\"errorCode\":200,\"response\":{\"contentServer\":\"cs.example\","
                + "\"accessPoints\":[\"ap1.example\",\"ap2.example\"]}}");
        GetUserInfoService.startService(app);
        Intent work = enqueued(GetUserInfoService.class);
        GetUserInfoService service = create(GetUserInfoService.class);
        // The work runs on a worker thread while the main looper turns, as the system's job would
        // run it.
        EnqueuedWork.run(() -> service.onHandleWork(work));

        assertEquals("/user/getUserSystemInfo", server.getCalls().get(0).api);
        // The device id sent must equal StaticUtils.getDeviceID. The content server is kept both
        // in the stored system info and under the pref_key_content_server string.
        assertEquals(StaticUtils.getDeviceID(app), server.getCalls().get(0).params.get("deviceIdentifier"));
        assertEquals("cs.example", LocalPreferences.getUserSystemInfo(app).getContentServer());
        assertEquals(List.of("ap1.example", "ap2.example"), LocalPreferences.getUserSystemInfo(app).getAccessPoints());
        assertEquals("cs.example", LocalPreferences.getString(app, "pref_key_content_server", ""));
    }

    @Test
    public void getUserBadgeCounter_sendsTheCallersCommandAndKeepsTheCounts() throws Exception {
        server.answer("/launchpadbase/getUserBadgeCounter", "{\"errorCode\":200,\"response\":{\"dto\":{\"badgeList\":["
                + "{\"moduleId\":1,\"appId\":5,\"count\":3},{\"moduleId\":2,\"appId\":6,\"count\":8}]}}}");
        // The caller passes the command as JSON text; its communityId 240 reaches the server as
        // the string "240".
        GetUserBadgeCounterService.startService(app, "{\"userId\":12,\"communityId\":240}");
        Intent work = enqueued(GetUserBadgeCounterService.class);
        GetUserBadgeCounterService service = create(GetUserBadgeCounterService.class);
        EnqueuedWork.run(() -> service.onHandleWork(work));

        assertEquals("240", server.getCalls().get(0).params.get("communityId"));
        // The second badge's count of 8 shows that the whole list was kept, in order.
        assertEquals(8, (int) LocalPreferences.getUserBadgeCounter(app).getDto().getBadgeList().get(1).getCount());
    }

    @Test
    public void getUserBadgeCounter_withoutACommandAsksNothing() throws Exception {
        // An empty command still enqueues work, but that work sends nothing.
        GetUserBadgeCounterService.startService(app, "");
        Intent work = enqueued(GetUserBadgeCounterService.class);
        GetUserBadgeCounterService service = create(GetUserBadgeCounterService.class);
        EnqueuedWork.run(() -> service.onHandleWork(work));
        assertTrue(server.getCalls().isEmpty());
    }

    @Test
    public void getUserConfig_mergesTheServersCardHandlersIntoTheKeptOnes() throws Exception {
        logon();
        // The kept config has handlers with appOriginId 1 and 2. The server's answer below lists 3
        // and a newer 1.
        CardPreferences.saveUserConfig(app, com.taltevo.android.volley.vendor.tools.GsonHelper.fromJson(
                "{\"smartCardInfo\":{\"standaloneHandlers\":[{\"appOriginId\":1,\"moduleId\":1,\"title\":\"A1.0\"},"
                        + "{\"appOriginId\":2,\"moduleId\":2,\"title\":\"B\"}]}}",
                com.taltevo.rest.user.GetUserConfigAfterStartupResponse.class));
        server.answer("/user/getUserConfigAfterStartup", "{\"errorCode\":200,\"response\":{\"smartCardInfo\":{\"standaloneHandlers\":["
                + "{\"appOriginId\":3,\"moduleId\":3,\"title\":\"D\"},{\"appOriginId\":1,\"moduleId\":1,\"title\":\"A1.1\"}]}}}");
        GetUserConfigService.startService(app);
        Intent work = enqueued(GetUserConfigService.class);
        GetUserConfigService service = create(GetUserConfigService.class);
        EnqueuedWork.run(() -> service.onHandleWork(work));

        List<String> titles = new ArrayList<>();
        CardPreferences.getUserConfig(app).getSmartCardInfo().getStandaloneHandlers().forEach(h -> titles.add(h.getTitle()));
        // The expected merge keeps 1 first with the server's title A1.1, drops 2 because the
        // answer no longer lists it, and adds 3 (D) after it.
        assertEquals(List.of("A1.1", "D"), titles);
    }

    @Test
    public void getUserConfig_asksNothingWhileNoOneIsLoggedOn() throws Exception {
        // offLine clears the logged-on state, so the work must not send anything.
        LocalPreferences.offLine(app);
        GetUserConfigService.startService(app);
        GetUserConfigService service = create(GetUserConfigService.class);
        Intent work = enqueued(GetUserConfigService.class);
        EnqueuedWork.run(() -> service.onHandleWork(work));
        assertTrue(server.getCalls().isEmpty());
    }

    /**
     * Collects the Tip events posted on the default EventBus; the subscriber method is public, as
     * EventBus requires.
     */
    public static class TipCatcher {
        final List<Object> tips = new ArrayList<>();

        @Subscribe
        public void onTip(FindNearbyCommunityService.Tip tip) {
            tips.add(tip);
        }
    }

    @Test
    public void findNearbyCommunity_asksWithTheLocationAndTellsOfAnotherCommunity() throws Exception {
        logon();
        BDLocation here = new BDLocation();
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        server.answer("/community/findNearbyMixCommunity", "{\"errorCode\":200,\"response\":{\"id\":9876,\"communityType\":0}}");
        // Clearing the position makes the work wait for one. It is cleared again in finally so
        // later tests start without a position.
        com.baidu.location.LocationClient.setLocation(null);
        TipCatcher catcher = new TipCatcher();
        EventBus.getDefault().register(catcher);
        try {
            FindNearbyCommunityService.startService(app);
            Intent work = enqueued(FindNearbyCommunityService.class);
            FindNearbyCommunityService service = create(FindNearbyCommunityService.class);
            // A plain thread is used instead of EnqueuedWork.run because the test has to act while
            // the work is still running.
            Thread worker = new Thread(() -> service.onHandleWork(work));
            worker.start();
            // the work waits for the device's position, which comes once it is found
            EnqueuedWork.waitFor(() -> worker.getState() == Thread.State.WAITING);
            // Once the worker is blocked, supplying the position at 22.5, 113.9 releases it; the
            // next wait idles the looper until the worker ends.
            com.baidu.location.LocationClient.setLocation(here);
            EnqueuedWork.waitFor(() -> !worker.isAlive());
        } finally {
            // Unregistering in finally keeps the catcher from collecting events in later tests
            // even when a wait fails.
            EventBus.getDefault().unregister(catcher);
            com.baidu.location.LocationClient.setLocation(null);
        }
        // The coordinates reach the server as strings. Community 9876 is kept in
        // CommunityHelper.nearbyCommunity, and exactly one Tip is posted.
        assertEquals("113.9", server.getCalls().get(0).params.get("longitude"));
        assertEquals("22.5", server.getCalls().get(0).params.get("latitude"));
        assertEquals(9876L, (long) CommunityHelper.nearbyCommunity.getId());
        assertEquals(1, catcher.tips.size());
    }

    @Test
    public void jobIntentServiceBase_cancelsItsRequestsWhenDestroyed() {
        // The service is only created and never given work; the request goes through its
        // executeRequest and is cancelled by onDestroy.
        GetUserInfoService service = create(GetUserInfoService.class);
        RequestFuture<Object> future = RequestFuture.newFuture();
        // One RequestFuture serves as both the success and the error listener, so the request
        // needs no other callbacks.
        GsonRequest<Object> request = new GsonRequest<>(new GetUserSystemInfoRequest(app, new SystemInfoCommand()), future, future);
        service.executeRequest(request);
        service.onDestroy();
        assertTrue(request.isCanceled());
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void offlineAppsUpgrade_fromItsHandlerFetchesUnzipsAndKeepsTheNewVersion() throws Exception {
        server.answer("/version/getVersionUrls", "{\"errorCode\":200,\"response\":{\"downloadUrl\":\""
                + server.getUrl() + "/files/shop-1-2-3.zip\"}}");
        server.answer("/files/shop-1-2-3.zip", zip("shop/index.html", "<html>shop</html>"), "application/zip");
        // Asking the handler for its fragment enqueues the upgrade; the realm "shop" comes from
        // the uri's query.
        new OfflinePackageHandler(app, Uri.parse("zl://offline/i?realm=shop&url=https%3A%2F%2Fshop.example%2Findex.html"), "")
                .getFragment();
        Intent work = enqueued(OfflineAppsUpgradeService.class);
        OfflineAppsUpgradeService service = create(OfflineAppsUpgradeService.class);
        EnqueuedWork.run(() -> service.onHandleWork(work));
        // run returns when the worker ends, but the test still polls until something is kept under
        // the realm's key before it asserts.
        EnqueuedWork.waitFor(() -> !LocalPreferences.getString(app, "shop", "").isEmpty());

        assertEquals("shop", server.getCalls().get(0).params.get("realm"));
        // With no version kept yet, the request sends "0" as currentVersion.major.
        assertEquals("0", server.getCalls().get(0).params.get("currentVersion.major"));
        // The entry's path, shop/index.html, is unpacked under the web file dir.
        assertTrue(new File(FileManager.getWebFileDir(app), "shop/index.html").isFile());
        assertEquals("{\"major\":1,\"minor\":2,\"revision\":3}", LocalPreferences.getString(app, "shop", ""));
    }

    @Test
    public void offlineAppsUpgrade_anEntryWithoutAUrlStillStartsItAndGetsTheErrorPage() throws Exception {
        // Without a url parameter the handler returns RouterErrorFragment, yet enqueued still
        // finds the upgrade work.
        assertTrue(new OfflinePackageHandler(app, Uri.parse("zl://offline/i?realm=shop&clientHandlerType=3"), "")
                .getFragment() instanceof RouterErrorFragment);
        enqueued(OfflineAppsUpgradeService.class);
    }

    @Test
    public void offlineAppsUpgrade_anErrorAnswerDownloadsNothing() throws Exception {
        // An errorCode of 500 is the failure answer. The test expects exactly one call, so nothing
        // is downloaded and nothing is kept for realm "mall".
        server.answer("/version/getVersionUrls", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        OfflineAppsUpgradeService.startService(app, "mall");
        Intent work = enqueued(OfflineAppsUpgradeService.class);
        OfflineAppsUpgradeService service = create(OfflineAppsUpgradeService.class);
        EnqueuedWork.run(() -> service.onHandleWork(work));

        assertEquals(1, server.getCalls().size());
        assertTrue(LocalPreferences.getString(app, "mall", "").isEmpty());
    }
}
