/*
 * Covers the computer-to-phone step screens and the form upload screens. The step screens are
 * driven by EventBus posts after the scan tap; the upload screens are opened with a JSON
 * BusinessUploadInfo, fed a picked file through an activity result, and upload it to the server
 * before listing it and handing the full list back as JSON.
 */
package com.taltevo.android.scan.upload;

import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Files sent between the computer and the phone by scanning, and the file upload screens of a form.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanUploadScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UploadFileInfo file(String name) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFileName(name);
        info.setUri("cs://1/" + name);
        return info;
    }

    /**
     * Shared by the upload and download step screens: step text, scan tap, then two EventBus posts
     * drive the screen, and the assertions right after each post expect it to have reacted
     * already.
     */
    private static void stepsLeadToTheScanThenWaitAndCloseWithTheFiles(Class<? extends Activity> type, int step, int waiting) {
        Activity steps = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        TextView text = steps.findViewById(R.id.tv_step);
        assertEquals(steps.getString(step), text.getText().toString());
        steps.findViewById(R.id.btn_scan).performClick();
        assertTrue(shadowOf(steps).getNextStartedActivity().getComponent().getClassName().endsWith("CaptureActivity"));
        // A scan-id success switches the step text to the waiting string.
        EventBus.getDefault().post(new ScanUploadIdSucEvent());
        assertEquals(steps.getString(waiting), text.getText().toString());
        // File sync completion closes the screen.
        EventBus.getDefault().post(new SyncFileCompleteEvent(Collections.singletonList(file("a.pdf"))));
        assertTrue(steps.isFinishing());
    }

    @Test
    public void uploadAndDownloadStepsLeadToTheScanThenWaitAndClose() {
        stepsLeadToTheScanThenWaitAndCloseWithTheFiles(PcUploadStepActivity.class, R.string.pc_upload_step, R.string.pc_upload_waiting);
        stepsLeadToTheScanThenWaitAndCloseWithTheFiles(PcDownloadStepActivity.class, R.string.pc_download_step, R.string.pc_download_waiting);
    }

    /**
     * Serializes the info into the jsonString extra: title 附件, a limit of five, the given
     * extension filter, and a.pdf and b.pdf already listed.
     */
    private static <T extends FileUploadBaseActivity> T open(Class<T> type, String extensions) {
        BusinessUploadInfo info = new BusinessUploadInfo();
        info.setTitle("附件");
        info.setLimitCount(5);
        info.setFileExtension(extensions);
        info.setInfos(new ArrayList<>(List.of(file("a.pdf"), file("b.pdf"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("jsonString", GsonHelper.toJson(info));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps add, expects a GET_CONTENT chooser, then answers it with RESULT_OK and the file's URI
     * as the chosen item.
     */
    private static void pick(Activity screen, File file) {
        screen.findViewById(R.id.btn_add).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void filePickedIsUploadedAddedAndHandedBackWithTheOthers() throws Exception {
        // The upload answer gives the new file's content uri, which must come back in the result.
        server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/c.pdf\",\"url\":\"http://files/c.pdf\"}}");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.pdf");
        Files.write(picked.toPath(), "pdf".getBytes(StandardCharsets.UTF_8));
        FileUploadActivity screen = open(FileUploadActivity.class, null);
        assertEquals("附件", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView list = screen.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        pick(screen, picked);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("c.pdf", list.getAdapter().getItem(2));
        // The server must receive the picked file's bytes in the file part of the upload.
        assertEquals("pdf", new String(server.getCalls().get(0).files.get("file"), StandardCharsets.UTF_8));

        screen.findViewById(R.id.btn_confirm).performClick();
        // The result is the full list as a JSON array under jsonString: the two given files, then
        // the uploaded one.
        UploadFileInfo[] back = GsonHelper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("jsonString"), UploadFileInfo[].class);
        assertEquals(3, back.length);
        assertEquals("cs://1/c.pdf", back[2].getUri());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dialogRefusesAFileOfAnotherExtensionAndRemovesATappedOne() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.txt");
        Files.write(picked.toPath(), "txt".getBytes(StandardCharsets.UTF_8));
        FileUploadDialogActivity screen = open(FileUploadDialogActivity.class, "pdf,doc");
        pick(screen, picked);
        // c.txt is refused with the unsupported message naming the allowed extensions, and nothing
        // is uploaded.
        assertEquals(screen.getString(R.string.file_upload_unsupported, "pdf,doc"), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getCalls().isEmpty());

        ListView list = screen.findViewById(R.id.list_view);
        // Tapping the first entry in this dialog screen removes a.pdf, leaving b.pdf.
        shadowOf(list).performItemClick(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("b.pdf", list.getAdapter().getItem(0));
    }
    @Test
    public void aFileUploadedStaysListedWhenTheScreenIsRecreated() throws Exception {
        server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/c.pdf\",\"url\":\"http://files/c.pdf\"}}");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.pdf");
        Files.write(picked.toPath(), "pdf".getBytes(StandardCharsets.UTF_8));
        // The activity from open() only supplies the intent; a controller is needed for
        // recreate().
        ActivityController<FileUploadActivity> screen = Robolectric.buildActivity(FileUploadActivity.class, open(FileUploadActivity.class, null).getIntent()).setup();
        pick(screen.get(), picked);
        await(() -> ((ListView) screen.get().findViewById(R.id.list_view)).getAdapter().getCount() == 3);

        // recreate() destroys and rebuilds the activity, so the third entry must survive through
        // saved state, since the intent lists only two.
        screen.recreate();
        ListView list = screen.get().findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("c.pdf", list.getAdapter().getItem(2));
    }
}
