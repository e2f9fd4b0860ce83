package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        server = StandInServer.start();
        StaticUtils.setServerBase(server.getUrl());
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(12L);
        LocalPreferences.logonSuccess(app, 86, "13800000000", logon);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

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
            messages.add(GsonHelper.fromJson("{\"appId\":1,\"storeSequence\":10" + i + ",\"senderUid\":34,\"bodyType\":\"TEXT\","
                    + "\"body\":\"hello " + i + "\",\"createTime\":" + (1000 * i) + ",\"channels\":[{\"channelType\":\"user\",\"channelToken\":\"12\"}]}",
                    MessageDTO.class));
        }
        TaltevoApp.getUserMessageApp().onMessage(messages);
        ConversationActivity screen = open("zl://conversation/open?type=5&id=34");
        ListView list = screen.findViewById(R.id.conversation_family_list_view);
        waitFor(() -> list.getAdapter().getCount() >= 3);

        EditText input = screen.findViewById(R.id.et_content);
        input.setText("see you");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> !server.getCalls().isEmpty());
        assertEquals("/user/sendMessage", server.getCalls().get(0).api);
        assertTrue(server.getCalls().get(0).params.containsValue("see you"));
    }

    @Test
    public void aRouteOfNoSessionTypeOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(host, "zl://conversation/open?type=9&id=34");
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertEquals(app.getString(R.string.conversation_invalid_params), ShadowToast.getTextOfLatestToast());
    }
}
