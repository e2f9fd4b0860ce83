/*
 * Runs the access statistics screen through Robolectric against a local server, with place 41 set
 * as the current place. open launches the screen from a plain activity and waits until the
 * open-door page is attached and its first statistics request is recorded. Tests then click views,
 * locate fragments and sheets with find, and poll with await until replies fill the views or new
 * requests appear. last reads the most recent call to an endpoint, so each check sees the latest
 * query's parameters after a pick changes the community, door or time. Child screens are built
 * from the intents the screen starts, and a door pick is returned to it with receiveResult.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.CommunityBottomSheetDialogFragment;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.DateFragment;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.EnterRecordActivity;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.MonthFragment;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.RuleBottomSheetDialogFragment;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.TimeBottomSheetDialogFragment;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor.OpenAuthTypeFragment;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor.OpenDoorFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.server.StandInServer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The access statistics screen as the access settings open it, at the current place: the open-door
 * page with its figures, sheets and records, the enter and leave pages and their records.
 */
@RunWith(RobolectricTestRunner.class)
public class AclinkStatisticsActivityTest {

    /**
     * Two hourly points, hour 8 with 3 and hour 9 with 5, reused for every time series, so each
     * chart line reads "8:3 9:5".
     */
    private static final String BY_TIME = "[{\"createTime\":\"8:00\",\"number\":3},{\"createTime\":\"9:00\",\"number\":5}]";

    /**
     * Totals chosen to check shares: 100 permanent and 28 temporary of 128, and the four methods
     * 60, 20, 30 and 18, which also sum to 128.
     */
    private static final String STATISTICS = "{\"errorCode\":200,\"response\":{\"dataByEvent\":{\"openTotal\":128,"
            + "\"permOpenTotal\":100,\"tempOpenTotal\":28,\"bluetoothTotal\":60,\"remoteTotal\":20,\"qrTotal\":30,\"faceTotal\":18},"
            + "\"formalDataByTime\":" + BY_TIME + ",\"tempDataByTime\":" + BY_TIME + "}}";

    /**
     * One side of the face figures: 5 formal, 3 temporary and 1 unauthorised out of 9, each with
     * the same hourly series.
     */
    private static final String SIDE = "{\"total\":9,\"formalAuthTotal\":5,\"tempAuthTotal\":3,\"noAuthTotal\":1,"
            + "\"formalAuthDataByTime\":" + BY_TIME + ",\"tempAuthDataByTime\":" + BY_TIME + ",\"noAuthDataByTime\":" + BY_TIME + "}";
    /**
     * The same side is used for in and out, so the enter and leave pages expect the same figures.
     */
    private static final String FACES = "{\"errorCode\":200,\"response\":{\"in\":" + SIDE + ",\"out\":" + SIDE + "}}";

