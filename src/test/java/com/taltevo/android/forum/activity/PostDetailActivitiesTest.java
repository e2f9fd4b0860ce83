/*
 * Covers the post detail screens in three ways. The router route opens PostDetailActivity.
 * ForumHelper.gotoDetail, given a post with link embeddedJson, opens PostWebDetailActivity. A
 * getTopic answer with an error code shows the warning layout. POST and COMMENTS supply the server
 * answers, and shows searches the whole view tree for visible text. The test waits on the comment
 * header "评论(2)" to know that the post and its comments have both arrived.
 */
package com.taltevo.android.forum.activity;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PostDetailActivitiesTest {
    /**
     * The %s sits right after ownerToken, so String.format can insert extra fields that start with
     * a comma, such as embeddedJson; formatting with "" gives the plain post. The two image
     * attachments drive the picture-grid checks.
     */
    private static final String POST = "{\"id\":11,\"forumId\":1,\"subject\":\"周末徒步\",\"content\":\"周六早上八点集合\","
            + "\"creatorUid\":99,\"createTime\":\"2026-12-01T10:00:00Z\",\"creatorNickName\":\"小王\",\"likeCount\":2,\"likeFlag\":0,\"viewCount\":5,"
            + "\"interactFlag\":1,\"ownerToken\":\"tok-11\"%s,\"attachments\":["
            + "{\"contentType\":\"image\",\"contentUrl\":\"http://127.0.0.1/a.png\"},"
            + "{\"contentType\":\"image\",\"contentUrl\":\"http://127.0.0.1/b.png\"}]}";
    /**
     * Two comments, so the header is expected to read 评论(2).
     */
    private static final String COMMENTS = "{\"errorCode\":200,\"response\":{\"list\":["
            + "{\"id\":1,\"content\":\"我报名\",\"creatorUid\":5,\"creatorNickName\":\"阿杰\"},"
            + "{\"id\":2,\"content\":\"带上水\",\"creatorUid\":6,\"creatorNickName\":\"莉莉\"}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches the view tree depth first. A TextView whose text matches exactly returns its
     * isShown result, which also takes ancestor visibility into account. A hidden match makes only
     * that branch false, so the search goes on through its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any recorded call went to that api, whatever its position in the list.
     */
    private boolean called(String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Idles the looper first so that a start posted by the route or helper is recorded; returns
     * null if nothing was started.
     */
    private Intent opened(BaseFragmentActivity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theRouteOpensThePostWithItsPicturesAndComments() throws Exception {
        server.answer("/forum/getTopic", "{\"errorCode\":200,\"response\":" + String.format(POST, "") + "}");
        server.answer("/comment/listComments", COMMENTS);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Router.open returns true when it handled the route; the activity it starts is read with
        // opened.
        assertTrue(Router.open(from, "zl://post/detail?forumId=1&topicId=11"));
        Intent intent = opened(from);
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());

        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waits for the comment header, since the comments only load after the topic request is
        // answered.
        waitFor(() -> shows(root, "评论(2)"));
        // The topic request comes first, and its topicId arrives as the string "11".
        assertEquals("11", server.getCalls().get(0).params.get("topicId"));
        assertTrue(shows(root, "周末徒步"));
        assertTrue(shows(root, "周六早上八点集合"));
        assertTrue(called("/comment/listComments"));
        // With two attachments, slot index 1 is expected to be visible and slot index 2 gone.
        ViewGroup images = root.findViewById(R.id.forum_item_gl_images);
        assertEquals(View.VISIBLE, images.getChildAt(1).getVisibility());
        assertEquals(View.GONE, images.getChildAt(2).getVisibility());
    }

    @Test
    public void aPostThatIsGoneShowsTheWarning() throws Exception {
        // A non-200 errorCode with a description stands for a deleted post.
        server.answer("/forum/getTopic", "{\"errorCode\":10004,\"errorDescription\":\"帖子已删除\"}");
        // Builds the intent by hand with forumId and topicId extras instead of going through the
        // router.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("forumId", 1L).putExtra("topicId", 12L);
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        View warning = screen.findViewById(R.id.layout_warning);
        waitFor(() -> warning.getVisibility() == View.VISIBLE);
        // While the warning shows, the comments section must stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_comments).getVisibility());
        assertTrue(shows(warning, screen.getString(R.string.post_invalid_hint)));
    }

    @Test
    public void aLinkPostOpensTheWebDetailWithItsComments() throws Exception {
        // embeddedJson is a string field that holds JSON, so its quotes are escaped twice: once
        // inside the outer JSON and once more for Java.
        String post = String.format(POST, ",\"embeddedJson\":\"{\\\"content\\\":\\\"http://127.0.0.1/p\\\",\\\"coverUri\\\":\\\"cs://1\\\"}\"");
        server.answer("/forum/getTopic", "{\"errorCode\":200,\"response\":" + post + "}");
        server.answer("/comment/listComments", COMMENTS);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The hand-built DTO carries only id, forumId and embeddedJson; of these, only the
        // embeddedJson differs from the route test, and the web detail screen is expected.
        PostDTO dto = new PostDTO();
        dto.setId(11L);
        dto.setForumId(1L);
        dto.setEmbeddedJson("{\"content\":\"http://127.0.0.1/p\",\"coverUri\":\"cs://1\"}");
        ForumHelper.gotoDetail(from, dto);
        Intent intent = opened(from);
        assertEquals(PostWebDetailActivity.class.getName(), intent.getComponent().getClassName());

        PostWebDetailActivity screen = Robolectric.buildActivity(PostWebDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The web detail screen is expected to load the same post and comments, so the same header
        // wait applies.
        waitFor(() -> shows(root, "评论(2)"));
        assertTrue(shows(root, "周末徒步"));
    }
}
