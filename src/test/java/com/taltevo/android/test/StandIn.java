/*
 * Test helpers around StandInServer. start brings up a server and points the app's server base at
 * it. waitFor polls a condition while idling the main looper so queued answers get delivered.
 * Other helpers count or find the server's recorded calls by api, check whether a view tree shows
 * a text, lay out a RecyclerView at phone size, and read which screens an activity or a route
 * started. An instance holds one server for the instance queries, while the static ones take the
 * server as an argument.
 */
package com.taltevo.android.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The server stand-in of a test, the waits for its answers on the main looper, and the screens routes open. */
public class StandIn {
    /**
     * Set once by the constructor; called and call read its recorded calls.
     */
    public final StandInServer server;

    public StandIn() throws Exception {
        server = start();
    }

    /** A started stand-in that the app's requests go to. */
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        // The base is set before returning, so every request the app builds after this goes to the
        // new server; starting another server moves the base again.
        StaticUtils.setServerBase(server.getUrl());
        return server;
    }

    /** As start, with the cache provider that screens reading the cache first need. */
    public static StandInServer startWithCache() throws Exception {
        StandInServer server = start();
        // Robolectric creates the provider and registers it under this authority, so content
        // resolver calls to that authority reach it.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        return server;
    }

    /** Waits up to 10 s of wall time for done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlimited rounds, so the 10 s of wall time is what ends a wait that never comes true.
        waitFor(done, Integer.MAX_VALUE, 10000, () -> "timed out");
    }

    /** Waits for done through at most the given rounds of the looper, however long they take. */
    public static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        // With Long.MAX_VALUE wall millis, the round count is the only limit.
        waitFor(done, rounds, Long.MAX_VALUE, () -> "timed out");
    }

    /**
     * Idles the main looper 10 ms at a time, 10 ms of wall time apart, until done holds, for at most
     * the given rounds and millis of wall time; then asserts done, failing with the message.
     */
    public static void waitFor(BooleanSupplier done, int rounds, long millis, Supplier<String> message) throws InterruptedException {
        // Each round checks done, then idles the looper's clock 10 ms and sleeps 10 ms so worker
        // threads and the server get time to run; with rounds of 3, for example, the looper is
        // idled at most three times.
        long began = System.currentTimeMillis();
        for (int i = 0; i < rounds && !done.getAsBoolean() && System.currentTimeMillis() - began < millis; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // This final check decides the result, so a condition that came true during the last round
        // or right at the time limit still passes; message.get() runs whether or not it does.
        assertTrue(message.get(), done.getAsBoolean());
    }

    /**
     * True as soon as any recorded call has this api.
     */
    public boolean called(String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return true;
            }
        }
        return false;
    }

    /** The first call the server got on api, null when none. */
    public static StandInServer.Call firstCall(StandInServer server, String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return call;
            }
        }
        return null;
    }

    /** How many calls the server got on api. */
    public static int calls(StandInServer server, String api) {
        int n = 0;
        for (StandInServer.Call call : server.getCalls()) {
            // Adds 1 for each matching call, so repeated calls on the same api are each counted.
            n += call.api.equals(api) ? 1 : 0;
        }
        return n;
    }

    /** Whether view, visible, is or holds a laid-out text that reads text. */
    public static boolean shows(View view, String text) {
        // A view that is not VISIBLE ends the search for its whole subtree; INVISIBLE and GONE
        // both return false.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters only, so styled text matches too. A height of 0 means
        // the view has not been laid out or takes no room, and then it does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getHeight() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth-first over the children, returning at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** list measured and laid out at 1080x1920, as a phone's screen lays it out. */
    public static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs fix the size at 1080 by 1920 whatever the list's layout params say; layout
        // then places it at the origin so its children are created and positioned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Unlike firstCall, this keeps scanning and returns the last matching call, or null when there
     * is none.
     */
    public StandInServer.Call call(String api) {
        StandInServer.Call last = null;
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                last = call;
            }
        }
        return last;
    }

    /** The intent that opening url starts, as a page of the app opens it. */
    public static Intent route(String url) {
        // The url is opened from a set-up BaseFragmentActivity, as from a page of the app; the
        // assert fails the test when Router.open returns false.
        Activity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        assertTrue(Router.open(host, url));
        return shadowOf(host).getNextStartedActivity();
    }

    /** The next screen started for a result, waiting for it (plain starts left before it are passed over). */
    public static Intent forResult(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> {
            // Starts with a negative requestCode are removed from the queue while waiting, so only
            // a start with a requestCode of 0 or more can end the wait.
            while (shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode < 0) {
                shadow.getNextStartedActivityForResult();
            }
            return shadow.peekNextStartedActivityForResult() != null;
        });
        // The wait has asserted that such a start is queued, so this get finds one.
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** The next start of the given screen, passing over other starts before it; null if none. */
    public static Intent nextOf(Activity activity, Class<?> screen) {
        // Each next call takes one start off the shadow's queue. Starts of other screens before
        // the match are therefore used up, and when nothing matches the queue ends empty.
        for (Intent intent = next(activity); intent != null; intent = next(activity)) {
            // Intents without a component, such as implicit ones, never match.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
