package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import static com.taltevo.android.test.StandIn.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.picker.Picker;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.view.DateTimePickerUtil;
import com.taltevo.rest.user.AddressUserType;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ResourceDefaultPageFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        server.answer("/rental/getSceneType", "{\"errorCode\":200,\"response\":{\"sceneType\":\"pm_admin\",\"allowRent\":1}}");
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Router.open(app, url);
        // Router.open is given the application, so the started intent is read from the
        // application's shadow. The fragment name check fails fast if the URL routes anywhere
        // else.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ResourceDefaultPageFragment.class.getName(), intent.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        return Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    @Test
    public void theResourceListShowsItsSitesUnderItsFilters() throws Exception {
        server.answer("/rental/findRentalSites", "{\"errorCode\":200,\"response\":{\"rentalSites\":["
                + "{\"rentalSiteId\":1,\"siteName\":\"一号会议室\"},{\"rentalSiteId\":2,\"siteName\":\"二号会议室\"}]}}");
        // Logging in a user with uid 42 before opening lets the later assertion check that the
        // scene type request carries that uid.
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(42L);
        LocalPreferences.logonSuccess(RuntimeEnvironment.getApplication(), 86, "13800000000", logon);
        Activity screen = open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shows(root, "一号会议室") && shows(root, "二号会议室"));
        // The uid parameter is compared as the string 42, and any one recorded scene type call
        // matching is enough.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.api.equals("/rental/getSceneType") && "42".equals(c.params.get("uid"))));
        assertTrue(shows(root, screen.getString(R.string.resource_filter_time)));
        // The record button must start ReservationRecordActivity from this screen.
        screen.findViewById(R.id.reservation_record_btn).performClick();
        assertEquals(ReservationRecordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListSaysThereIsNoneOfItsKind() throws Exception {
        server.answer("/rental/findRentalSites", "{\"errorCode\":200,\"response\":{\"rentalSites\":[]}}");
        Activity screen = open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
        View root = screen.getWindow().getDecorView();
        // The expected message contains the displayName given in the URL, so changing that query
        // parameter changes the text to wait for.
        waitFor(() -> shows(root, "暂时没有会议室"));
    }

    @Test
    public void aRefreshShowsTheFirstPageOnly() throws Exception {
        // The first page reports a nextPageAnchor of 5, so a request that passed it on would carry
        // an anchor.
        server.answer("/rental/findRentalSites", "{\"errorCode\":200,\"response\":{\"nextPageAnchor\":5,\"rentalSites\":["
                + "{\"rentalSiteId\":1,\"siteName\":\"一号会议室\"},{\"rentalSiteId\":2,\"siteName\":\"二号会议室\"}]}}");
        Activity screen = open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shows(root, "一号会议室"));
        server.answer("/rental/findRentalSites", "{\"errorCode\":200,\"response\":{\"rentalSites\":[{\"rentalSiteId\":3,\"siteName\":\"三号会议室\"}]}}");
        ((ResourceDefaultPageFragment) ((FragmentLaunch) screen).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // Waiting for exactly two list calls ties the checks below to the refresh request.
        waitFor(() -> StandIn.calls(server, "/rental/findRentalSites") == 2 && shows(root, "三号会议室"));
        // The last list call must have no anchor, so the refresh asked for the first page rather
        // than the page after anchor 5. The old site's absence shows that the rows were replaced,
        // not appended.
        assertNull(server.getCalls().stream().filter(c -> c.api.equals("/rental/findRentalSites")).reduce((a, b) -> b).get().params.get("anchor"));
        assertFalse(shows(root, "一号会议室"));
    }

    @Test
    public void theMonthPickerGivesTheMonthPickedFromTheEndOfALongerMonth() throws Exception {
        Activity screen = open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
        // Only year, month and day are set, so the time of day stays at the moment the test runs.
        // February 2025 has 28 days, so carrying day 31 over would spill into March.
        Calendar march31 = Calendar.getInstance(Locale.CHINA);
        march31.set(2025, Calendar.MARCH, 31);
        long[] picked = new long[1];
        DateTimePickerUtil.showMonthPicker(screen, march31.getTimeInMillis(), (picker, time, text) -> picked[0] = time);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Picker) ((ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(1)).setPosition(10);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any callback the positive button posts before picked is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        march31.setTimeInMillis(picked[0]);
        assertEquals(Calendar.FEBRUARY, march31.get(Calendar.MONTH));
    }

    @Test
    public void theApartmentChoiceNamesEachOfTheUsersFamilies() throws Exception {
        // The family ids returned by the endpoint match the two FAMILY addresses put in the cache.
        // Their names, 三栋111 and 三栋112, come from appending each id to the prefix.
        server.answer("/family/listActiveFamilyMebersByCommunityIdAndUid", "{\"errorCode\":200,\"response\":[{\"familyId\":11},{\"familyId\":12}]}");
        List<AddressModel> families = new ArrayList<>();
        for (long id = 11; id <= 12; id++) {
            AddressModel family = new AddressModel();
            family.setId(id);
            family.setType(AddressUserType.FAMILY.getCode());
            family.setName("三栋1" + id);
            families.add(family);
        }
        AddressCache.replaceAll(RuntimeEnvironment.getApplication(), families);
        CommunityModel community = new CommunityModel();
        community.setId(7L);
        community.setType((byte) 0);
        // A current community with id 7 and type 0 is set before opening, so the screen starts
        // with one.
        CommunityHelper.setCurrent(community);
        try {
            open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
            waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "三栋111"));
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "三栋112"));
        } finally {
            // CommunityHelper and AddressCache hold state beyond this test, so both are reset even
            // when an assertion fails.
            CommunityHelper.setCurrent(null);
            AddressCache.replaceAll(RuntimeEnvironment.getApplication(), new ArrayList<>());
        }
    }

    @Test
    public void theHourPickerLateInTheEveningOffersTheNextDaysFirstHour() throws Exception {
        Activity screen = open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
        Calendar evening = Calendar.getInstance(Locale.CHINA);
        // The start time is 23:45 on 31 March. Confirming the default pick must give exactly
        // midnight on 1 April.
        evening.set(2025, Calendar.MARCH, 31, 23, 45);
        long[] picked = new long[1];
        DateTimePickerUtil.showHourPicker(screen, evening.getTimeInMillis(), (picker, time, text) -> picked[0] = time);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar expected = Calendar.getInstance(Locale.CHINA);
        // Clearing first zeroes the seconds and milliseconds. The start time keeps those from the
        // clock, so the picker must drop them for the values to match.
        expected.clear();
        expected.set(2025, Calendar.APRIL, 1, 0, 0);
        assertEquals(expected.getTimeInMillis(), picked[0]);
    }

    @Test
    public void theWeekPickerOnASundayOffersTheWeekThatEndsSevenDaysLater() throws Exception {
        Activity screen = open("zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0&displayName=会议室");
        Calendar sunday = Calendar.getInstance(Locale.CHINA);
        // 2 March 2025 is a Sunday. The offered week must run from Monday 3 March to Sunday 9
        // March in the formatted text passed to the listener.
        sunday.set(2025, Calendar.MARCH, 2, 10, 0);
        String[] picked = new String[1];
        DateTimePickerUtil.showWeekPicker(screen, sunday.getTimeInMillis(), (picker, time, text) -> picked[0] = text);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025年03月03日 - 2025年03月09日", picked[0]);
    }
}
