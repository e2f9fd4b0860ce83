/*
 * Checks the face tab of AccesscontrolActivity and the face-door page FaceAccessFragment hosted in
 * FragmentLaunch. answer(status) primes the photo list with photo 7's syncStatus varied and photo
 * 6 at 1, and the tests expect that status to decide which child page FaceAccessFragment1 shows
 * and whether the face-door page shows the upload prompt or the have-photo layout. Pages and child
 * fragments are attached after the screen starts, so the waits scan the fragment managers until
 * the expected fragment has a view.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment2;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment4;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.MykeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShotFaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face tab of the access-control screen and the face-door page. */
@RunWith(RobolectricTestRunner.class)
public class FaceAccessFragmentsTest {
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

    private void answer(int status) {
        standIn.server.answer(API, "{\"errorCode\":200,\"response\":{\"listPhoto\":["
                + "{\"id\":7,\"imgUrl\":\"http://127.0.0.1:1/face7.jpg\",\"syncStatus\":" + status + "},{\"id\":6,\"syncStatus\":1}]}}");
    }

    @Test
    public void theFaceTabShowsThePageOfThePhotosStatus() throws Exception {
        // Status 2 on photo 7 is expected to lead to AccessControlFaceStatusFragment2.
        answer(2);
        AccesscontrolActivity screen = Robolectric.buildActivity(AccesscontrolActivity.class,
                StandIn.route("zl://access-control/index?isSupportQR=1&isSupportFace=1")).setup().get();
        ZLTabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Tab 1 is the face tab; selecting it adds FaceAccessFragment1.
        tabs.getTabLayout().getTabAt(1).select();
        // The wait needs a created view as well, since a child that is added but not yet created
        // would pass a type check alone.
        StandIn.waitFor(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page instanceof FaceAccessFragment1) {
                    for (Fragment child : page.getChildFragmentManager().getFragments()) {
                        if (child instanceof AccessControlFaceStatusFragment2 && child.getView() != null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void twoFailedPhotosShowTheFailurePage() throws Exception {
        // Both photos at syncStatus 3 are expected to lead to AccessControlFaceStatusFragment4.
        standIn.server.answer(API, "{\"errorCode\":200,\"response\":{\"listPhoto\":[{\"id\":7,\"syncStatus\":3},{\"id\":6,\"syncStatus\":3}]}}");
        AccesscontrolActivity screen = Robolectric.buildActivity(AccesscontrolActivity.class,
                StandIn.route("zl://access-control/index?isSupportQR=1&isSupportFace=1")).setup().get();
        ((ZLTabLayout) screen.findViewById(R.id.tab_layout)).getTabLayout().getTabAt(1).select();
        StandIn.waitFor(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page instanceof FaceAccessFragment1) {
                    for (Fragment child : page.getChildFragmentManager().getFragments()) {
                        if (child instanceof AccessControlFaceStatusFragment4 && child.getView() != null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }

    /**
     * Each call builds a new FragmentLaunch with FaceAccessFragment and no arguments, so the page
     * loads again with whatever answer is current.
     */
    private FragmentLaunch startFacePage() {
        return Robolectric.buildActivity(FragmentLaunch.class,
                FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(), FaceAccessFragment.class.getName(), null)).setup().get();
    }

    @Test
    public void theFaceDoorPageOffersAnUploadUntilAPhotoIsAccepted() throws Exception {
        // Status 0 is expected to show the no-photo tip and hide layout_have_photo.
        answer(0);
        FragmentLaunch none = startFacePage();
        StandIn.waitFor(() -> ((TextView) none.findViewById(R.id.txt_tip)).getText().toString().equals("未上传人脸图像，上传后才可使用人脸开门"));
        assertEquals(View.GONE, none.findViewById(R.id.layout_have_photo).getVisibility());
        none.findViewById(R.id.btn_setting).performClick();
        // The upload button starts ShotFaceActivity for a result, so the Intent is read with
        // forResult rather than next.
        assertEquals(ShotFaceActivity.class.getName(), StandIn.forResult(none).getComponent().getClassName());

        // Status 1 is answered before the second page so it shows the have-photo layout instead.
        answer(1);
        FragmentLaunch accepted = startFacePage();
        StandIn.waitFor(() -> accepted.findViewById(R.id.layout_have_photo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, accepted.findViewById(R.id.layout_no_photo).getVisibility());
        accepted.findViewById(R.id.tv_see).performClick();
        assertNotNull(StandIn.nextOf(accepted, MykeyActivity.class));
    }
}
