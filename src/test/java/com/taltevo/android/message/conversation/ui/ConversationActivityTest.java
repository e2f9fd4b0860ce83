/*
 * Opens ConversationActivity the way a route does: Router.open on a plain host activity, then the
 * intent it started is built into a real activity. Messages are fed in first through
 * TaltevoApp.getUserMessageApp().onMessage, so the screen finds them in the cache provider before
 * it opens. The tests check sending typed text, the detail screen's peer id and history clearing,
 * a camera photo that outlives a rebuilt screen, and that an unknown session type starts nothing.
 * Server traffic goes to a StandInServer whose recorded calls the assertions read.
 */
package com.taltevo.android.message.conversation.ui;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.ConversationAttachView;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.MessageDTO;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A conversation with another user, opened through its route as a post's author link opens it,
 * showing the messages kept for it and sending what the user types.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Registers CacheProvider so messages fed in below are stored where the screen reads them.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(12L);
        // Uid 12 is the channel token of each message built below.
        LocalPreferences.logonSuccess(app, 86, "13800000000", logon);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserts the route resolved to ConversationActivity before building it with that same intent,
     * so the route's type and id arrive as the router put them; the idle lets work posted to the
     * main looper finish before callers read views.
     */
    private ConversationActivity open(String route) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void showsTheKeptMessagesAndSendsWhatIsTyped() throws Exception {
        List<MessageDTO> messages = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // Two text messages from uid 34: "10" plus i gives sequences 101 and 102, and
            // createTime is 1000 and 2000.
            messages.add(GsonHelper.fromJson("{\"appId\":1,\"storeSequence\":10" + i + ",\"senderUid\":34,\"bodyType\":\"TEXT\","
                    + "\"body\":\"hello " + i + "\",\"createTime\":" + (1000 * i) + ",\"channels\":[{\"channelType\":\"user\",\"channelToken\":\"12\"}]}",
                    MessageDTO.class));
        }
        // Delivered as if received, so they are stored before the screen opens.
        TaltevoApp.getUserMessageApp().onMessage(messages);
        // Id 34 is the sender of the messages above, so this conversation should list them.
        ConversationActivity screen = open("zl://conversation/open?type=5&id=34");
        ListView list = screen.findViewById(R.id.conversation_family_list_view);
        // Waits for at least three adapter rows for the two messages, so the adapter is expected
        // to hold at least one row besides them.
        waitFor(() -> list.getAdapter().getCount() >= 3);

        EditText input = screen.findViewById(R.id.et_content);
        input.setText("see you");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> !server.getCalls().isEmpty());
        assertEquals("/user/sendMessage", server.getCalls().get(0).api);
        // The typed text is only looked for among the parameter values, under any name.
        assertTrue(server.getCalls().get(0).params.containsValue("see you"));
    }

    @Test
    public void itsDetailsNameThePeerAndClearTheConversation() throws Exception {
        List<MessageDTO> messages = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // Two messages from uid 56 with sequences 201 and 202 and no createTime.
            messages.add(GsonHelper.fromJson("{\"appId\":1,\"storeSequence\":20" + i + ",\"senderUid\":56,\"bodyType\":\"TEXT\","
                    + "\"body\":\"hi " + i + "\",\"channels\":[{\"channelType\":\"user\",\"channelToken\":\"12\"}]}", MessageDTO.class));
        }
        TaltevoApp.getUserMessageApp().onMessage(messages);
        ConversationActivity screen = open("zl://conversation/open?type=5&id=56");
        // clickMenuItem returns true only when the screen handles the item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_conversation_member));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivateConversationDetailActivity.class.getName(), details.getComponent().getClassName());

        PrivateConversationDetailActivity detail = Robolectric.buildActivity(PrivateConversationDetailActivity.class, details).setup().get();
        List<TextView> texts = new ArrayList<>();
        collectTexts(detail.getWindow().getDecorView(), texts);
        // Some text on the detail screen shows the peer's id 56.
        assertTrue(texts.stream().anyMatch(t -> "56".contentEquals(t.getText())));
        String clear = app.getString(R.string.conversation_clear_history);
        // Clicks the first view whose text is the clear-history label; get() throws if no such
        // view exists, failing the test.
        texts.stream().filter(t -> clear.contentEquals(t.getText())).findFirst().get().performClick();
        // The detail intent carries the session identifier, used here to select that
        // conversation's rows, which must all be gone.
        try (Cursor cursor = app.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, null,
                "session_identifier=?", new String[]{details.getStringExtra("sessionIdentifier")}, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRebuiltIsStillSent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(host, "zl://conversation/open?type=5&id=78");
        // The controller is kept so the same screen can be recreated below.
        ActivityController<ConversationActivity> controller =
                Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.tv_attach_camera).performClick();
        // The camera intent's output Uri tells where the photo must be written.
        Uri output = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the screen is rebuilt (e.g. rotated) while the camera app takes the photo
        controller.recreate();
        // Writes the photo as a file named by the Uri's last path segment in the external cache
        // directory; it must exist before the result is delivered.
        Files.write(new File(app.getExternalCacheDir(), output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // The result goes to the recreated instance, which never started the camera itself, so the
        // pending photo has to outlive the first instance.
        controller.get().onActivityResult(ConversationAttachView.REQUEST_CODE_CAMERA, Activity.RESULT_OK, null);
        // Passes once any recorded request carries a file.
        waitFor(() -> server.getCalls().stream().anyMatch(call -> !call.files.isEmpty()));
    }

    /**
     * Depth-first walk adding every TextView, buttons and edit texts included since they extend
     * TextView; a TextView is not descended into, and other leaf views are skipped.
     */
    private static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aRouteOfNoSessionTypeOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(host, "zl://conversation/open?type=9&id=34");
        // An unhandled session type starts no activity and shows the invalid-parameters toast
        // instead.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertEquals(app.getString(R.string.conversation_invalid_params), ShadowToast.getTextOfLatestToast());
    }
}
