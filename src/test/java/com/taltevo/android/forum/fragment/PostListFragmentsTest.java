/*
 * Checks three post lists hosted in FragmentLaunch: my posts from
 * PostAndActivityOfMineFragment.actionActivity, search from PostSearchFragment, and a category
 * list from a route. All three are served the two-post POSTS answer. Rows are reached through row,
 * which scrolls a position into view, and tapAndExpectDetail taps a row and checks the
 * PostDetailActivity intent's topicId. Where a list adds a footer, the item count subtracts the
 * footer views.
 */
package com.taltevo.android.forum.fragment;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PostListFragmentsTest {
    /**
     * Post 21 has two image attachments and post 22 has none, so only the first row has pictures.
     * With no nextPageAnchor, there is no further page.
     */
    private static final String POSTS = "{\"errorCode\":200,\"response\":{\"posts\":["
            + "{\"id\":21,\"forumId\":1,\"subject\":\"周末徒步\",\"content\":\"周六早上八点集合\",\"creatorUid\":99,"
            + "\"createTime\":\"2026-12-01T10:00:00Z\",\"likeCount\":0,\"likeFlag\":0,\"attachments\":["
            + "{\"contentType\":\"image\",\"contentUrl\":\"http://127.0.0.1/a.png\"},"
            + "{\"contentType\":\"image\",\"contentUrl\":\"http://127.0.0.1/b.png\"}]},"
            + "{\"id\":22,\"forumId\":1,\"subject\":\"二手书\",\"content\":\"出几本小说\",\"creatorUid\":99,"
            + "\"createTime\":\"2026-12-02T10:00:00Z\",\"likeCount\":1,\"likeFlag\":0}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Unlike the other files, this one starts the server with startWithCache.
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity from the intent that actionActivity started, then idles so the hosted
     * fragment has attached before lookups.
     */
    private static FragmentLaunch host(BaseFragmentActivity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * A ListView only holds child views for visible rows. After scrolling to the position and
     * letting 100 ms pass, the child index is the position minus the first visible position.
     */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Passes the position as the item id as well. The started intent must target
     * PostDetailActivity and carry the post id as topicId.
     */
    private static void tapAndExpectDetail(FragmentLaunch screen, ListView list, int position, long postId) {
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getLongExtra("topicId", 0));
    }

    /**
     * Fixes the screen size and density so the layout assertions below, such as the second row
     * fitting inside the list, run on a known height.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myPostsListTheServersPostsWithTheirPictures() throws Exception {
        server.answer("/user/listPostedTopics", POSTS);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        PostAndActivityOfMineFragment.actionActivity(from, 1, "我的发帖");
        FragmentLaunch screen = host(from);
        assertEquals("我的发帖", screen.getTitle().toString());

        ListView list = screen.findViewById(R.id.list_shots);
        // The adapter count includes footer views, so the footers are subtracted to count the
        // posts.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals("/user/listPostedTopics", server.getCalls().get(0).api);
        // Waits until layout has given the rows real heights before any geometry is asserted.
        waitFor(() -> list.getChildCount() > 2 && list.getChildAt(1).getHeight() > 0);
        assertEquals(0, list.getFirstVisiblePosition());
        assertTrue(list.getChildAt(0).getHeight() > 0);
        // Both posts must fit on screen at once: the second row's bottom lies within the list's
        // height.
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight());
        ViewGroup pictures = row(list, 0).findViewById(R.id.forum_item_gl_images);
        assertEquals(View.VISIBLE, pictures.getChildAt(1).getVisibility());
        assertEquals(View.GONE, pictures.getChildAt(2).getVisibility());
        tapAndExpectDetail(screen, list, 0, 21);
    }

    @Test
    public void myPostsReloadFromTheFirstPageAndTheirFooterOpensNothing() throws Exception {
        // Inserts nextPageAnchor 22 before the closing brackets of POSTS, so the first page
        // reports a next page.
        server.answer("/user/listPostedTopics", POSTS.replace("]}}", "],\"nextPageAnchor\":22}}"));
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        PostAndActivityOfMineFragment.actionActivity(from, 1, "我的发帖");
        FragmentLaunch screen = host(from);
        ListView list = screen.findViewById(R.id.list_shots);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);

        // The footer is the last adapter position, and a tap on it must start no activity.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(row(list, footer), footer, footer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // PostShotsFragment sits in layout_mine_post_list inside the hosted fragment, so it is
        // found through the child fragment manager.
        PostShotsFragment shots = (PostShotsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container)
                .getChildFragmentManager().findFragmentById(R.id.layout_mine_post_list);
        // Records the call count so the refresh's request can be picked out by index.
        int sent = server.getCalls().size();
        shots.onRefresh();
        waitFor(() -> server.getCalls().size() > sent);
        // The refresh must omit pageAnchor even though the previous answer gave one, so it reloads
        // from the first page.
        assertNull(server.getCalls().get(sent).params.get("pageAnchor"));
    }

    @Test
    public void searchListsTheFoundPostsAndAnEmptyKeywordSendsNothing() throws Exception {
        server.answer("/forum/search", POSTS);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        PostSearchFragment.actionActivity(from, PostSearchFragment.ACTION_TYPE_GLOBAL, 1L);
        FragmentLaunch screen = host(from);
        CleanableEditText search = screen.findViewById(R.id.txt_search);
        ListView list = screen.findViewById(R.id.list_shots);

        // Setting the text alone starts the search; no submit action is needed.
        search.setText("书");
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals("书", server.getCalls().get(0).params.get("queryString"));
        // The global search type is expected to send searchFlag "1" together with the keyword.
        assertEquals("1", server.getCalls().get(0).params.get("searchFlag"));
        shadowOf(Looper.getMainLooper()).idle();
        tapAndExpectDetail(screen, list, 1, 22);

        // Clearing the keyword must not send a request, so the total stays at the single search
        // call.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getCalls().size());
    }

    @Test
    public void aCategorysRouteListsItsPostsAndATapOpensOne() throws Exception {
        server.answer("/forum/listTopics", POSTS);
        // displayName arrives URL-encoded and is expected as the decoded title 二手.
        Intent intent = StandIn.route("zl://post/list-by-category?forumId=1&contentCategory=5&actionCategory=6&displayName=%E4%BA%8C%E6%89%8B");
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        assertEquals("二手", screen.getTitle().toString());

        ListView list = screen.findViewById(R.id.list_shots);
        // This list is expected to have exactly two items, with no footer subtracted.
        waitFor(() -> list.getAdapter().getCount() == 2);
        StandInServer.Call sent = server.getCalls().get(0);
        assertEquals("/forum/listTopics", sent.api);
        assertEquals("1", sent.params.get("forumId"));
        assertEquals("5", sent.params.get("contentCategory"));
        assertEquals("6", sent.params.get("actionCategory"));
        tapAndExpectDetail(screen, list, 1, 22);
    }
}
