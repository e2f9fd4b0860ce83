/*
 * Drives the face-photo screens under Robolectric, with scripted answers to the photo-list
 * request. AccessControlFaceStatusActivity shows one page fragment chosen from that answer. In
 * these tests the first listed photo's sync status picks the page: 0 gives the consent page and 1
 * through 5 give AccessControlFaceStatusFragment1 through 5, whatever the second photo's status
 * is. The tests follow each page's buttons to ShotFaceActivity, MyKeysActivity, another page or
 * finishing. They also walk ShotFaceActivity through taking, uploading and submitting a photo.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.utils.Stash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

/** The face-photo status screen (zl://face-recognition/index) and the page of each photo status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceStatusTest {
    /**
     * The photo-list path that answer scripts and that every status test depends on.
     */
    private static final String API = "/aclink/listFacialRecognitionPhotoByUser";
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    /**
     * Builds two photos, ids 7 then 6, with the given sync statuses. The page shown follows the
     * first one; for example, answer(1, 2) still shows the accepted page.
     */
    private void answer(int status, int status2) {
        standIn.server.answer(API, "{\"errorCode\":200,\"response\":{\"uploadIntro\":\"https://intro.example/face\",\"listPhoto\":["
                + "{\"id\":7,\"syncStatus\":" + status + ",\"createTime\":\"2026-12-01T10:30:00Z\"},"
                + "{\"id\":6,\"syncStatus\":" + status2 + ",\"createTime\":\"2026-11-01T09:00:00Z\"}]}}");
    }

    /**
     * Opens the status screen through its route, whose percent-encoded displayName becomes the
     * title. Then polls until the requested page is visible with a view.
     */
    private AccessControlFaceStatusActivity start(Class<? extends Fragment> page) throws Exception {
        Intent intent = StandIn.route("zl://face-recognition/index?displayName=%E4%BA%BA%E8%84%B8%E8%AF%86%E5%88%AB");
        AccessControlFaceStatusActivity screen = Robolectric.buildActivity(AccessControlFaceStatusActivity.class, intent).setup().get();
        StandIn.waitFor(() -> shown(screen, page) != null);
        return screen;
    }

    private static <T extends Fragment> T shown(AccessControlFaceStatusActivity screen, Class<T> page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Matches the exact class only, not a subclass. Pages that are hidden or have no view
            // yet are skipped, so a page left hidden in the manager does not count.
            if (page == fragment.getClass() && !fragment.isHidden() && fragment.getView() != null) {
                return page.cast(fragment);
            }
        }
        return null;
    }

    private static String started(AccessControlFaceStatusActivity screen) throws InterruptedException {
        // The class name of the activity the screen started for a result.
        return StandIn.forResult(screen).getComponent().getClassName();
    }

    @Test
    public void noPhotoYetAsksConsentBeforeTheCameraOpens() throws Exception {
        answer(0, 0);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment.class);
        assertEquals("人脸识别", screen.getTitle().toString());
        View upload = screen.findViewById(R.id.btn_upload);
        // Upload stays disabled until the consent box is checked.
        assertFalse(upload.isEnabled());
        ((CompoundButton) screen.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(upload.isEnabled());
        upload.performClick();
        assertEquals(ShotFaceActivity.class.getName(), started(screen));
    }

    @Test
    public void anAcceptedPhotoShowsItsTimeAndLinksToTheDoorsAndARetake() throws Exception {
        answer(1, 1);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment1.class);
        // The upload-time text is filled in after the page appears, so the test polls for its
        // prefix.
        StandIn.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_upload_time)).getText().toString().startsWith("上传时间:2026"));
        TextView doors = screen.findViewById(R.id.tv_support_doors);
        assertEquals("支持的门禁", doors.getText().toString());
        doors.performClick();
        // The door link starts MyKeysActivity normally, while the retake starts ShotFaceActivity
        // for a result.
        assertEquals(MyKeysActivity.class.getName(), StandIn.next(screen).getComponent().getClassName());
        TextView retake = screen.findViewById(R.id.tv_retake);
        assertEquals("重新拍摄", retake.getText().toString());
        retake.performClick();
        assertEquals(ShotFaceActivity.class.getName(), started(screen));
    }

    @Test
    public void anAcceptedPhotoWithAnotherInCheckingShowsTheAcceptedPage() throws Exception {
        answer(1, 2);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment1.class);
        // The test treats a non-null mUploadIntro as the sign that the page has handled the
        // answer, so the check after it sees the loaded page.
        StandIn.waitFor(() -> ReflectionHelpers.getField(shown(screen, AccessControlFaceStatusFragment1.class), "mUploadIntro") != null);
        assertEquals("支持的门禁", ((TextView) screen.findViewById(R.id.tv_support_doors)).getText().toString());
    }

    @Test
    public void aPhotoInCheckingRefreshesToTheAcceptedPage() throws Exception {
        answer(2, 1);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment2.class);
        // the checking page loads the photos once itself: its answer is handled before the photo is accepted
        StandIn.waitFor(() -> ReflectionHelpers.getField(shown(screen, AccessControlFaceStatusFragment2.class), "mUploadIntro") != null);
        // Swapped only after the checking page's own load, so the accepted status can come only
        // from the refresh.
        answer(1, 1);
        screen.findViewById(R.id.btn_refresh).performClick();
        StandIn.waitFor(() -> shown(screen, AccessControlFaceStatusFragment1.class) != null);
    }

    @Test
    public void aFailedCheckWithAnAcceptedPhotoIsAcknowledgedOnce() throws Exception {
        // Set to false first, so the test shows that the finish button is what stores true.
        Stash.put("is_i_know", false);
        answer(3, 1);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment3.class);
        // Acknowledging the failed check moves to the accepted page and stores is_i_know as true.
        screen.findViewById(R.id.btn_finish).performClick();
        StandIn.waitFor(() -> shown(screen, AccessControlFaceStatusFragment1.class) != null);
        assertTrue(Stash.getBoolean("is_i_know", false));
    }

    @Test
    public void aFailedCheckOffersANewPhoto() throws Exception {
        answer(4, 1);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment4.class);
        View divider = screen.findViewById(R.id.dash_divider);
        // Polls until the page is laid out: the dashed divider is one pixel high and the upload
        // button is shown.
        StandIn.waitFor(() -> divider.getHeight() == 1 && screen.findViewById(R.id.btn_upload).isShown());
        screen.findViewById(R.id.btn_upload).performClick();
        assertEquals(ShotFaceActivity.class.getName(), started(screen));
    }

    @Test
    public void aNewPhotoFetchesTheStatusAgain() throws Exception {
        answer(0, 0);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment.class);
        ((CompoundButton) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.btn_upload).performClick();
        Intent shot = StandIn.forResult(screen);
        // The answer changes between the shot and its result, so the page shown after RESULT_OK
        // must come from a fresh fetch.
        answer(2, 1);
        // RESULT_OK with no data intent is enough to reach the checking page.
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> shown(screen, AccessControlFaceStatusFragment2.class) != null);
    }

    @Test
    public void theLastPageClosesTheScreen() throws Exception {
        // Status 5 shows the last page, whose finish button closes the whole activity.
        answer(5, 1);
        AccessControlFaceStatusActivity screen = start(AccessControlFaceStatusFragment5.class);
        screen.findViewById(R.id.btn_finish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShotFaceIsConfirmedUploadedAndSubmittedForReview() throws Exception {
        // The camera permission is granted first. The /upload answer supplies the uri that the
        // later submission must carry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        standIn.server.answer("/upload", "{\"errorCode\":200,\"response\":{\"uri\":\"cs://1/face9.jpg\",\"url\":\"http://files.example/face9.jpg\"}}");
        ShotFaceActivity screen = Robolectric.buildActivity(ShotFaceActivity.class, StandIn.route("zl://face-recognition/home")).setup().get();
        assertEquals("点击拍摄", ((TextView) screen.findViewById(R.id.tips1)).getText().toString());
        SurfaceView surface = screen.findViewById(R.id.surfaceview);
        // The surface is reported as created by hand, and the screen's camera is then read from
        // its mCamera field.
        screen.surfaceCreated(surface.getHolder());
        Camera camera = ReflectionHelpers.getField(screen, "mCamera");

        screen.findViewById(R.id.btn_shot).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The JPEG callback handed to the camera is read back and called with a 480 by 800 JPEG,
        // in place of a real capture.
        Camera.PictureCallback taken = ReflectionHelpers.getField(camera, "mJpegCallback");
        taken.onPictureTaken(jpeg.toByteArray(), camera);
        assertEquals("确认图像", ((TextView) screen.findViewById(R.id.tips1)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_confirm).getVisibility());

        screen.findViewById(R.id.btn_confirm).performClick();
        // Confirming uploads the file and then submits its uri. The test polls until the submit
        // call is recorded and an AlertDialog is showing.
        StandIn.waitFor(() -> standIn.called("/aclink/setFacialRecognitionPhoto") && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(standIn.call("/upload").files.size() > 0);
        // The submitted imgUri is the uri from the /upload answer, not its url.
        assertEquals("cs://1/face9.jpg", standIn.call("/aclink/setFacialRecognitionPhoto").params.get("imgUri"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the result code and finishing are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anInterruptedCameraRequestIsTakenAsADenial() throws Exception {
        ShotFaceActivity screen = Robolectric.buildActivity(ShotFaceActivity.class, StandIn.route("zl://face-recognition/home")).setup().get();
        // Empty permission and result arrays, as Android delivers for an interrupted request, are
        // treated as a denial with the toast.
        screen.onRequestPermissionsResult(4, new String[0], new int[0]);
        assertEquals("请打开相机权限", ShadowToast.getTextOfLatestToast());
    }
}