    private StandInServer server;
    /**
     * The activity the statistics screen is launched from; its shadow records the intent that was
     * started.
     */
    private BaseFragmentActivity from;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Every test opens the screen, which queries this endpoint at once, so the answer is
        // registered here.
        server.answer("/aclink/getDoorOpenStatistics", STATISTICS);
        // Registers the cache content provider under its authority, so caches backed by it can be
        // read and written in tests.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        AddressModel place = new AddressModel();
        // Id 41 and this name are what the pages must show and send as ownerId.
        place.setId(41L);
        place.setName("创新园");
        place.setDisplayName("创新园");
        place.setType((byte) 1);
        WorkbenchHelper.setCurrent(place);
        from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most ten seconds. Each round advances the main looper by 10 ms so posted
        // replies and delayed tasks run, then sleeps 5 ms so background request threads can
        // finish.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A last idle flushes main-thread work left over from the final round before the condition
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static StandInServer.Call last(StandInServer server, String api) {
        // Keeps overwriting, so the last matching call wins; the result is null when the endpoint
        // was never called.
        StandInServer.Call found = null;
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                found = call;
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth first: a fragment of the wanted type is returned before its children are searched,
        // and the first match in manager order wins.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            // Only added fragments are searched inside, since a fragment that is not attached has
            // no usable child manager.
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private AclinkStatisticsActivity open() throws InterruptedException {
        // actionActivity only records the start on from's shadow; the screen is built from that
        // intent so it gets the same extras.
        AclinkStatisticsActivity.actionActivity(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        AclinkStatisticsActivity screen = Robolectric.buildActivity(AclinkStatisticsActivity.class, intent).setup().get();
        // Waiting for both the open-door page and its first query keeps later checks from racing
        // the initial load.
        await(() -> find(screen.getSupportFragmentManager(), OpenDoorFragment.class) != null && last(server, "/aclink/getDoorOpenStatistics") != null);
        return screen;
    }

    private static View view(FragmentActivity screen, Class<? extends Fragment> type) {
        // Fails with a null pointer if no such fragment is found, and requireView throws if the
        // fragment has no view yet.
        return find(screen.getSupportFragmentManager(), type).requireView();
    }

    private static String texts(View page, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Each text is followed by a space and the end is trimmed, so ids showing 100 and 28
            // give "100 28".
            shown.append(((TextView) page.findViewById(id)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    /** A pie chart's slices, each as "label count share". */
    private static String slices(View page) {
        PieChart chart = page.findViewById(R.id.chart);
        List<String> shown = new ArrayList<>();
        for (PieEntry slice : chart.getData().getDataSetByIndex(0).getEntries()) {
            // The value is cut to a whole number and the slice data holds the share text, giving
            // for example "常规开门 100 78%".
            shown.add(slice.getLabel() + " " + (long) slice.getValue() + " " + slice.getData());
        }
        return String.join(", ", shown);
    }

    /** A line chart's lines, each as its points "hour:count". */
    private static String lines(View page) {
        LineChart chart = page.findViewById(R.id.chart);
        List<String> shown = new ArrayList<>();
        for (ILineDataSet line : chart.getData().getDataSets()) {
            StringBuilder points = new StringBuilder();
            for (Entry point : line.getEntries()) {
                // Both axes are cut to int, so a point at 8.0, 3.0 reads "8:3".
                points.append((int) point.getX()).append(':').append((int) point.getY()).append(' ');
            }
            shown.add(points.toString().trim());
        }
        return String.join(" | ", shown);
    }

    private static int rows(RecyclerView list) {
        // -1 means no adapter has been set yet, which keeps that case apart from an adapter with
        // no rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void openDoorPageShowsTheTotalOfThePlaceAndItsRecords() throws Exception {
        AclinkStatisticsActivity screen = open();
        View page = view(screen, OpenDoorFragment.class);
        // 128 is the openTotal from the answer; the text arrives only after the reply, so it is
        // polled.
        await(() -> "128".contentEquals(((TextView) page.findViewById(R.id.tv_open_door_total_count)).getText()));
        assertEquals("创新园", ((TextView) page.findViewById(R.id.tv_community)).getText().toString());
        // The query for the current place sends the place id as ownerId.
        assertEquals("41", last(server, "/aclink/getDoorOpenStatistics").params.get("ownerId"));
        View auth = view(screen, OpenAuthTypeFragment.class);
        await(() -> "100 28".equals(texts(auth, R.id.tv_common_count, R.id.tv_temp_count)));
        // Shares are of the 128 total: 100/128 is 78.1% and 28/128 is 21.9%, shown rounded as 78%
        // and 22%.
        assertEquals("常规开门 100 78%, 临时开门 28 22%", slices(auth));

        server.answer("/aclink/getDoorOpenRecord", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"userName\":\"王五\",\"eventType\":0,\"authType\":0,\"logTime\":1765000000000},"
                + "{\"userName\":\"赵六\",\"eventType\":4,\"logTime\":1765003600000}]}}");
        // The records answer is registered before the click, so the records screen's first request
        // gets both entries.
        page.findViewById(R.id.tv_open_door_record).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        OpenDoorRecordActivity records = Robolectric.buildActivity(OpenDoorRecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        await(() -> rows(list) >= 2);
        assertEquals("41", last(server, "/aclink/getDoorOpenRecord").params.get("ownerId"));
        // Layout makes the RecyclerView create its rows; row 1 holds the answer's second entry.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("赵六", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aRecordListTheServerRefusesShowsTheError() throws Exception {
        // An error answer for the records; the check expects an adapter with no rows, not a
        // missing adapter.
        server.answer("/aclink/getDoorOpenRecord", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        AclinkStatisticsActivity screen = open();
        view(screen, OpenDoorFragment.class).findViewById(R.id.tv_open_door_record).performClick();
        OpenDoorRecordActivity records = Robolectric.buildActivity(OpenDoorRecordActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> last(server, "/aclink/getDoorOpenRecord") != null);
        // The extra 100 ms lets the error reply reach the list after the request has been
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rows(records.findViewById(R.id.recyclerView)));
    }

    @Test
    public void communitySheetListsTheCachedCommunitiesAndAPickQueriesIt() throws Exception {
        // Communities 51 and 52 are written to the cache before the screen opens, so the sheet can
        // list them.
        List<CommunityDTO> communities = new ArrayList<>();
        for (long id = 51; id <= 52; id++) {
            CommunityDTO dto = new CommunityDTO();
            dto.setId(id);
            dto.setName(id == 51 ? "北区" : "南区");
            communities.add(dto);
        }
        CommunityCache.updateAll(RuntimeEnvironment.getApplication(), communities);
        AclinkStatisticsActivity screen = open();
        View page = view(screen, OpenDoorFragment.class);
        page.findViewById(R.id.tv_community).performClick();
        // Idling commits the sheet's fragment transaction so that find can see it.
        shadowOf(Looper.getMainLooper()).idle();
        CommunityBottomSheetDialogFragment sheet = find(screen.getSupportFragmentManager(), CommunityBottomSheetDialogFragment.class);
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 1 is community 52; picking it renames the page and repeats the query with ownerId
        // 52.
        list.getChildAt(1).findViewById(R.id.text).performClick();
        await(() -> "南区".contentEquals(((TextView) page.findViewById(R.id.tv_community)).getText())
                && "52".equals(last(server, "/aclink/getDoorOpenStatistics").params.get("ownerId")));
    }

    @Test
    public void timeSheetsMonthPageChartsTheChosenMonth() throws Exception {
        AclinkStatisticsActivity screen = open();
        View page = view(screen, OpenDoorFragment.class);
        page.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeBottomSheetDialogFragment sheet = find(screen.getSupportFragmentManager(), TimeBottomSheetDialogFragment.class);
        ViewGroup segments = sheet.requireView().findViewById(R.id.segment_control);
        // Segment 1 of the time sheet is the month page.
        segments.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MonthFragment month = find(sheet.getChildFragmentManager(), MonthFragment.class);
        assertTrue(month.isVisible());
        // The month grid is the second child of the month picker, and child 2 in it is the third
        // month.
        ViewGroup months = (ViewGroup) ((ViewGroup) month.requireView().findViewById(R.id.monthPicker)).getChildAt(1);
        months.getChildAt(2).performClick();
        // Either label format for the third month is accepted.
        await(() -> ((TextView) page.findViewById(R.id.tv_time)).getText().toString().endsWith("03")
                || ((TextView) page.findViewById(R.id.tv_time)).getText().toString().contains("3月"));
        // A month pick sends timeAxisType 1.
        assertEquals("1", last(server, "/aclink/getDoorOpenStatistics").params.get("timeAxisType"));
    }

    @Test
    public void timeSheetsDayPageChartsTheChosenDayHourByHour() throws Exception {
        AclinkStatisticsActivity screen = open();
        View page = view(screen, OpenDoorFragment.class);
        page.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeBottomSheetDialogFragment sheet = find(screen.getSupportFragmentManager(), TimeBottomSheetDialogFragment.class);
        // The day page is found without tapping a segment, so it is present as soon as the sheet
        // opens.
        DateFragment day = find(sheet.getChildFragmentManager(), DateFragment.class);
        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.DAY_OF_MONTH, -3);
        ((DatePicker) day.requireView().findViewById(R.id.datePicker))
                .updateDate(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        // Calendar months start at 0, so 1 is added: month index 2 and day 5 would give "3月5日".
        String label = (chosen.get(Calendar.MONTH) + 1) + "月" + chosen.get(Calendar.DAY_OF_MONTH) + "日";
        // A day pick must show that label and query with timeAxisType 0.
        await(() -> label.contentEquals(((TextView) page.findViewById(R.id.tv_time)).getText())
                && "0".equals(last(server, "/aclink/getDoorOpenStatistics").params.get("timeAxisType")));
        // Clearing the time fields gives that day's local midnight, which is the timeStamp the
        // query must carry.
        chosen.set(Calendar.HOUR_OF_DAY, 0);
        chosen.set(Calendar.MINUTE, 0);
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        assertEquals(String.valueOf(chosen.getTimeInMillis()), last(server, "/aclink/getDoorOpenStatistics").params.get("timeStamp"));
    }

    @Test
    public void theRuleSheetOpensFromTheUpdateNote() throws Exception {
        AclinkStatisticsActivity screen = open();
        view(screen, OpenDoorFragment.class).findViewById(R.id.tv_update_info).performClick();
        // Idling commits the rule sheet so that find can see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(screen.getSupportFragmentManager(), RuleBottomSheetDialogFragment.class));
    }

    @Test
    public void enterPageLeadsToTheEnterRecords() throws Exception {
        server.answer("/aclink/getFaceRecStatistics", FACES);
        server.answer("/aclink/getFaceRecRecord", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"nickName\":\"王五\",\"enterStatus\":1,\"logTime\":1765000000000},"
                + "{\"nickName\":\"赵六\",\"enterStatus\":1,\"logTime\":1765003600000}]}}");
        AclinkStatisticsActivity screen = open();
        ((ViewPager2) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
        await(() -> find(screen.getSupportFragmentManager(), EnterFragment.class) != null);
        View enter = view(screen, EnterFragment.class);
        enter.findViewById(R.id.tv_open_door_record).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The enter records open the shared record screen.
        assertEquals(EnterRecordActivity.class.getName(), intent.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(EnterRecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        await(() -> rows(list) >= 2);
        // The record query is sent for the current place.
        assertEquals("41", last(server, "/aclink/getFaceRecRecord").params.get("ownerId"));
    }

    @Test
    public void leavePageAsksForTheLeavingFigures() throws Exception {
        server.answer("/aclink/getFaceRecStatistics", FACES);
        AclinkStatisticsActivity screen = open();
        ((ViewPager2) screen.findViewById(R.id.pager)).setCurrentItem(2, false);
        await(() -> find(screen.getSupportFragmentManager(), LeaveFragment.class) != null
                && last(server, "/aclink/getFaceRecStatistics") != null);
        assertEquals("41", last(server, "/aclink/getFaceRecStatistics").params.get("ownerId"));
        View leave = view(screen, LeaveFragment.class);
        // The authorisation figures sit in a child fragment of the leave page, so the search
        // starts in its child manager. A search from the screen would return the first match,
        // which need not belong to this page.
        View leaveAuth = find(find(screen.getSupportFragmentManager(), LeaveFragment.class).getChildFragmentManager(), AuthTypeFragment.class).requireView();
        await(() -> "5 3 1".equals(texts(leaveAuth, R.id.tv_common_count, R.id.tv_temp_count, R.id.tv_unauth_count)));
        // 5/9, 3/9 and 1/9 round to 56%, 33% and 11%.
        assertEquals("常规授权 5 56%, 临时授权 3 33%, 未授权 1 11%", slices(leaveAuth));
        leave.findViewById(R.id.tv_open_door_record).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Leave records use the same record screen as enter records.
        assertEquals(EnterRecordActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void doorChoiceListsTheDoorsOfThePlaceAndTheChosenDoorIsCharted() throws Exception {
        server.answer("/aclink/listDoorAccessGroup", "{\"errorCode\":200,\"response\":{\"doors\":["
                + "{\"id\":901,\"name\":\"东门\"},{\"id\":902,\"name\":\"西门\"}]}}");
        AclinkStatisticsActivity screen = open();
        View page = view(screen, OpenDoorFragment.class);
        page.findViewById(R.id.tv_ac).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        AccessControlActivity doors = Robolectric.buildActivity(AccessControlActivity.class, request).setup().get();
        RecyclerView list = doors.findViewById(R.id.recyclerView);
        // Three rows for two doors: the list has one row beyond the server's doors.
        await(() -> rows(list) == 3);
        assertEquals("41", last(server, "/aclink/listDoorAccessGroup").params.get("ownerId"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 2 is the second door, 902; picking it finishes the door screen with a result.
        list.getChildAt(2).findViewById(R.id.text).performClick();
        assertTrue(doors.isFinishing());
        Intent result = shadowOf(doors).getResultIntent();

        // The door screen's result is passed to the statistics screen as the answer to the
        // original request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        // The page shows the chosen door and repeats the query with doorId 902.
        await(() -> "西门".contentEquals(((TextView) page.findViewById(R.id.tv_ac)).getText())
                && "902".equals(last(server, "/aclink/getDoorOpenStatistics").params.get("doorId")));
    }

    /** Picks the second server door on a page's door list. */
    private static void chooseWestDoor(FragmentActivity screen, View page) throws InterruptedException {
        page.findViewById(R.id.tv_ac).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        AccessControlActivity doors = Robolectric.buildActivity(AccessControlActivity.class, request).setup().get();
        RecyclerView list = doors.findViewById(R.id.recyclerView);
        await(() -> rows(list) == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(2).findViewById(R.id.text).performClick();
        // The door screen's result goes back to the screen that started it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(doors).getResultIntent());
    }

    /** Picks the second cached community on a page's community sheet. */
    private static void chooseSouth(Fragment page) throws InterruptedException {
        page.requireView().findViewById(R.id.tv_community).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is searched for in the page's child manager.
        RecyclerView list = find(page.getChildFragmentManager(), CommunityBottomSheetDialogFragment.class).requireView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.text).performClick();
    }

    @Test
    public void anotherCommunityDropsTheDoorChosenInTheFormerOne() throws Exception {
        server.answer("/aclink/listDoorAccessGroup", "{\"errorCode\":200,\"response\":{\"doors\":["
                + "{\"id\":901,\"name\":\"东门\"},{\"id\":902,\"name\":\"西门\"}]}}");
        server.answer("/aclink/getFaceRecStatistics", FACES);
        List<CommunityDTO> communities = new ArrayList<>();
        for (long id = 51; id <= 52; id++) {
            CommunityDTO dto = new CommunityDTO();
            dto.setId(id);
            dto.setName(id == 51 ? "北区" : "南区");
            communities.add(dto);
        }
        CommunityCache.updateAll(RuntimeEnvironment.getApplication(), communities);
        AclinkStatisticsActivity screen = open();
        OpenDoorFragment open = find(screen.getSupportFragmentManager(), OpenDoorFragment.class);
        chooseWestDoor(screen, open.requireView());
        // The door is set first, so the later community change can be seen to drop it.
        await(() -> "902".equals(last(server, "/aclink/getDoorOpenStatistics").params.get("doorId")));
        chooseSouth(open);
        await(() -> "52".equals(last(server, "/aclink/getDoorOpenStatistics").params.get("ownerId")));
        // After the community changes, the newest query carries no doorId.
        assertNull(last(server, "/aclink/getDoorOpenStatistics").params.get("doorId"));

        ((ViewPager2) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
        await(() -> find(screen.getSupportFragmentManager(), EnterFragment.class) != null);
        EnterFragment enter = find(screen.getSupportFragmentManager(), EnterFragment.class);
        // The same rule holds on the enter page, whose queries go to the face statistics endpoint.
        chooseWestDoor(screen, enter.requireView());
        await(() -> "902".equals(last(server, "/aclink/getFaceRecStatistics").params.get("doorId")));
        chooseSouth(enter);
        await(() -> "52".equals(last(server, "/aclink/getFaceRecStatistics").params.get("ownerId")));
        assertNull(last(server, "/aclink/getFaceRecStatistics").params.get("doorId"));
    }

    @Test
    public void eachPagesSegmentsShowItsMethodAndTimeCharts() throws Exception {
        server.answer("/aclink/getFaceRecStatistics", FACES);
        AclinkStatisticsActivity screen = open();
        ViewGroup segments = view(screen, OpenDoorFragment.class).findViewById(R.id.segment_control);
        // Segment 1 of the open-door page shows the method figures.
        segments.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View methods = view(screen, com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor.OpenDoorMethodFragment.class);
        assertTrue(methods.isShown());
        await(() -> "60 20 30 18".equals(texts(methods, R.id.tv_ble_count, R.id.tv_remote_count, R.id.tv_qr_scan_count, R.id.tv_facial_count)));
        // Shares of 128: 60 is 46.9%, 20 is 15.6%, 30 is 23.4% and 18 is 14.1%, shown as 47%, 16%,
        // 23% and 14%.
        assertEquals("蓝牙开门 60 47%, 远程开门 20 16%, 扫码开门 30 23%, 人脸识别 18 14%", slices(methods));
        // Segment 2 shows the time chart, with one line each for the permanent and temporary
        // series.
        segments.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View times = view(screen, com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor.OpenTimeTypeFragment.class);
        assertTrue(times.isShown());
        await(() -> "100 28".equals(texts(times, R.id.tv_common_count, R.id.tv_temp_count)));
        // Both lines come from the same hourly series, so each reads "8:3 9:5".
        assertEquals("8:3 9:5 | 8:3 9:5", lines(times));

        ((ViewPager2) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
        await(() -> find(screen.getSupportFragmentManager(), EnterFragment.class) != null);
        // The enter page opens on its authorisation figures.
        View enterAuth = view(screen, AuthTypeFragment.class);
        await(() -> "5 3 1".equals(texts(enterAuth, R.id.tv_common_count, R.id.tv_temp_count, R.id.tv_unauth_count)));
        assertEquals("常规授权 5 56%, 临时授权 3 33%, 未授权 1 11%", slices(enterAuth));
        ViewGroup enterSegments = view(screen, EnterFragment.class).findViewById(R.id.segment_control);
        // Segment 1 of the enter page shows its time chart.
        enterSegments.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View enterTimes = view(screen, TimeTypeFragment.class);
        assertTrue(enterTimes.isShown());
        await(() -> "5 3 1".equals(texts(enterTimes, R.id.tv_common_count, R.id.tv_temp_count, R.id.tv_unauth_count)));
        // Three lines, for formal, temporary and unauthorised, all built from the same series.
        assertEquals("8:3 9:5 | 8:3 9:5 | 8:3 9:5", lines(enterTimes));
    }
}
