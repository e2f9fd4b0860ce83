/*
 * Covers the club screens against a StandInServer started with a cache in setUp, with a user
 * logged on first and the server stopped after each test. Each test starts a screen the way the
 * app does, through Router, a static launcher or ClubHelper. It pulls the started intent from a
 * shadow and builds the activity from that intent. Requests finish asynchronously, so tests poll
 * with waitFor on recorded calls, list contents or toasts. Form rows are filled either by typing
 * or through answer, which clicks a row and feeds a result back. Sent parameters are checked on
 * the first recorded call for each API path.
 */
package com.taltevo.android.group;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    /**
     * The expectations below derive from these fields: id 7 becomes groupId, owningForumId 3
     * becomes the topic forumId, memberCount 12 gives "共12人", and categoryId 2 matches the first
     * category offered in the settings test.
     */
    private static final String GROUP = "{\"id\":7,\"name\":\"读书会\",\"description\":\"每周读一本书\",\"memberCount\":12,"
            + "\"owningForumId\":3,\"joinPolicy\":1,\"touristPostPolicy\":1,\"descriptionType\":0,\"categoryId\":2,\"categoryName\":\"文化\"}";
    /**
     * Two posts, so the detail list should show two rows once its header and footer rows are
     * subtracted.
     */
    private static final String TOPICS = "{\"errorCode\":200,\"response\":{\"posts\":["
            + "{\"id\":31,\"forumId\":3,\"subject\":\"本周书单\",\"content\":\"百年孤独\",\"createTime\":\"2026-12-01T10:00:00Z\"},"
            + "{\"id\":32,\"forumId\":3,\"subject\":\"读后感\",\"content\":\"很好看\",\"createTime\":\"2026-12-02T10:00:00Z\"}]}}";

    /**
     * A fresh server per test, so recorded calls never carry over between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, with caching enabled, before any screen is built.
        server = StandIn.startWithCache();
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(99L);
        // Stores a logged-on session for uid 99 before each test, so every screen starts signed
        // in.
        LocalPreferences.logonSuccess(RuntimeEnvironment.getApplication(), 86, "13800000000", logon);
    }

    @After
    public void tearDown() {
        // Stops the server even when a test fails, so the next setUp can start a new one.
        server.stop();
    }

    /**
     * A plain activity that serves only as the context the screens are launched from.
     */
    private static BaseFragmentActivity from() {
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGroupRouteShowsTheClubAndItsPostsAndJoiningAsksForTheForm() throws Exception {
        // The answers are registered before the route opens, so the screen's first requests
        // already find them.
        server.answer("/group/get", "{\"errorCode\":200,\"response\":" + GROUP + "}");
        server.answer("/forum/listTopics", TOPICS);
        server.answer("/group/listBroadcasts", "{\"errorCode\":200,\"response\":{\"count\":3}}");
        BaseFragmentActivity from = from();
        // Router.open returns true only when it handles the link; the groupId in the link's query
        // must reach the server as "7".
        assertTrue(Router.open(from, "zl://group/d?groupId=7"));
        // Lets the router's posted start run, so a started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<ClubDetailActivity> detail = Robolectric.buildActivity(ClubDetailActivity.class, intent).setup();
        ClubDetailActivity screen = detail.get();

        ListView list = screen.findViewById(R.id.list_shots);
        // The visible post count is the adapter count minus header and footer rows; polling until
        // it equals 2 waits for the topics to arrive.
        waitFor(() -> list.getAdapter() != null && firstCall(server, "/forum/listTopics") != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("7", firstCall(server, "/group/get").params.get("groupId"));
        // forumId 3 comes from owningForumId in GROUP, so topics are fetched for the club's forum
        // only after the club has loaded.
        assertEquals("3", firstCall(server, "/forum/listTopics").params.get("forumId"));
        assertEquals("读书会", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        hasLabel(screen, R.id.layout_member, R.string.club_members);

        // Tapping join opens the plain join form, with the club id passed as a Long extra.
        screen.findViewById(R.id.tv_join).performClick();
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals(JoinNormaClubRequestActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(7L, join.getSerializableExtra("groupId"));
        // Gone, as when the user leaves it: a later test's club change must not reload it.
        detail.destroy();
    }

    @Test
    public void aClubThatFailsToLoadShowsTheFailedScene() throws Exception {
        // A non-200 errorCode with a description stands for a club that does not exist.
        server.answer("/group/get", "{\"errorCode\":10001,\"errorDescription\":\"俱乐部不存在\"}");
        ClubDetailActivity.actionActivity(from(), 8L);
        // The intent is read from the application's shadow rather than the launching activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ClubDetailActivity> detail = Robolectric.buildActivity(ClubDetailActivity.class, intent).setup();
        ClubDetailActivity screen = detail.get();
        // A failed load must hide the content and show the server's errorDescription as a toast.
        waitFor(() -> firstCall(server, "/group/get") != null && screen.findViewById(R.id.content).getVisibility() == View.GONE
                && "俱乐部不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No topic request follows a failed club load.
        assertEquals(null, firstCall(server, "/forum/listTopics"));
        detail.destroy();
    }

    @Test
    public void theJoinFormSendsTheTypedRequest() throws Exception {
        // NORMAL routes to JoinNormaClubRequestActivity, with 7 as the club id.
        ClubHelper.actionJoinClubRequestActivity(from(), ClubType.NORMAL, 7L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JoinNormaClubRequestActivity screen = Robolectric.buildActivity(JoinNormaClubRequestActivity.class, intent).setup().get();
        EditText text = ((TextInputLayout) screen.findViewById(R.id.text_input_layout)).getEditText();
        text.setText("我想加入");
        // clickMenuItem returns true only when the submit item exists and is handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_submit));
        // Waits for both the request and the confirmation dialog, since the dialog appears only
        // after the reply.
        waitFor(() -> firstCall(server, "/group/requestToJoin") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("7", firstCall(server, "/group/requestToJoin").params.get("groupId"));
        assertEquals("我想加入", firstCall(server, "/group/requestToJoin").params.get("requestText"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets its queued work run, and the form then finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGuildFormChecksTheEmailBeforeSending() throws Exception {
        // GUILD routes to JoinGuildClubRequestActivity instead of the plain form.
        ClubHelper.actionJoinClubRequestActivity(from(), ClubType.GUILD, 7L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JoinGuildClubRequestActivity screen = Robolectric.buildActivity(JoinGuildClubRequestActivity.class, intent).setup().get();
        hasLabel(screen, R.id.layout_organization, R.string.club_organization);
        ((EditText) screen.findViewById(R.id.tv_contact)).setText("王小明");
        ((EditText) screen.findViewById(R.id.tv_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.tv_email)).setText("not-an-email");
        // A malformed email must be rejected on the device with a toast.
        shadowOf(screen).clickMenuItem(R.id.menu_complete);
        assertEquals("请输入有效邮箱", ShadowToast.getTextOfLatestToast());
        // An empty call list shows that validation stopped before any request was made.
        assertTrue(server.getCalls().isEmpty());
    }

    @Test
    public void theFilledGuildFormSendsTheRequest() throws Exception {
        ClubHelper.actionJoinClubRequestActivity(from(), ClubType.GUILD, 7L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JoinGuildClubRequestActivity screen = Robolectric.buildActivity(JoinGuildClubRequestActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.tv_contact)).setText("王小明");
        ((EditText) screen.findViewById(R.id.tv_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.tv_email)).setText("wang@example.org");
        // The organization row reads its picker result under "result", while the capital and
        // industry rows read "KEY_TEXT".
        answer(screen, R.id.layout_organization, new Intent().putExtra("result", "云途科技"));
        answer(screen, R.id.layout_capital, new Intent().putExtra("KEY_TEXT", "100万以下"));
        answer(screen, R.id.layout_industry, new Intent().putExtra("KEY_TEXT", "软件"));

        // The filled form passes validation, so completing it sends a join request.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_complete));
        waitFor(() -> firstCall(server, "/group/requestToJoin") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Each form field maps to its own request parameter; the picked rows arrive as
        // organizationName, registeredCapital and industryType.
        StandInServer.Call sent = firstCall(server, "/group/requestToJoin");
        assertEquals("7", sent.params.get("groupId"));
        assertEquals("王小明", sent.params.get("name"));
        assertEquals("wang@example.org", sent.params.get("email"));
        assertEquals("云途科技", sent.params.get("organizationName"));
        assertEquals("100万以下", sent.params.get("registeredCapital"));
        assertEquals("软件", sent.params.get("industryType"));
        // The confirmation dialog stays open because no button was pressed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCategoryPickedInTheSettingsIsSent() throws Exception {
        // Two categories: id 2 first and id 5 second.
        server.answer("/category/listChildren", "{\"errorCode\":200,\"response\":[{\"id\":2,\"name\":\"文化\"},{\"id\":5,\"name\":\"运动\"}]}");
        // The group JSON gains a creator role and member status 3 by inserting them after the id
        // field; the settings screen is given the JSON string itself.
        ClubSettingActivity.actionActivity(from(), GROUP.replace("\"id\":7,", "\"id\":7,\"memberRole\":\"creator\",\"memberStatus\":3,"), ClubType.NORMAL.getCode());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ClubSettingActivity screen = Robolectric.buildActivity(ClubSettingActivity.class, intent).setup().get();
        hasLabel(screen, R.id.layout_category, R.string.club_category);
        screen.findViewById(R.id.layout_category).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();

        // The category chooser is hosted by FragmentLaunch, and its root view is the ListView.
        FragmentLaunch chooser = Robolectric.buildActivity(FragmentLaunch.class, choose).setup().get();
        ListView categories = (ListView) chooser.getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container).getView();
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        // Position 0 starts checked because the club's categoryId 2 is the first entry.
        assertEquals(0, categories.getCheckedItemPosition());
        // Picking position 1, id 5, finishes the chooser at once without a confirm step.
        categories.performItemClick(null, 1, 1);
        assertTrue(chooser.isFinishing());
        // The chooser's result is delivered to the settings screen by hand, paired with the intent
        // that started it.
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // The update request is sent as soon as the pick comes back; the toast marks its success.
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", firstCall(server, "/group/update").params.get("groupId"));
        // The new category id 5 is sent, and its name replaces the label on the settings row.
        assertEquals("5", firstCall(server, "/group/update").params.get("categoryId"));
        assertEquals("运动", ((TextView) screen.findViewById(R.id.tv_category)).getText().toString());
    }

    /**
     * Launches the NORMAL create form from a throwaway activity and builds it from the recorded
     * intent.
     */
    private static CreateClubActivity startCreate() {
        CreateClubActivity.actionActivity(from(), ClubType.NORMAL.getCode());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CreateClubActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper clock 600 ms before each click so successive answers are spaced in
     * time. It then returns the given intent as RESULT_OK to whatever that click started. If the
     * click starts nothing, the started intent is null.
     */
    private static void answer(Activity screen, int layout, Intent result) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(layout).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void anEmptyClubFormAsksForTheAvatarFirst() {
        CreateClubActivity screen = startCreate();
        shadowOf(screen).clickMenuItem(R.id.menu_complete);
        // With every field empty, the avatar is the first thing checked, and no request is sent.
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getCalls().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void creatingAClubUploadsTheAvatarAndCreates() throws Exception {
        server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/logo.png\",\"url\":\"http://127.0.0.1/logo.png\"}}");
        CreateClubActivity screen = startCreate();

        File logo = new File(screen.getCacheDir(), "logo.png");
        // Three bytes are enough because the upload reply here is fixed and does not depend on the
        // file's content.
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Image> files = new ArrayList<>();
        files.add(new Image(logo.getPath()));
        // Calls onActivityResult directly with request code 1 and a one-image "files" list, as an
        // avatar pick; need_compress false is passed with it.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", files).putExtra("need_compress", false));
        hasLabel(screen, R.id.layout_name, R.string.club_name);
        hasLabel(screen, R.id.layout_category, R.string.club_category);
        hasLabel(screen, R.id.layout_desc, R.string.club_desc);
        answer(screen, R.id.layout_name, new Intent().putExtra("result", "跑步团"));
        // The category row takes its id and name under key_category_id and key_category_name; id 2
        // is what create must send.
        answer(screen, R.id.layout_category, new Intent().putExtra("key_category_id", 2L).putExtra("key_category_name", "运动"));
        answer(screen, R.id.layout_desc, new Intent().putExtra("result", "每天跑五公里"));

        shadowOf(screen).clickMenuItem(R.id.menu_complete);
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Call create = firstCall(server, "/group/create");
        assertEquals("跑步团", create.params.get("name"));
        assertEquals("cs://1/logo.png", create.params.get("avatar"));
        assertEquals("2", create.params.get("categoryId"));
        // Only a non-empty description is required, not its exact text.
        assertFalse(create.params.get("description").isEmpty());
    }

    @Test
    public void aCancelledSecondAvatarPickKeepsTheFirstAndTheClubIsCreated() throws Exception {
        server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/logo.png\",\"url\":\"http://127.0.0.1/logo.png\"}}");
        // Storage permission is granted up front, so tapping the avatar row can go straight to
        // starting a picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSION_STORAGE);
        CreateClubActivity screen = startCreate();
        File logo = new File(screen.getCacheDir(), "logo.png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Image> files = new ArrayList<>();
        files.add(new Image(logo.getPath()));
        // This first avatar pick carries no need_compress extra.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", files));

        // The avatar row opens a dialog, and its first item starts a new pick.
        screen.findViewById(R.id.layout_avatar).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_items)).getChildAt(0).performClick();
        // A cancelled pick with a null intent must leave the first avatar in place.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        answer(screen, R.id.layout_name, new Intent().putExtra("result", "跑步团"));
        answer(screen, R.id.layout_category, new Intent().putExtra("key_category_id", 2L).putExtra("key_category_name", "运动"));
        answer(screen, R.id.layout_desc, new Intent().putExtra("result", "每天跑五公里"));

        shadowOf(screen).clickMenuItem(R.id.menu_complete);
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar sent is still the one uploaded from the first pick.
        assertEquals("cs://1/logo.png", firstCall(server, "/group/create").params.get("avatar"));
    }

    @Test
    public void theMemberAndBroadcastScreensShowTheClubTheyWereGiven() throws Exception {
        server.answer("/group/get", "{\"errorCode\":200,\"response\":" + GROUP + "}");
        server.answer("/group/listBroadcasts", "{\"errorCode\":200,\"response\":{\"count\":3}}");
        // Starts the member screen for club 7 with role "creator" and the GUILD type code; the
        // GUILD type is what makes the title "行业协会成员".
        MemberActivity.actionActivity(from(), 7L, "creator", true, ClubType.GUILD.getCode());
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView memberCount = members.findViewById(R.id.tv_count);
        // "共12人" comes from memberCount 12 in the group fetched from the server.
        waitFor(() -> "共12人".equals(memberCount.getText().toString()));
        assertEquals("7", firstCall(server, "/group/get").params.get("groupId"));
        assertEquals("行业协会成员", members.getTitle().toString());

        // The broadcast screen is given the GROUP JSON directly, so its club name appears without
        // a fetch, while the count still comes from listBroadcasts.
        BroadcastActivity.actionActivity(from(), 7L, true, GROUP);
        BroadcastActivity broadcasts = Robolectric.buildActivity(BroadcastActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView broadcastCount = broadcasts.findViewById(R.id.tv_count);
        // "共3条广播" reflects the count of 3 in the listBroadcasts answer.
        waitFor(() -> "共3条广播".equals(broadcastCount.getText().toString()));
        assertEquals("读书会", ((TextView) broadcasts.findViewById(R.id.tv_content)).getText().toString());
        // Broadcasts are requested with the club id sent as ownerId.
        assertEquals("7", firstCall(server, "/group/listBroadcasts").params.get("ownerId"));
    }
}
