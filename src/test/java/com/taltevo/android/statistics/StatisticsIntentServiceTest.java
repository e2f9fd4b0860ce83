package com.taltevo.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.FileObserver;

import com.taltevo.android.services.EnqueuedWork;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * The statistics upload, started as the log observer starts it when a log file is full, and the
 * device's registration with its upload strategy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class StatisticsIntentServiceTest {
    private StandInServer server;
    private File folder;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        EnqueuedWork.INTENTS.clear();
        EnqueuedWork.SERVICES.clear();
        // The folder is the one LoggerManager writes to, so the observer built on it below looks
        // where the logger does.
        folder = new File(LoggerManager.getInstance().getLogFolder());
        // the app's process keeps its statistics preferences: a new run starts without records
        StatisticsPreferences.getSharedPreferences().edit().clear().commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A full log file (its byte limit reached) of the given lines, closed as the logger closes it. */
    private File fullLogClosed(String... lines) throws Exception {
        // The file name matches the one passed to onEvent below, and the file is rewritten from
        // scratch on each call.
        File log = new File(folder, "events.log");
        try (FileWriter out = new FileWriter(log)) {
            for (String line : lines) {
                out.write(line + "\n");
            }
            // size starts at the file's length on disk and grows by one for each newline written,
            // until it reaches getMaxBytes.
            long size = log.length();
            while (size < LoggerManager.getInstance().getMaxBytes()) {
                out.write("\n");
                size++;
            }
        }
        // onEvent is called directly with CLOSE_WRITE, as the system reports the logger closing
        // the file. The enqueue can come later, hence the wait that follows.
        new LogFileObserver(folder.getAbsolutePath()).onEvent(FileObserver.CLOSE_WRITE, "events.log");
        EnqueuedWork.waitFor(() -> !EnqueuedWork.SERVICES.isEmpty());
        assertEquals(List.of(StatisticsIntentService.class.getName()), EnqueuedWork.SERVICES);
        // The archive name the observer is expected to use; callers check whether it exists.
        return new File(folder, "events.log.1");
    }

    private void runWork() throws Exception {
        // take removes the one enqueued intent and leaves the shadow's lists empty.
        Intent work = EnqueuedWork.take();
        StatisticsIntentService service = Robolectric.buildService(StatisticsIntentService.class).create().get();
        EnqueuedWork.run(() -> service.onHandleWork(work));
    }

    @Test
    public void aFullLogIsArchivedUploadedAndDeleted() throws Exception {
        server.answer("/stat/postLog", "{\"errorCode\":200}");
        File archive = fullLogClosed("{\"event\":\"open\"}", "{\"event\":\"tap\"}");
        assertTrue(archive.isFile());
        runWork();

        assertEquals("/stat/postLog", server.getCalls().get(0).api);
        // The second logged line turning up in the posted params shows the file's contents were
        // sent, and after the 200 answer the archive must be gone.
        assertTrue(server.getCalls().get(0).params.toString().contains("{\"event\":\"tap\"}"));
        assertFalse(archive.exists());
    }

    @Test
    public void aLogTheServerRefusesIsKeptForTheNextUpload() throws Exception {
        // On a 500 answer the test expects exactly one call, with no retry, and the archive kept
        // on disk for a later upload.
        server.answer("/stat/postLog", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        File archive = fullLogClosed("{\"event\":\"open\"}", "{\"event\":\"tap\"}");
        runWork();

        assertEquals(1, server.getCalls().size());
        assertTrue(archive.isFile());
    }

    @Test
    public void postDeviceKeepsTheSessionAndTheServersStrategy() throws Exception {
        // The strategy holds one logType with two environments; only the presence of the wifi
        // entry in the stored text is checked.
        server.answer("/stat/postDevice", "{\"errorCode\":200,\"response\":{\"sessionId\":\"s-42\",\"uploadStrategy\":["
                + "{\"logType\":1,\"environments\":[{\"access\":\"none\",\"strategy\":1},{\"access\":\"wifi\",\"strategy\":1}]}]}}");
        // This work comes from a direct start with ACTION_POST_DEVICE_INFO, with no log file
        // involved; runWork takes it as usual.
        StatisticsIntentService.startService(org.robolectric.RuntimeEnvironment.getApplication(), StatisticsIntentService.ACTION_POST_DEVICE_INFO);
        runWork();

        assertEquals("/stat/postDevice", server.getCalls().get(0).api);
        assertEquals("s-42", StatisticsPreferences.getSessionId());
        assertTrue(StatisticsPreferences.getUploadStrategy().contains("\"access\":\"wifi\""));
    }
}
