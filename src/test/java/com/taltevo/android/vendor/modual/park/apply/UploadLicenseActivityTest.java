/*
 * Robolectric test of the licence upload step when the lot asks for a single licence. The test
 * opens the upload screen with the extras the application form would pass, then picks a picture
 * through the item dialog and PicturePicker. It submits the card request, then follows the success
 * screen to the flow case detail. The server answers the upload with a URI that must appear in the
 * card request, and answers the request with the flow case id that travels on. A default
 * uncaught-exception handler collects throws from any thread so the test can check that no
 * background upload failed.
 */
package com.taltevo.android.vendor.modual.park.apply;

import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The licence upload step of a card application: the picture picked is uploaded and the card is
 * requested with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLicenseActivityTest {

    private StandInServer server;
    /**
     * Filled from whatever thread throws, while the test thread reads it, hence a copy-on-write
     * list.
     */
    private final List<Throwable> thrown = new CopyOnWriteArrayList<>();
    /**
     * The previous default handler, kept so tearDown can put it back and later tests see normal
     * crash handling.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onlyLicencePictureIsUploadedAndTheCardRequestedWithIt() throws Exception {
        // The "uri" in this answer is what the card request must carry, as checked further down.
        server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/licence.jpg\",\"url\":\"http://files/licence.jpg\"}}");
        // flowCaseId 31 here is the id that appears on the success screen and on the flow case
        // detail intent.
        server.answer("/parking/requestParkingCard", "{\"errorCode\":200,\"response\":{\"id\":7,\"flowCaseId\":31}}");
        // Storage permission is granted up front so that choosing a picture opens the picker
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSION_STORAGE);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // As the application form hands on to the uploads when the lot asks for one licence.
        Bundle bundle = new Bundle();
        bundle.putString("json", "{\"id\":11,\"name\":\"东区停车场\",\"data\":[\"business\"]}");
        bundle.putString("plateNumber", "粤B12345");
        bundle.putString("name", "张三");
        bundle.putString("cardTypeId", "A");
        bundle.putSerializable("addressId", 0L);
        bundle.putStringArrayList("licenses", new ArrayList<>(Collections.singletonList("business")));
        // With one licence and index 1 this is the last page, so the button reads "提交" and the
        // back picture area is hidden.
        bundle.putInt("index", 1);
        bundle.putInt("progress_visible", View.GONE);
        UploadLicenseActivity.actionActivity(from, bundle, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        UploadLicenseActivity upload = Robolectric.buildActivity(UploadLicenseActivity.class, intent).setup().get();
        Button next = upload.findViewById(R.id.btn_next_step);
        assertEquals("提交", next.getText().toString());
        assertEquals(View.GONE, upload.findViewById(R.id.back_container).getVisibility());
        View front = upload.findViewById(R.id.front_container);
        // Waits until layout has given the front area a size before tapping it.
        await(() -> front.getHeight() > 0);
        assertEquals("添加照片", ((TextView) upload.findViewById(R.id.tv_front)).getText().toString());

        front.performClick();
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.layout_items);
        // The first entry of the choice dialog opens PicturePicker.
        items.getChildAt(0).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals(PicturePicker.class.getName(), picker.getComponent().getClassName());
        // The picker tells the screen where to write its output. The test writes three bytes there
        // so a real file exists when the result comes back.
        File picture = new File(picker.getStringExtra("output_path"));
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), "jpg".getBytes(StandardCharsets.UTF_8));
        // The result intent is empty, so the screen takes the picture from the output path it
        // chose, not from the result data.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertTrue(next.isEnabled());

        next.performClick();
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        // The request goes out only after the picture upload has answered, so its parameters hold
        // the URI from the upload answer.
        StandInServer.Call request = call(server, "/parking/requestParkingCard");
        assertEquals("粤B12345", request.params.get("plateNumber"));
        assertTrue(request.params.toString().contains("cs://1/licence.jpg"));
        Intent success = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(31L, success.getLongExtra("flowCaseId", 0));
        // The upload screen finishes once the success screen is started.
        assertTrue(upload.isFinishing());

        UploadSuccessActivity done = Robolectric.buildActivity(UploadSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btn_flow_case).performClick();
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(FlowCaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31L, detail.getLongExtra(FlowCaseDetailActivity.FLOW_CASE_ID, 0));
        // The detail screen is opened as the applier of the flow case.
        assertEquals(FlowUserType.APPLIER.getCode(), detail.getStringExtra(FlowCaseDetailActivity.FLOW_USER_TYPE));
        // No upload, the back one with no picture included, throws on its thread.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }
}
