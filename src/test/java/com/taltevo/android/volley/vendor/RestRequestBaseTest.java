/*
 * Sends real requests from the REST layer to a StandInServer: a group lookup, its error path and a
 * file upload. setUp points Preferences at the server URL with a volley cache under the app cache
 * directory, so every request reaches the server. recorder writes each callback into the shared
 * events list, tagged with the looper it ran on, so a test checks both the order of state changes,
 * completion and error and that they run on the main thread. sendGetGroup blocks until three
 * events have arrived.
 */
package com.taltevo.android.volley.vendor;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestRequestBaseTest {
    private StandInServer server;
    /**
     * Filled by callbacks and the upload failure; JUnit makes a new instance per test, so each
     * test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Preferences.initialize(app, server.getUrl(), "", new File(app.getCacheDir(), "volley"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * handleError is what onRestError returns; false leaves the error unhandled, and the error
     * test then expects its description toasted.
     */
    private RestCallback recorder(final boolean handleError) {
        return new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast holds only for the GetRequest sent by sendGetGroup.
                events.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "bg ")
                        + "complete " + ((GetRestResponse) response).getResponse().getName());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                events.add("error " + errorCode + " " + errorDescription);
                return handleError;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                events.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "bg ") + state);
            }
        };
    }

    private void sendGetGroup(boolean handleError) throws InterruptedException {
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(7L);
        GetRequest request = new GetRequest(RuntimeEnvironment.getApplication(), command);
        request.setRestCallback(recorder(handleError));
        // call() produces the request that RestRequestManager queues, with this test as its tag.
        RestRequestManager.addRequest(request.call(), this);
        // Three events: RUNNING and DONE, then one completion or error.
        waitFor(() -> events.size() >= 3);
    }

    @Test
    public void roundTrip_postsTheCommandAndReadsTheEnvelopeOnTheMainThread() throws Exception {
        server.answer("/group/get", "{\"version\":\"1\",\"errorCode\":200,\"response\":{\"id\":7,\"name\":\"Chess club\"}}");

        sendGetGroup(true);

        // The command goes out as a POST to its path, with groupId 7 as a string parameter.
        assertEquals("POST", server.getCalls().get(0).method);
        assertEquals("/group/get", server.getCalls().get(0).api);
        assertEquals("7", server.getCalls().get(0).params.get("groupId"));
        // Both state changes and the completion all run on the main looper, in this order.
        assertEquals(List.of("main RUNNING", "main DONE", "main complete Chess club"), events);
    }

    @Test
    public void errorCode_reachesOnRestError_andUnhandledErrorsAreToasted() throws Exception {
        // A non-200 errorCode in the envelope takes the error path even though the HTTP call
        // succeeds.
        server.answer("/group/get", "{\"errorCode\":10001,\"errorDescription\":\"no such group\"}");

        sendGetGroup(false);

        assertEquals(List.of("main RUNNING", "main DONE", "error 10001 no such group"), events);
        assertEquals("no such group", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upload_sendsTheFileAndHandsOnItsUploadedUri() throws Exception {
        server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/a.txt\",\"url\":\"http://files/a.txt\"}}");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // One-slot array lets the anonymous callback hand its response out, since a captured local
        // must be effectively final.
        final UploadRestResponse[] answer = new UploadRestResponse[1];

        UploadRequest request = new UploadRequest(RuntimeEnvironment.getApplication(), file.getPath(), new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                answer[0] = response;
            }

            @Override
            public void onUploadFailed(UploadRequest request, String error) {
                events.add(error);
            }
        });
        // Compression off, so the bytes sent match the file's five bytes.
        request.setNeedCompress(false);
        request.call();
        // Waits for either outcome, so a failure ends the wait instead of timing out.
        waitFor(() -> answer[0] != null || !events.isEmpty());

        assertTrue(events.isEmpty());
        assertEquals("cs://1/a.txt", answer[0].getResponse().getUri());
        StandInServer.Call call = server.getCalls().get(0);
        // The file part carries the file name as its parameter and the raw bytes in files.
        assertEquals("a.txt", call.params.get("file"));
        assertEquals("hello", new String(call.files.get("file"), StandardCharsets.UTF_8));
    }
}
