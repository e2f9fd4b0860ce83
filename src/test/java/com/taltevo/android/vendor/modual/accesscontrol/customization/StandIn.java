package com.taltevo.android.vendor.modual.accesscontrol.customization;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The server stand-in of a test, and the waits for its answers on the main looper. */
public class StandIn {
    public final StandInServer server;

    public StandIn() throws Exception {
        server = StandInServer.start();
        StaticUtils.setServerBase(server.getUrl());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public boolean called(String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return true;
            }
        }
        return false;
    }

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
        Activity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        assertTrue(Router.open(host, url));
        return shadowOf(host).getNextStartedActivity();
    }

    /** The next screen started for a result, waiting for it (plain starts left before it are passed over). */
    public static Intent forResult(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> {
            while (shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode < 0) {
                shadow.getNextStartedActivityForResult();
            }
            return shadow.peekNextStartedActivityForResult() != null;
        });
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** The next start of the given screen, passing over other starts before it; null if none. */
    public static Intent nextOf(Activity activity, Class<?> screen) {
        for (Intent intent = next(activity); intent != null; intent = next(activity)) {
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
