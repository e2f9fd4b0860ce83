/*
 * Runs the app under Robolectric as a printed walk-through rather than a check. It points
 * StaticUtils at a local StandInServer with canned treasure, launchpad-layout and app answers. It
 * opens the guide on its last page, clicks look around and builds MainActivity from the started
 * intent. It then waits for the launchpad apps request and prints every visible text of both
 * screens and every API the server saw. It asserts nothing, so a run fails only on an exception.
 */
package com.taltevo.android.vendor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README, "Start the app"): Robolectric hosts the app, which talks to the server
 * stand-in; the launcher opens, "look around" goes on to the main screen, and what each screen
 * shows is printed. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Every request after this line goes to the local server, so its canned answers must
            // be in place before the activities that ask for them are built.
            StaticUtils.setServerBase(server.getUrl());
            // the account page shows the user's points, tasks, orders and coupons
            server.answer("/user/getUserTreasureForRuiAn", "{\"errorCode\":200,\"response\":{\"point\":12}}");
            // the home launchpad: its layout (one app grid) and the grid's apps
            server.answer("/launchpadbase/getLaunchPadLayout", "{\"errorCode\":200,\"response\":{\"id\":1,\"versionCode\":1,"
                    + "\"layoutJson\":\"{\\\"groups\\\":[{\\\"groupId\\\":1,\\\"widget\\\":\\\"Navigator\\\"}]}\"}}");
            // Three apps answer the list request, and the wait loop below watches for this call.
            server.answer("/launchpadbase/listLaunchPadApps", "{\"errorCode\":200,\"response\":["
                    + "{\"itemId\":1,\"name\":\"物业报修\",\"router\":\"zl://workflow/index\"},"
                    + "{\"itemId\":2,\"name\":\"服务联盟\",\"router\":\"zl://service-alliance/index\"},"
                    + "{\"itemId\":3,\"name\":\"社区论坛\",\"router\":\"zl://post/index\"}]}");
            // Android creates the app's content providers when its process starts; Robolectric on first use
            Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
            // The content provider is registered before this build, so the guide's pages find it
            // when they query.
            Activity guide = Robolectric.buildActivity(AppGuidanceActivity.class).setup().get();
            ViewPager pages = guide.findViewById(R.id.pager);
            // Jumps to the last guide page (count minus one) so that page's views are shown when
            // the screen is printed.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            System.out.println("guide pages: " + pages.getAdapter().getCount());
            print(guide);

            guide.findViewById(R.id.tv_hangout).performClick();
            Intent next = shadowOf(guide).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Waits at most 100 rounds of about 100 ms each (50 ms of looper time plus a 50 ms
            // sleep) for the apps request. If the request is never sent, the loop simply ends.
            for (int i = 0; i < 100 && server.getCalls().stream().noneMatch(c -> c.api.equals("/launchpadbase/listLaunchPadApps")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            // Once the request is seen, more looper time and a short sleep let its answer arrive
            // and be shown, and a final idle runs whatever that posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            print(main);
            for (StandInServer.Call call : server.getCalls()) {
                System.out.println("server call: " + call.api);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        // Prints a header with the activity's simple class name and title, then its visible texts.
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE, along with its whole
     * subtree. An empty TextView prints its hint instead; one with neither text nor hint prints
     * nothing. EditText is a TextView, so input fields appear too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
