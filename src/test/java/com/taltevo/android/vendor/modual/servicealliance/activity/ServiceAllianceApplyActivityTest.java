/*
 * Opens the service request screen the way a provider's detail page does, then fills the fields
 * built from the custom request template. setUp answers the template with a required contact field
 * and an optional remark; one test swaps in a number field instead. start launches the screen from
 * a plain activity and waits until exactly two EditTexts exist. The tests check the title taken
 * from buttonTitle, the requestJson built from field names and the entered text, the provider and
 * category ids sent, a number field sent without quotes, and an empty required field refused with
 * a toast.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceAllianceApplyActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // requiredFlag 1 makes only the first field required, and the refusal test depends on
        // that; dtos order sets the order of the fields on screen.
        server.answer("/yellowPage/getCustomRequestTemplate", "{\"errorCode\":200,\"response\":{\"buttonTitle\":\"预约服务\",\"dtos\":["
                + "{\"fieldName\":\"name\",\"fieldDisplayName\":\"联系人\",\"fieldContentType\":\"text\",\"fieldType\":\"string\",\"requiredFlag\":1},"
                + "{\"fieldName\":\"remark\",\"fieldDisplayName\":\"备注\",\"fieldContentType\":\"text\",\"fieldType\":\"string\",\"requiredFlag\":0}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects every EditText under view depth-first in child order, including ones nested in
     * groups. As a result, list index 0 is the first template field as laid out.
     */
    private static void editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** As a provider's detail page opens it: the provider as JSON and the service type. */
    private ServiceAllianceApplyActivity start(List<EditText> fields) throws Exception {
        android.app.Activity detail = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // id 61 and categoryId 22 in this provider JSON are what the apply request later sends as
        // serviceAllianceId and categoryId. 1L is passed as the service type.
        ServiceAllianceApplyActivity.actionActivity(detail, "{\"id\":61,\"ownerId\":7,\"categoryId\":22,\"templateType\":\"apply\",\"name\":\"家政公司\"}", 1L);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ServiceAllianceApplyActivity screen = Robolectric.buildActivity(ServiceAllianceApplyActivity.class, intent).setup().get();
        View content = screen.findViewById(R.id.layout_content);
        // The list is cleared on every poll because each check collects the fields again. Without
        // clearing, entries would pile up and the size would pass 2 and never equal it.
        waitFor(() -> {
            fields.clear();
            editTexts(content, fields);
            return fields.size() == 2;
        });
        return screen;
    }

    @Test
    public void theTemplatesFieldsAreFilledAndSent() throws Exception {
        List<EditText> fields = new ArrayList<>();
        ServiceAllianceApplyActivity screen = start(fields);
        assertEquals("预约服务", screen.getTitle().toString());
        fields.get(0).setText("王五");
        fields.get(1).setText("周末上门");
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> server.getCalls().stream().anyMatch(c -> c.api.equals("/yellowPage/addCustomRequest")));
        StandInServer.Call call = StandIn.firstCall(server, "/yellowPage/addCustomRequest");
        // Keys come from each field's fieldName and values from the entered text, in template
        // order.
        assertEquals("{\"name\":\"王五\",\"remark\":\"周末上门\"}", call.params.get("requestJson"));
        assertEquals("61", call.params.get("serviceAllianceId"));
        assertEquals("22", call.params.get("categoryId"));
    }

    @Test
    public void aNumberFieldIsSentAsANumber() throws Exception {
        // The second field has fieldType number, so the entered "3" is expected as the bare JSON
        // number 3 in requestJson.
        server.answer("/yellowPage/getCustomRequestTemplate", "{\"errorCode\":200,\"response\":{\"buttonTitle\":\"预约服务\",\"dtos\":["
                + "{\"fieldName\":\"name\",\"fieldDisplayName\":\"联系人\",\"fieldContentType\":\"text\",\"fieldType\":\"string\",\"requiredFlag\":1},"
                + "{\"fieldName\":\"people\",\"fieldDisplayName\":\"人数\",\"fieldContentType\":\"text\",\"fieldType\":\"number\",\"requiredFlag\":0}]}}");
        List<EditText> fields = new ArrayList<>();
        ServiceAllianceApplyActivity screen = start(fields);
        fields.get(0).setText("王五");
        fields.get(1).setText("3");
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> server.getCalls().stream().anyMatch(c -> c.api.equals("/yellowPage/addCustomRequest")));
        assertEquals("{\"name\":\"王五\",\"people\":3}", StandIn.firstCall(server, "/yellowPage/addCustomRequest").params.get("requestJson"));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefused() throws Exception {
        List<EditText> fields = new ArrayList<>();
        ServiceAllianceApplyActivity screen = start(fields);
        // Only the optional remark is filled, leaving the required contact field empty.
        fields.get(1).setText("周末上门");
        screen.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected message is the required field's fieldDisplayName 联系人 followed by 必填.
        assertEquals("联系人必填", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getCalls().stream().noneMatch(c -> c.api.equals("/yellowPage/addCustomRequest")));
    }
}
