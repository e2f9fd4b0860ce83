/*
 * Robolectric tests for the monthly card application flow. The flow runs from the card type list,
 * through the application form and the agreement, to the licence upload screen, plus the screen
 * for typing in a car model. Each test starts a local server with StandIn.start() and registers
 * answers for the endpoints it needs. It then starts a screen from a bare BaseFragmentActivity and
 * takes the next started intent to build the following screen. Request parameters are read back
 * from the server to check what the screens sent.
 */
package com.taltevo.android.vendor.modual.park.apply;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.call;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.called;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleScreensTest;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The monthly card application: the card type choice, the application form, its agreement and the
 * typed-in car model.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyScreensTest {

    /**
     * Lot JSON shared by the tests. Its "data" array is what the agreement screen passes on as the
     * "licenses" extra, as the agreement test checks.
     */
    private static final String LOT = "{\"id\":11,\"name\":\"东区停车场\",\"flowMode\":3,\"data\":[\"行驶证\",\"驾驶证\"]}";

    private StandInServer server;
    private BaseFragmentActivity from;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown, so answers and recorded calls never leak
        // between tests.
        server = StandIn.start();
        from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the intent the opener last started and checks that it targets the expected class. It
     * then builds and sets up that activity from the same intent, so the new screen sees exactly
     * the extras the opener put in.
     */
    private <T extends Activity> T next(Activity opener, Class<T> type) {
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cardTypeChoiceListsTheTypesAndOpensTheFormForThePickedOne() {
        ApplyCardChooseActivity.actionActivity(from, "[{\"cardTypeId\":\"A\",\"cardTypeName\":\"白天卡\"},"
                + "{\"cardTypeId\":\"B\",\"cardTypeName\":\"全天卡\"}]", "请按实际用途选择", LOT, "粤B12345", (byte) 1);
        ApplyCardChooseActivity choose = next(from, ApplyCardChooseActivity.class);
        ListView list = choose.findViewById(R.id.list);
        // Two card types give three rows, so the adapter adds one row after the types; the
        // one-type test shows a tap on that extra row opens nothing.
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second type, so the form intent must carry its id "B" and the plate
        // passed in.
        shadowOf(list).performItemClick(1);
        Intent form = shadowOf(choose).getNextStartedActivity();
        assertEquals(ApplyCardActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("B", form.getStringExtra("cardTypeId"));
        assertEquals("粤B12345", form.getStringExtra("plateNumber"));
    }

    @Test
    public void aTapOnTheTipBelowTheCardTypesOpensNothing() {
        ApplyCardChooseActivity.actionActivity(from, "[{\"cardTypeId\":\"A\",\"cardTypeName\":\"白天卡\"}]",
                "请按实际用途选择", LOT, "粤B12345", (byte) 1);
        ApplyCardChooseActivity choose = next(from, ApplyCardChooseActivity.class);
        shadowOf((ListView) choose.findViewById(R.id.list)).performItemClick(1);
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    /**
     * Registers the card config answer before the form starts, because the form requests it while
     * opening. It then waits until the server has seen that call. The agreement URL in the answer
     * is the one later handed to the agreement screen.
     */
    private ApplyCardActivity openForm() throws Exception {
        server.answer("/parking/getParkingRequestCardConfig", "{\"errorCode\":200,\"response\":"
                + "{\"cardAgreementFlag\":1,\"cardAgreementUrl\":\"" + server.getUrl() + "/agreement\"}}");
        ApplyCardActivity.actionActivity(from, LOT, "粤B12345", "A", (byte) 1);
        ApplyCardActivity form = next(from, ApplyCardActivity.class);
        // The config request is asynchronous, so waiting here keeps later assertions from racing
        // it.
        await(() -> called(server, "/parking/getParkingRequestCardConfig"));
        return form;
    }

    /**
     * Reads the private mKeyboardUtil field by reflection, because the plate is entered through
     * that keyboard helper rather than a plain view. Renaming the field makes this throw
     * NoSuchFieldException.
     */
    private static KeyboardNumberUtil keyboard(ApplyCardActivity form) throws Exception {
        java.lang.reflect.Field field = ApplyCardActivity.class.getDeclaredField("mKeyboardUtil");
        field.setAccessible(true);
        return (KeyboardNumberUtil) field.get(form);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void applicationFormChecksThePlateWithTheServerAndLeadsToTheAgreement() throws Exception {
        // Both plate checks are answered with empty lists, so no existing request or card stops
        // the form from going on to the agreement.
        server.answer("/parking/listParkingCardRequests", "{\"errorCode\":200,\"response\":{\"requests\":[]}}");
        server.answer("/parking/getParkingCards", "{\"errorCode\":200,\"response\":[]}");
        ApplyCardActivity form = openForm();
        assertEquals("东区停车场", ((TextView) form.findViewById(R.id.tv_parking_lot)).getText().toString());
        hasLabel(form, R.id.brand_container, R.string.park_car_brand);
        // Posts on the default EventBus, which the form is subscribed to. Brand and series are
        // shown joined by one space.
        EventBus.getDefault().post(new GetBrandEvent("大众", "朗逸", 5L));
        assertEquals("大众 朗逸", ((TextView) form.findViewById(R.id.tv_brand)).getText().toString());

        form.findViewById(R.id.btn_apply).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts the plate check. The next screen opens only after the server
        // answers, hence the wait that follows.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("粤B12345", call(server, "/parking/listParkingCardRequests").params.get("plateNumber"));
        Intent agreement = shadowOf(form).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // Only the series name, not the brand, travels to the agreement screen.
        assertEquals("朗逸", agreement.getStringExtra("carSeriesName"));
        assertEquals(server.getUrl() + "/agreement", agreement.getStringExtra("cardAgreement"));
    }

    @Test
    public void anEmptyPlateIsRefusedBeforeAnythingIsSent() throws Exception {
        ApplyCardActivity form = openForm();
        // Clearing the plate makes the form show a toast and send no plate check at all.
        keyboard(form).setText("");
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals(form.getString(R.string.please_enter_license_plate_number), ShadowToast.getTextOfLatestToast());
        assertFalse(called(server, "/parking/listParkingCardRequests"));
    }

    @Test
    public void agreementGoesOnToTheLicenceUploadsTheLotAsks() {
        Bundle bundle = new Bundle();
        bundle.putString("json", LOT);
        bundle.putString("plateNumber", "粤B12345");
        bundle.putString("cardAgreement", server.getUrl() + "/agreement");
        AgreementActivity.actionActivity(from, bundle);
        AgreementActivity agreement = next(from, AgreementActivity.class);
        // Runs pending main-looper work so the agreement screen has finished its posted setup
        // before the apply tap.
        shadowOf(Looper.getMainLooper()).idle();
        agreement.findViewById(R.id.btn_apply).performClick();
        Intent upload = shadowOf(agreement).getNextStartedActivity();
        assertEquals(UploadLicenseActivity.class.getName(), upload.getComponent().getClassName());
        // The licence list equals the lot JSON's "data" array in order, so the upload screen asks
        // for exactly those two documents.
        assertEquals(new ArrayList<>(Arrays.asList("行驶证", "驾驶证")), upload.getStringArrayListExtra("licenses"));
        assertEquals("粤B12345", upload.getStringExtra("plateNumber"));
    }

    @Test
    public void addModelPostsTheTypedBrandAndSeriesAndNeedsBoth() {
        AddModelActivity.actionActivity(from);
        AddModelActivity model = next(from, AddModelActivity.class);
        ((EditText) model.findViewById(R.id.et_brand)).setText("大众");
        model.findViewById(R.id.btn_confirm).performClick();
        // With only the brand filled in, confirming is refused with this toast and no event is
        // posted.
        assertEquals("请输入车系", ShadowToast.getTextOfLatestToast());

        ((EditText) model.findViewById(R.id.et_car_series)).setText("朗逸");
        // Lets two seconds of scheduled main-looper time pass between the first and the second
        // confirm tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Registered only around the click. The finally block unregisters it even if the click
        // throws, so the default bus, shared by all tests, keeps no stale subscriber.
        VehicleScreensTest.BrandListener listener = new VehicleScreensTest.BrandListener();
        EventBus.getDefault().register(listener);
        try {
            model.findViewById(R.id.btn_confirm).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals("朗逸", listener.name());
        // After posting the brand event the screen closes itself.
        assertTrue(model.isFinishing());
    }
}
