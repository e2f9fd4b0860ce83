/*
 * Checks how FormEditActivity builds, fills and sends a general form. A form loaded by formId
 * turns its fields into inputs, which the test finds by walking the scroll view, and submit sends
 * values only once every required field is filled. A saved value loaded by formValueId can be
 * retried after an unreadable answer and shows read-only fields as text. When an image is deleted
 * in one of two image fields, the other field's grid is kept. The last test calls
 * FormDataHelper.transform directly, with no screen.
 */
package com.taltevo.android.modual.form.ui;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.modual.form.datahelper.FormDataHelper;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormEditActivityTest {

    /**
     * Depth-first walk that gathers EditText views in layout order, which the test treats as field
     * order; an EditText is not searched inside.
     */
    private static void collect(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Collects every view whose id is image_showcase, in layout order; a matched view is not
     * searched further, so nested matches are not counted.
     */
    private static void collectGrids(View view, List<View> into) {
        if (view.getId() == R.id.image_showcase) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectGrids(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void aLoadedFormIsFilledAndSubmittedOnlyWithItsRequiredField() throws Exception {
        StandInServer server = StandIn.start();
        server.answer("/admin/generalFormV2/getGeneralFormById", "{\"errorCode\":200,\"response\":{\"formOriginId\":9,\"organizationId\":1,"
                + "\"formFields\":[{\"fieldName\":\"姓名\",\"fieldType\":\"SINGLE_LINE_TEXT\",\"requiredFlag\":1},"
                + "{\"fieldName\":\"备注\",\"fieldType\":\"MULTI_LINE_TEXT\",\"requiredFlag\":0}]}}");
        server.answer("/generalFormV2/postGeneralFormValues", "{\"errorCode\":200,\"response\":{\"id\":77,\"formId\":9}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormEditActivity.class).putExtra("formId", 9L).putExtra("displayName", "报修");
        FormEditActivity screen = Robolectric.buildActivity(FormEditActivity.class, intent).setup().get();
        List<EditText> inputs = new ArrayList<>();
        // Fields arrive asynchronously, so the list is rebuilt on every poll until two inputs
        // exist.
        waitFor(() -> {
            inputs.clear();
            collect(screen.findViewById(R.id.scrollView), inputs);
            return inputs.size() == 2;
        }, 500);
        View submit = screen.findViewById(R.id.btn_submit);
        // Only the optional second field is filled, so the empty required first field must block
        // the submit.
        inputs.get(1).setText("尽快");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The single call is the form load, which shows that the blocked submit sent nothing.
        assertEquals(1, server.getCalls().size());

        inputs.get(0).setText("张三");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        submit.performClick();
        waitFor(() -> screen.isFinishing(), 500);
        StandInServer.Call post = server.getCalls().get(1);
        assertEquals("/generalFormV2/postGeneralFormValues", post.api);
        assertEquals("9", post.params.get("formId"));
        // Each value is posted as a JSON object with a text key under formFields[i].fieldValue, in
        // field order.
        assertEquals("{\"text\":\"张三\"}", post.params.get("formFields[0].fieldValue"));
        assertEquals("{\"text\":\"尽快\"}", post.params.get("formFields[1].fieldValue"));
    }

    @Test
    public void aRetryAfterABlockedLoadOfASavedValueLoadsTheValueAgain() throws Exception {
        StandInServer server = StandIn.start();
        // A plain-text 'busy' body is not the JSON the screen reads, so the load fails and
        // btn_navigator appears for a retry.
        server.answer("/generalFormV2/getGeneralFormValueById", "busy".getBytes(StandardCharsets.UTF_8), "text/plain");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormEditActivity.class).putExtra("formValueId", 15L);
        FormEditActivity screen = Robolectric.buildActivity(FormEditActivity.class, intent).setup().get();
        View retry = screen.findViewById(R.id.btn_navigator);
        waitFor(() -> retry.getVisibility() == View.VISIBLE, 500);
        retry.performClick();
        // The retry must repeat the same request with the same formValueId, 15.
        waitFor(() -> server.getCalls().size() == 2, 500);
        assertEquals("/generalFormV2/getGeneralFormValueById", server.getCalls().get(1).api);
        assertEquals("15", server.getCalls().get(1).params.get("formValueId"));
    }

    @Test
    public void aReadOnlyFieldShowsItsSavedValue() throws Exception {
        StandInServer server = StandIn.start();
        // fieldValue is itself a JSON string nested inside the response, and readonly is set to 1.
        server.answer("/generalFormV2/getGeneralFormValueById", "{\"errorCode\":200,\"response\":{\"id\":15,\"formId\":9,"
                + "\"formFields\":[{\"fieldName\":\"编号\",\"fieldType\":\"SINGLE_LINE_TEXT\",\"readonly\":1,"
                + "\"fieldValue\":\"{\\\"text\\\":\\\"A-7\\\"}\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormEditActivity.class).putExtra("formValueId", 15L);
        FormEditActivity screen = Robolectric.buildActivity(FormEditActivity.class, intent).setup().get();
        View form = screen.findViewById(R.id.scrollView);
        // A read-only field is expected to render its text in tv_text instead of an input.
        waitFor(() -> form.findViewById(R.id.tv_text) != null, 500);
        assertEquals("A-7", ((TextView) form.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void anImageDeletedInTheViewerOfOneFieldLeavesTheOtherField() throws Exception {
        StandInServer server = StandIn.start();
        // Both image fields share one saved value, so the two grids start out the same and only
        // the deletion tells them apart.
        String image = "\"fieldValue\":\"{\\\"files\\\":[{\\\"fileName\\\":\\\"p.jpg\\\",\\\"url\\\":\\\"http://127.0.0.1/p.jpg\\\"}]}\"";
        server.answer("/generalFormV2/getGeneralFormValueById", "{\"errorCode\":200,\"response\":{\"id\":15,\"formId\":9,\"formFields\":["
                + "{\"fieldName\":\"现场\",\"fieldType\":\"IMAGE\"," + image + "},{\"fieldName\":\"票据\",\"fieldType\":\"IMAGE\"," + image + "}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormEditActivity.class).putExtra("formValueId", 15L);
        FormEditActivity screen = Robolectric.buildActivity(FormEditActivity.class, intent).setup().get();
        List<View> grids = new ArrayList<>();
        waitFor(() -> {
            grids.clear();
            collectGrids(screen.findViewById(R.id.scrollView), grids);
            return grids.size() == 2;
        }, 500);
        // The ACTION_DOWN on the first grid's preview is what ties the following delete event to
        // that field.
        grids.get(0).findViewById(R.id.preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // An empty list of remaining images leaves the first field with none, so its grid hides
        // while the second grid stays visible.
        EventBus.getDefault().post(new DeleteImageEvent(new ArrayList<>()));
        assertEquals(View.GONE, grids.get(0).getVisibility());
        assertEquals(View.VISIBLE, grids.get(1).getVisibility());
    }

    @Test
    public void theMaximumOfASubFormWithoutRowsIsZero() {
        // With no rows under 明细, the maximum of its 金额 values is expected to come out as "0"
        // instead of failing.
        assertEquals("0", FormDataHelper.transform("empty-form", "math.max(${明细.金额})"));
    }
}
