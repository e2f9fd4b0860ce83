/*
 * Drives a ClientController against a StandInServer that answers the past-to-recent fetch, and
 * checks what the receiver requests, hands to its listener and writes to the cache provider. Each
 * test signs uid 12 in and empties both message tables first, so row counts reflect only that
 * test. connectAndFetch scripts the first page before connecting and swaps in an empty page from
 * inside the listener, so the second request is the one that ends paging. The error test
 * reconnects until a second request is recorded, showing a failed fetch does not stop a later
 * connect from asking again.
 */
package com.taltevo.android.message;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.ClientController;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.test.StandIn;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages waiting on the server, fetched page by page once the user's client connects after
 * a logon, kept in the message store and handed to the user's conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    /**
     * Endpoint the server answers on; answer() is called with it again from the listener to
     * replace the scripted reply between pages.
     */
    private static final String API = "/user/fetchPastToRecentMessages";
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A server is started per test and stopped in tearDown; the getCalls() counts below assume
        // it holds only this test's requests.
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Registers CacheProvider under its authority so the resolver calls here and the
        // receiver's writes reach it; it must come before the deletes below.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(12L);
        // Uid 12 matches the channel token of every scripted message, so they are addressed to
        // this user's own channel.
        LocalPreferences.logonSuccess(app, 86, "13800000000", logon);
        // the app's process keeps its message store open: a new run starts with no messages
        app.getContentResolver().delete(CacheProvider.CacheUri.BASE_MESSAGE, null, null);
        app.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts every row of a cache table through an unfiltered query; try-with-resources closes the
     * cursor, and a null cursor would throw NullPointerException.
     */
    private int count(android.net.Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Fetches a page of two messages (sequences 101 and the one given), then an empty page. */
    private List<List<MessageDTO>> connectAndFetch(long secondSequence) throws Exception {
        // The first page holds sequences 101 and secondSequence; the first test passes 102 and
        // expects that last sequence as the next request's anchor.
        server.answer(API, "{\"errorCode\":200,\"response\":{\"messages\":["
                + "{\"appId\":1,\"storeSequence\":101,\"senderUid\":34,\"bodyType\":\"TEXT\",\"body\":\"hi\",\"createTime\":1000,"
                + "\"channels\":[{\"channelType\":\"user\",\"channelToken\":\"12\"}]},"
                + "{\"appId\":1,\"storeSequence\":" + secondSequence + ",\"senderUid\":34,\"bodyType\":\"TEXT\",\"body\":\"there\",\"createTime\":2000,"
                + "\"channels\":[{\"channelType\":\"user\",\"channelToken\":\"12\"}]}]}}");
        // Copy-on-write because the listener may add from the receiver's delivery thread while
        // waitFor reads the size from the test thread.
        List<List<MessageDTO>> pages = new CopyOnWriteArrayList<>();
        ClientController client = new ClientController(app);
        // Registered before connect so the first page cannot arrive with no listener.
        client.getMessageReceiver().addMessageListener(ClientController.APP_ID_MESSAGING, new AppMessageListener() {
            @Override
            public void onMessage(List<MessageDTO> messages) {
                // the next page is empty: paging ends there
                server.answer(API, "{\"errorCode\":200,\"response\":{\"messages\":[]}}");
                // Both pages reach the listener, the empty one included, so two entries mean
                // paging has ended.
                pages.add(messages);
            }

            @Override
            public void onHandleRealTimeMessage(MessageDTO message) {
            }
        });
        client.connect();
        waitFor(() -> pages.size() == 2);
        return pages;
    }

    @Test
    public void connectFetchesEveryPageAndKeepsItsMessages() throws Exception {
        List<List<MessageDTO>> pages = connectAndFetch(102);

        // Exactly two requests: the first carries no anchor, the second the last sequence of the
        // first page; the empty page stops further requests.
        assertEquals(2, server.getCalls().size());
        assertNull(server.getCalls().get(0).params.get("anchor"));
        assertEquals("102", server.getCalls().get(1).params.get("anchor"));
        assertEquals(2, pages.get(0).size());
        // Both messages are kept in the base table and both reach the conversation table.
        assertEquals(2, count(CacheProvider.CacheUri.BASE_MESSAGE));
        assertEquals(2, count(CacheProvider.CacheUri.CONVERSATION_MESSAGE));
    }

    @Test
    public void aStoredMessageOfAnotherAppDropsNoneOfTheFetchedOnes() throws Exception {
        // A row of app 2 with sequence 102; the fetch below uses 101 and 103, so the stored
        // sequence falls inside the fetched range.
        ContentValues stored = new ContentValues();
        stored.put("app_id", 2L);
        stored.put("store_sequence", 102L);
        stored.put("json", "{}");
        app.getContentResolver().insert(CacheProvider.CacheUri.BASE_MESSAGE, stored);
        List<List<MessageDTO>> pages = connectAndFetch(103);

        assertEquals(2, pages.get(0).size());
        // One stored row plus two fetched gives 3; none of the fetched messages is dropped in
        // favour of the stored one.
        assertEquals(3, count(CacheProvider.CacheUri.BASE_MESSAGE));
        // Only the fetched messages reach conversations; the stored row of app 2 adds none.
        assertEquals(2, count(CacheProvider.CacheUri.CONVERSATION_MESSAGE));
    }

    @Test
    public void anErrorAnswerEndsTheFetchAndTheNextConnectAsksAgain() throws Exception {
        // Error answer; with no listener registered, only the request count and the empty table
        // are checked.
        server.answer(API, "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        ClientController client = new ClientController(app);
        client.connect();
        waitFor(() -> server.getCalls().size() == 1);
        // Drains the main looper so whatever the failed fetch posts there runs before
        // reconnecting.
        shadowOf(Looper.getMainLooper()).idle();
        // connect is called on every poll, so the test does not depend on when the receiver is
        // ready to fetch again; it passes once a second request is recorded.
        waitFor(() -> {
            client.connect();
            return server.getCalls().size() == 2;
        });
        // The failed answer stored nothing.
        assertEquals(0, count(CacheProvider.CacheUri.BASE_MESSAGE));
    }
}
