package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerHelper;

import org.greenrobot.eventbus.c;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppGuidanceActivityTest {

    private AppGuidanceActivity startGuide() {
        // The app's process creates its cache provider at start; the main pages read its URIs.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        return Robolectric.buildActivity(AppGuidanceActivity.class).setup().get();
    }

    @Test
    public void guidePagesComeFromAssetsAndTheLastShowsTheLogon() {
        AppGuidanceActivity guide = startGuide();
        ViewPager pager = guide.findViewById(R.id.pager);
        View options = guide.findViewById(R.id.layout_options);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, options.getVisibility());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    @Test
    public void lookingAroundLeadsToTheMainScreenWithItsPages() {
        AppGuidanceActivity guide = startGuide();
        guide.findViewById(R.id.tv_hangout).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StandardMainPagerHelper tabs = main.get().findViewById(R.id.main_tabs);
        assertEquals("首页", ((TextView) tabs.getTabView(0).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals("我", ((TextView) tabs.getTabView(2).findViewById(R.id.tv_tab_title)).getText().toString());
    }

    @Test
    public void aLogonPostedThroughTheBusClosesTheGuide() {
        AppGuidanceActivity guide = startGuide();
        c.a().d(new LogonEvent(3));
        assertTrue(guide.isFinishing());
    }
}
