/*
 * Runs the address screens against a StandInServer started with cache, which answers the user's
 * families and organizations, and checks that the data sync fills the cache provider's address
 * table and the screens list and open what it holds. EnqueuedWork shadows queued work: its lists
 * are cleared per test and runDataSync runs the sync on demand, so each test triggers the sync
 * after a screen has set up, then waits for RecyclerView rows. One test shows the cached rows are
 * replaced only when both lists come back successfully. Detail screens are built from the intents
 * the rows start, and leaving a family or company is confirmed through a dialog and checked in the
 * recorded calls.
 */
package com.taltevo.android.modual.address;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.EnqueuedWork;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The address screens of a signed-in user, whose families and companies the app's data sync
 * (DataSync, started as the screens resume) brings from the server stand-in into the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class AddressCacheScreensTest {
    /**
     * Two families: 21 with membershipStatus 3 and 23 with status 1; the status 1 family is
     * expected to show the verifying tag.
     */
    static final String FAMILIES = "{\"errorCode\":200,\"response\":{\"dtos\":["
            + "{\"id\":21,\"name\":\"我家\",\"communityId\":7,\"communityName\":\"阳光小区\",\"addressId\":5,\"buildingName\":\"3栋\",\"apartmentName\":\"201\",\"membershipStatus\":3},"
            + "{\"id\":23,\"name\":\"父母家\",\"communityId\":8,\"communityName\":\"月亮湾\",\"addressId\":6,\"buildingName\":\"1栋\",\"apartmentName\":\"502\",\"membershipStatus\":1}]}}";
    /**
     * Two organizations: 22 with memberStatus 3 and 24 with status 1, the latter tagged as
     * verifying; with the families the list has four rows.
     */
    static final String COMPANIES = "{\"errorCode\":200,\"response\":{\"dtos\":["
            + "{\"id\":22,\"name\":\"云途科技\",\"memberStatus\":3,\"communityName\":\"软件园\"},"
            + "{\"id\":24,\"name\":\"云帆物流\",\"memberStatus\":1,\"communityName\":\"物流园\"}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // Clears queued work left by earlier tests so runDataSync finds only what this test
        // queues.
        EnqueuedWork.INTENTS.clear();
        EnqueuedWork.SERVICES.clear();
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(12L);
        // Signs in uid 12, the user whose addresses the sync fetches.
        LocalPreferences.logonSuccess(RuntimeEnvironment.getApplication(), 86, "13812345678", logon);
        // The cache's database outlives a test (its rows are the signed-in user's): each starts with no address cached.
        RuntimeEnvironment.getApplication().getContentResolver().delete(CacheProvider.CacheUri.ADDRESS, null, null);
        // Both answers are scripted before any screen opens, since each sync asks for both lists.
        server.answer("/family/listUserFamilyByCommunityId", FAMILIES);
        server.answer("/org/listUserOrganizations", COMPANIES);
    }

    /** My addresses as its route opens it, once the sync its resume starts has run. */
    private ActivityController<FragmentLaunch> openMyAddresses(int rows) throws Exception {
        // StandIn.route builds the intent for the address list route, hosted by FragmentLaunch.
        ActivityController<FragmentLaunch> controller = Robolectric.buildActivity(FragmentLaunch.class, StandIn.route("zl://address/list")).setup();
        // Run after setup, once the resume has queued the sync.
        EnqueuedWork.runDataSync();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Waits for exactly the expected number of rows.
        waitFor(() -> list.getChildCount() == rows, 500);
        return controller;
    }

    /**
     * Searches only laid-out children, so a row scrolled out of view is not found and fails with
     * AssertionError.
     */
    private static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Position is a child index among laid-out rows, not an adapter position.
     */
    private static String name(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void myAddressesShowTheUsersCompaniesAndFamiliesAndOpenTheirDetails() throws Exception {
        FragmentLaunch screen = openMyAddresses(4).get();
        // Both organizations, whose names start with the same character, come before the families.
        assertTrue(name(screen, 0).startsWith("云") && name(screen, 1).startsWith("云"));
        // A family's second line joins buildingName and apartmentName: 3栋 and 201 give 3栋201.
        assertEquals("3栋201", ((TextView) row(screen, "我家").findViewById(R.id.tv_community_name)).getText().toString());
        // The family with membershipStatus 1 shows the verifying tag.
        assertEquals(View.VISIBLE, row(screen, "父母家").findViewById(R.id.ic_verifying).getVisibility());
        ImageView tag = row(screen, "云帆物流").findViewById(R.id.ic_verifying);
        // For the company the tag is also checked as laid out with a height, given a drawable, and
        // labelled by its content description.
        assertTrue(tag.isShown() && tag.getHeight() > 0 && tag.getDrawable() != null);
        assertEquals("审核中", tag.getContentDescription().toString());

        row(screen, "我家").performClick();
        Intent family = shadowOf(screen).getNextStartedActivity();
        assertEquals(StandardFamilyAddressDetailActivity.class.getName(), family.getComponent().getClassName());
        // The family detail gets the family id 21 under key_id.
        assertEquals(21L, family.getLongExtra("key_id", 0));
        row(screen, "云帆物流").performClick();
        Intent company = shadowOf(screen).getNextStartedActivity();
        // The company row passes its id 24 under key_enterprise_id.
        assertEquals(24L, company.getLongExtra("key_enterprise_id", 0));
    }

    @Test
    public void myAddressesKeepTheirRowsWhenTheScreenIsRecreated() throws Exception {
        ActivityController<FragmentLaunch> controller = openMyAddresses(4);
        // The rebuilt screen must list the same four rows from the cache.
        controller.recreate();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 4, 500);
    }

    @Test
    public void onlyASyncWhoseAnswersBothSucceedReplacesTheCachedAddresses() throws Exception {
        ActivityController<FragmentLaunch> controller = openMyAddresses(4);
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Only the organizations answer fails; the families one still succeeds.
        server.answer("/org/listUserOrganizations", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        // Pausing and resuming queues another sync.
        controller.pause().resume();
        EnqueuedWork.runDataSync();
        shadowOf(Looper.getMainLooper()).idle();
        // The half-failed sync leaves the four cached rows in place.
        assertEquals(4, list.getChildCount());

        // Both succeed now with one organization, so 2 families plus 1 organization give 3 rows.
        server.answer("/org/listUserOrganizations", "{\"errorCode\":200,\"response\":{\"dtos\":[{\"id\":22,\"name\":\"云途科技\",\"memberStatus\":3}]}}");
        controller.pause().resume();
        EnqueuedWork.runDataSync();
        waitFor(() -> list.getChildCount() == 3, 500);
        assertEquals("云途科技", name(controller.get(), 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFamilyOpenedFromMyAddressesShowsItsMembersAndCanBeLeft() throws Exception {
        // Two members, so the count should read 2人.
        server.answer("/family/listOwningFamilyMembers", "{\"errorCode\":200,\"response\":[{\"memberUid\":1,\"memberNickName\":\"甲\"},{\"memberUid\":2,\"memberNickName\":\"乙\"}]}");
        FragmentLaunch addresses = openMyAddresses(4).get();
        row(addresses, "我家").performClick();
        StandardFamilyAddressDetailActivity screen = Robolectric.buildActivity(StandardFamilyAddressDetailActivity.class,
                shadowOf(addresses).getNextStartedActivity()).setup().get();
        TextView count = screen.findViewById(R.id.tv_member_count);
        waitFor(() -> "2人".contentEquals(count.getText()), 500);
        assertEquals("我家", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        hasLabel(screen, R.id.layout_family_member, R.string.address_family_members);
        assertEquals("3栋201", ((TextView) screen.findViewById(R.id.tv_family_name)).getText().toString());
        // The full address joins communityName, buildingName and apartmentName: 阳光小区, 3栋 and 201.
        assertEquals("阳光小区3栋201", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_qrcode).getVisibility());
        // The members were fetched with the family id 21.
        assertEquals("21", StandIn.firstCall(server, "/family/listOwningFamilyMembers").params.get("id"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_exit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> StandIn.firstCall(server, "/family/leaveFamily") != null, 500);
        assertEquals("21", StandIn.firstCall(server, "/family/leaveFamily").params.get("id"));
    }

    @Test
    public void aCompanyOpenedFromMyAddressesShowsItsDetailAndCanBeLeft() throws Exception {
        FragmentLaunch addresses = openMyAddresses(4).get();
        row(addresses, "云途科技").performClick();
        // FragmentLaunch also hosts the company detail started by the row.
        FragmentLaunch detail = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(addresses).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("云途科技", ((TextView) detail.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("软件园", ((TextView) detail.findViewById(R.id.tv_community)).getText().toString());
        // memberStatus 3 is shown as the passed status string.
        assertEquals(detail.getString(R.string.enterprise_status_passed), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        // Clicking this menu item and confirming the dialog sends leaveEnterprise with the company
        // id 22.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_option_enterprise_certify));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> StandIn.firstCall(server, "/contact/leaveEnterprise") != null, 500);
        assertEquals("22", StandIn.firstCall(server, "/contact/leaveEnterprise").params.get("enterpriseId"));
        // The exit-success toast follows the answer.
        waitFor(() -> detail.getString(R.string.address_exit_success).equals(ShadowToast.getTextOfLatestToast()), 500);
    }

    @Test
    public void allAddressesShowTheSyncedAddressesAndOpenOne() throws Exception {
        // Built directly, with no route; the sync is run after its setup as for the other screens.
        AllAddressActivity all = Robolectric.buildActivity(AllAddressActivity.class).setup().get();
        EnqueuedWork.runDataSync();
        RecyclerView list = all.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 4, 500);
        assertTrue(name(all, 0).startsWith("云"));
        // The sub name of family 23 joins 1栋 and 502.
        assertEquals("1栋502", ((TextView) row(all, "父母家").findViewById(R.id.tv_sub_name)).getText().toString());
        row(all, "父母家").findViewById(R.id.layout_container).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(AddressDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra holds 23, the family's id, as a Long: assertEquals compares it with the boxed
        // 23L by equals, so an Integer extra would fail.
        assertEquals(23L, detail.getSerializableExtra("addressId"));
    }
}
