package com.taltevo.android.modual.hotlines;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class HotlinesActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The current community's id is what the subject request must send as ownerId, 8 in the
        // first test.
        CommunityModel community = new CommunityModel();
        community.setId(8L);
        community.setDisplayName("阳光小区");
        CommunityHelper.setCurrent(community);
    }

    private static HotlinesActivity openByRoute() {
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        // Router.open must report that it handled the URL. The displayName query parameter becomes
        // the screen's title.
        assertTrue(Router.open(host, "zl://hot-line/index?displayName=服务热线"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(HotlinesActivity.class, opened).setup().get();
    }

    @Test
    public void theSubjectsOfTheCommunityBecomeTabs() throws Exception {
        server.answer("/hotline/getHotlineSubject", "{\"errorCode\":200,\"response\":{\"subjects\":[{\"serviceType\":1,\"title\":\"物业\"},{\"serviceType\":2,\"title\":\"客服\"}]}}");
        HotlinesActivity screen = openByRoute();
        ViewPager pager = screen.findViewById(R.id.pager);
        // The pager's adapter is set only once the subjects are loaded, so its presence marks the
        // answer as applied.
        waitFor(() -> pager.getAdapter() != null, 500);
        assertEquals("服务热线", screen.getTitle().toString());
        assertEquals("8", server.getCalls().get(0).params.get("ownerId"));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("客服", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_content).getVisibility());

        // Idling the main looper after selecting tab 1 lets the selection reach the pager, which
        // must then show page 1.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void oneSubjectNeedsNoTabsAndAFailureShowsTheError() throws Exception {
        server.answer("/hotline/getHotlineSubject", "{\"errorCode\":200,\"response\":{\"subjects\":[{\"serviceType\":1,\"title\":\"物业\"}]}}");
        HotlinesActivity single = openByRoute();
        ViewPager pager = single.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null, 500);
        // With one subject, both the tab strip and its divider are hidden.
        assertEquals(View.GONE, single.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.top_divider).getVisibility());

        // Re-answering the same path makes the second open fail. The server's calls still include
        // the first open's request, which is why the wait counts 2.
        server.answer("/hotline/getHotlineSubject", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        HotlinesActivity failed = openByRoute();
        View content = failed.findViewById(R.id.layout_content);
        waitFor(() -> server.getCalls().size() == 2 && content.getVisibility() != View.VISIBLE
                && ((TextView) failed.findViewById(R.id.tv_desc)).getText().length() > 0, 500);
        // On failure the content is hidden, tv_desc gets text, and no adapter is ever set on the
        // pager.
        assertEquals(null, ((ViewPager) failed.findViewById(R.id.pager)).getAdapter());
    }
}
