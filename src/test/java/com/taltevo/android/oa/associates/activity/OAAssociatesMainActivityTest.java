package com.taltevo.android.oa.associates.activity;

import static com.taltevo.android.test.StandIn.laidOut;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The colleagues' moments (zl://moments/index): the list, a moment's detail, deleting one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class OAAssociatesMainActivityTest {
    /**
     * Two moments: id 1 by uid 9, with commentCount 31 but only one comment sent, and id 2 by uid
     * 10. Both have editAble 1.
     */
    private static final String MOMENTS = "{\"errorCode\":200,\"response\":["
            + "{\"id\":1,\"creatorUid\":9,\"creatorName\":\"张三\",\"content\":\"今天发布了新版本\",\"editAble\":1,\"createTime\":1765584000000,"
            + "\"commentCount\":31,\"likeCount\":2,\"comments\":[{\"id\":5,\"creatorUid\":10,\"creatorNickName\":\"李四\",\"content\":\"辛苦了\"}]},"
            + "{\"id\":2,\"creatorUid\":10,\"creatorName\":\"李四\",\"content\":\"周五聚餐\",\"editAble\":1,\"createTime\":1765580000000}]}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        UserInfo me = new UserInfo();
        me.setId(9L);
        // Uid 9 is the first moment's creator, and that is the row whose delete control the tests
        // use. The delete control of the second row, created by uid 10, is asserted hidden.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OAAssociatesMainActivity openMoments() throws Exception {
        server.answer("/enterpriseMoment/listMoments", MOMENTS);
        Intent intent = StandIn.route("zl://moments/index?appId=5&organizationId=1");
        // The route must resolve to this activity before the activity is built from the intent.
        assertEquals(OAAssociatesMainActivity.class.getName(), intent.getComponent().getClassName());
        OAAssociatesMainActivity moments = Robolectric.buildActivity(OAAssociatesMainActivity.class, intent).setup().get();
        RecyclerView list = moments.findViewById(R.id.rv_oa_associates);
        // Waits on the adapter's item count, not on attached children, and then lays the list out
        // before returning it.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        StandInServer.Call call = StandIn.firstCall(server, "/enterpriseMoment/listMoments");
        assertEquals("5", call.params.get("appId"));
        assertEquals("1", call.params.get("organizationId"));
        laidOut(list);
        return moments;
    }

    @Test
    public void theRouteListsTheMomentsAndOneWithManyCommentsOpensItsDetail() throws Exception {
        OAAssociatesMainActivity moments = openMoments();
        RecyclerView list = moments.findViewById(R.id.rv_oa_associates);
        waitFor(() -> shows(laidOut(list), "周五聚餐"));
        assertTrue(shows(list, "张三"));
        assertTrue(shows(list, "今天发布了新版本"));

        // The first moment's look-more control opens the detail as a new OAAssociatesMainActivity
        // holding one item. The server still has only the list call, so the detail makes no
        // request of its own.
        list.getChildAt(0).findViewById(R.id.tv_look_more).performClick();
        Intent intent = shadowOf(moments).getNextStartedActivity();
        assertEquals(OAAssociatesMainActivity.class.getName(), intent.getComponent().getClassName());
        OAAssociatesMainActivity detail = Robolectric.buildActivity(OAAssociatesMainActivity.class, intent).setup().get();
        RecyclerView one = laidOut(detail.findViewById(R.id.rv_oa_associates));
        assertEquals(1, one.getAdapter().getItemCount());
        waitFor(() -> shows(one, "今天发布了新版本"));
        assertEquals(1, server.getCalls().size());
    }

    @Test
    public void aReplyWhoseTextHasAnEarlyColonIsListed() throws Exception {
        // A reply (parentCommentId 5, replyToUserId 10) whose content begins with 8:30. The row
        // must show the replier's name followed directly by the whole content, colon included.
        server.answer("/enterpriseMoment/listMoments", "{\"errorCode\":200,\"response\":["
                + "{\"id\":1,\"creatorUid\":9,\"creatorName\":\"张三\",\"content\":\"今天发布了新版本\",\"editAble\":1,"
                + "\"createTime\":1765584000000,\"commentCount\":1,\"comments\":[{\"id\":6,\"creatorUid\":11,\"creatorNickName\":\"王五\",\"parentCommentId\":5,"
                + "\"replyToUserId\":10,\"content\":\"8:30开会\"}]}]}");
        OAAssociatesMainActivity moments = Robolectric.buildActivity(OAAssociatesMainActivity.class,
                StandIn.route("zl://moments/index?appId=5&organizationId=1")).setup().get();
        RecyclerView list = moments.findViewById(R.id.rv_oa_associates);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> shows(laidOut(list), "王五8:30开会"));
    }

    @Test
    public void deletingOnesOwnMomentDropsItAndARefusalKeepsIt() throws Exception {
        OAAssociatesMainActivity moments = openMoments();
        RecyclerView list = moments.findViewById(R.id.rv_oa_associates);
        // Only the row of the user's own moment shows the delete control.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_delete).getVisibility());

        // The refused delete must keep both moments and show the server's errorDescription as a
        // toast.
        server.answer("/enterpriseMoment/deleteMoment", "{\"errorCode\":500,\"errorDescription\":\"删除失败\"}");
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());

        // The second try is answered with success.
        server.answer("/enterpriseMoment/deleteMoment", "{\"errorCode\":200}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the user's second tap, past the button's guard
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Both attempts deleted moment 1 under appId 5, so these parameters hold whichever delete
        // call firstCall returns.
        StandInServer.Call call = StandIn.firstCall(server, "/enterpriseMoment/deleteMoment");
        assertEquals("1", call.params.get("momentId"));
        assertEquals("5", call.params.get("appId"));
        laidOut(list);
        // After the removal the list must still show 周五聚餐 and no longer show the deleted moment's
        // text.
        waitFor(() -> shows(laidOut(list), "周五聚餐"));
        assertFalse(shows(list, "今天发布了新版本"));
    }
}
