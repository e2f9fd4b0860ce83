/*
 * Robolectric tests of the launch ad flow against the local server from StandIn.start(). preload()
 * opens the preload route, checks that it resolves to AdsPreloadService and runs that service's
 * onHandleIntent on a worker thread. answerAd registers the ad API answer and a one-entry zip for
 * its content URL. Tests wait until the ad record under Ads.REALM in LocalPreferences is
 * non-empty, then check it through Ads.get.
 */
package com.taltevo.android.ads;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The launch ad: preloaded by the service that its route starts, then shown by the poster screen
 * that the kept ad's route opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the preload route and runs the service it starts as the system runs its intent. */
    private void preload() throws Exception {
        Router.open(app, "zl://internal/ads/preload");
        // Router.open only starts the service. The started intent is taken from the shadow, and
        // the package manager must resolve it to AdsPreloadService, which also proves the manifest
        // declares it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdsPreloadService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        AdsPreloadService service = Robolectric.buildService(AdsPreloadService.class, started).create().get();
        // onHandleIntent runs off the test's main thread; waitFor then polls until that thread has
        // ended.
        Thread worker = new Thread(() -> service.onHandleIntent(started));
        worker.start();
        waitFor(() -> !worker.isAlive());
    }

    private void answerAd(int timesPerDay) throws Exception {
        answerAd(timesPerDay, "?v=1");
    }

    /**
     * The query is appended to the zip's URL in the ad answer; the no-query test passes an empty
     * string to check the daily limit still holds without one.
     */
    private void answerAd(int timesPerDay, String query) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A zip with a single three-byte poster.png entry; the first test checks that the preload
        // unpacks it into Ads.getTargetDir.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("poster.png"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        server.answer("/files/ad-7.zip", bytes.toByteArray(), "application/zip");
        server.answer("/launchad/getLaunchAd", "{\"errorCode\":200,\"response\":{\"contentType\":1,\"contentUrl\":\""
                + server.getUrl() + "/files/ad-7.zip" + query + "\",\"actionType\":2,\"actionData\":\"{\\\"url\\\":\\\"zl://approval/list\\\"}\","
                + "\"durationTime\":5,\"skipFlag\":1,\"status\":1,\"timesPerDay\":" + timesPerDay + ",\"displayInterval\":0}}");
    }

    /**
     * Collects AdsCompletedEvent posts; it is registered on the default EventBus only around the
     * click, so it sees just that event.
     */
    public static class Completion {
        final List<AdsCompletedEvent> events = new ArrayList<>();

        @Subscribe
        public void onAdsCompleted(AdsCompletedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void preloadRoute_fetchesTheAdAndKeepsItsFile() throws Exception {
        answerAd(3);
        preload();
        waitFor(() -> !LocalPreferences.getString(app, Ads.REALM, "").isEmpty());

        assertEquals("/launchad/getLaunchAd", server.getCalls().get(0).api);
        assertTrue(new File(Ads.getTargetDir(app), "poster.png").isFile());
    }

    @Test
    public void thePosterOfTheKeptAdCountsDownAndSkips() throws Exception {
        answerAd(3);
        preload();
        waitFor(() -> !LocalPreferences.getString(app, Ads.REALM, "").isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdsRepo repo = Ads.get(host);
        // Ads.get returns the kept ad's repo, and opening its route must start PosterAdsActivity
        // with the unpacked poster's path in the url extra.
        assertTrue(Router.open(repo.getRoute()));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PosterAdsActivity.class.getName(), intent.getComponent().getClassName());

        PosterAdsActivity poster = Robolectric.buildActivity(PosterAdsActivity.class, intent).setup().get();
        TextView timer = poster.findViewById(R.id.tv_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The answer set skipFlag 1 and durationTime 5, and the timer must be visible with text
        // ending in the skip suffix.
        assertTrue(timer.getText().toString().endsWith("秒跳过"));
        assertTrue(intent.getStringExtra("url").endsWith("poster.png"));

        Completion completion = new Completion();
        EventBus.getDefault().register(completion);
        // Clicking the timer skips: the poster finishes with RESULT_OK and posts exactly one
        // AdsCompletedEvent.
        timer.performClick();
        EventBus.getDefault().unregister(completion);
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
        assertTrue(poster.isFinishing());
        assertEquals(1, completion.events.size());
    }

    @Test
    public void anAdIsShownNoMoreThanItsTimesADay() throws Exception {
        answerAd(2);
        preload();
        waitFor(() -> !LocalPreferences.getString(app, Ads.REALM, "").isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each Ads.get call counts as one showing: with timesPerDay 2, the first two calls return
        // the ad and the third returns null.
        assertNotNull(Ads.get(host));
        assertNotNull(Ads.get(host));
        assertNull(Ads.get(host));
    }

    @Test
    public void anAdWhoseUrlHasNoQueryIsShownNoMoreThanItsTimesADay() throws Exception {
        answerAd(1, "");
        preload();
        waitFor(() -> !LocalPreferences.getString(app, Ads.REALM, "").isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(Ads.get(host));
        // With timesPerDay 1 and a content URL without a query, there is one showing and then
        // null.
        assertNull(Ads.get(host));
    }

    @Test
    public void anErrorAnswerKeepsNoAd() throws Exception {
        // An errorCode 500 answer must leave the record empty and make Ads.get return null; no
        // waitFor is used because nothing should be written.
        server.answer("/launchad/getLaunchAd", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        preload();
        assertEquals("", LocalPreferences.getString(app, Ads.REALM, ""));
        assertNull(Ads.get(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
