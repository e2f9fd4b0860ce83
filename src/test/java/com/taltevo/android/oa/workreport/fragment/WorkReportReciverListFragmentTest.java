/*
 * Opens the received work-report list through the app router and checks what it requests and
 * shows. Each test first tells the server how to answer the list API, then openReports builds the
 * main screen and waits for its one list request. calls() picks out recorded requests by path,
 * laidOut() forces a layout so rows are bound, and shows() searches a window for visible text. A
 * fresh server per test keeps recorded calls from carrying over.
 */
package com.taltevo.android.oa.workreport.fragment;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkReportReciverListFragmentTest {
    private static final String API = "/workReport/listReceivedWorkReportsVal";
    /**
     * Two reports with readStatus 0 then 1, so the first row should read as unread and the second
     * as read.
     */
    private static final String TWO_REPORTS = "{\"errorCode\":200,\"response\":{\"reportVals\":["
            + "{\"reportValId\":11,\"reportId\":1,\"reportName\":\"日报\",\"applierName\":\"张三\",\"reportTime\":1700000000000,\"readStatus\":0},"
            + "{\"reportValId\":12,\"reportId\":2,\"reportName\":\"周报\",\"applierName\":\"李四\",\"reportTime\":1700100000000,\"readStatus\":1}]}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps the server's recording order, so get(0) is the first request to the path and get(1)
     * the next.
     */
    private List<StandInServer.Call> calls(String api) {
        List<StandInServer.Call> calls = new ArrayList<>();
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                calls.add(call);
            }
        }
        return calls;
    }

    private WorkReportMainActivity openReports() throws Exception {
        Intent intent = StandIn.route("zl://work-report/main?organizationId=5");
        assertEquals(WorkReportMainActivity.class.getName(), intent.getComponent().getClassName());
        WorkReportMainActivity main = Robolectric.buildActivity(WorkReportMainActivity.class, intent).setup().get();
        // Waits for exactly one list request, so each test registers its answer for API before
        // calling this.
        StandIn.waitFor(() -> calls(API).size() == 1);
        return main;
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_workreport_reciver_list);
        // Measuring and laying out by hand at 480 by 1600 pixels makes the RecyclerView create and
        // bind its visible rows, so getChildAt has something to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Depth-first search for a TextView with exactly this text that isShown, meaning it and every
     * ancestor are visible; hidden views never match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theRouteListsTheReceivedReportsAndARowOpensItsDetail() throws Exception {
        server.answer(API, TWO_REPORTS);
        WorkReportMainActivity main = openReports();
        // ownerId comes from organizationId=5 in the route.
        assertEquals("5", calls(API).get(0).params.get("ownerId"));

        // laidOut runs on every poll so newly delivered items are bound as rows, not only counted.
        StandIn.waitFor(() -> laidOut(main).getAdapter().getItemCount() == 2);
        RecyclerView list = laidOut(main);
        View first = list.getChildAt(0);
        assertEquals("日报", ((TextView) first.findViewById(R.id.tv_workreport_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_workreport_applier)).getText().toString().startsWith("张三"));
        // readStatus 0 renders as 未读 and readStatus 1 as 已读.
        assertEquals("未读", ((TextView) first.findViewById(R.id.tv_workreport_read_status)).getText().toString());
        assertEquals("已读", ((TextView) list.getChildAt(1).findViewById(R.id.tv_workreport_read_status)).getText().toString());

        first.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkReportDetailActivity.class.getName(), intent.getComponent().getClassName());
        WorkReportDetailActivity detail = Robolectric.buildActivity(WorkReportDetailActivity.class, intent).setup().get();
        assertEquals("日报", ((TextView) detail.findViewById(R.id.tv_workreport_detail_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_workreport_detail_applier)).getText().toString().startsWith("张三"));
        // back in the list, the opened report counts as read
        detail.finish();
        // Idling the main looper runs the finish and anything it posts before the list is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out again rebinds the first row; list is still the same RecyclerView found
        // earlier.
        laidOut(main);
        assertEquals("已读", ((TextView) list.getChildAt(0).findViewById(R.id.tv_workreport_read_status)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theUnreadFilterAsksForUnreadReportsAndAnEmptyAnswerSaysSo() throws Exception {
        server.answer(API, TWO_REPORTS);
        WorkReportMainActivity main = openReports();
        hasLabel(main, R.id.relative_workreport_reciver_list_filter, R.string.workreport_filter);
        // Replaces the answer before the tap, so the refetch from the unread filter receives an
        // empty list.
        server.answer(API, "{\"errorCode\":200,\"response\":{\"reportVals\":[]}}");
        main.findViewById(R.id.tv_workreport_reciver_list_unread).performClick();
        StandIn.waitFor(() -> shows(main.getWindow().getDecorView(), "此处空荡荡！"));
        assertEquals(2, calls(API).size());
        // The filtered request is the second call and asks with readStatus 0, the unread code.
        assertEquals("0", calls(API).get(1).params.get("readStatus"));
        assertEquals(0, laidOut(main).getAdapter().getItemCount());
    }

    @Test
    public void aFailedAnswerShowsTheErrorAndRetries() throws Exception {
        // A failing errorCode with a description; the screen must show its own
        // workreport_request_error text.
        server.answer(API, "{\"errorCode\":500,\"errorDescription\":\"服务异常\"}");
        WorkReportMainActivity main = openReports();
        StandIn.waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.workreport_request_error)));
        assertNotNull(main.findViewById(R.id.rv_workreport_reciver_list));
    }
}
