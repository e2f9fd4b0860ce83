package com.taltevo.android.modual.address;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.router.Router;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AddressCacheScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // The cache's database outlives a test: each starts with no address cached.
        RuntimeEnvironment.getApplication().getContentResolver().delete(CacheProvider.CacheUri.ADDRESS, null, null);
    }

    /** A family (type 0) or company (type 1) of the signed-in user, in the address cache as the app keeps it. */
    static void cacheAddress(long id, int type, int status, String name, String siteName, String wholeAddress) {
        String dto = "{\"id\":" + id + ",\"status\":" + status + ",\"name\":\"" + name + "\",\"addressSiteDtos\":[{\"id\":5,\"name\":\"" + siteName
                + "\",\"wholeAddressName\":\"" + wholeAddress + "\"}]}";
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.addProperty("type", type);
        model.addProperty("name", name);
        model.addProperty("status", status);
        model.addProperty("addressJson", dto);
        ContentValues values = new ContentValues();
        values.put(AddressCache.KEY_ADDRESS_ID, id);
        values.put(AddressCache.KEY_TYPE, type);
        values.put(AddressCache.KEY_STATUS, status);
        values.put(AddressCache.KEY_JSON, model.toString());
        RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(CacheProvider.CacheUri.ADDRESS, new ContentValues[]{values});
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCachedFamilyShowsWithItsMembersAndCanBeLeft() throws Exception {
        cacheAddress(21L, 0, 3, "", "3栋201", "阳光小区3栋201");
        server.answer("/family/listOwningFamilyMembers", "{\"errorCode\":200,\"response\":[{\"memberUid\":1,\"memberNickName\":\"甲\"},{\"memberUid\":2,\"memberNickName\":\"乙\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, StandardFamilyAddressDetailActivity.class).putExtra("key_id", 21L);
        StandardFamilyAddressDetailActivity screen = Robolectric.buildActivity(StandardFamilyAddressDetailActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.tv_member_count);
        waitFor(() -> "2人".contentEquals(count.getText()), 500);
        hasLabel(screen, R.id.layout_family_member, R.string.address_family_members);
        assertEquals("3栋201", ((TextView) screen.findViewById(R.id.tv_family_name)).getText().toString());
        assertEquals("阳光小区3栋201", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("21", server.getCalls().get(0).params.get("id"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_exit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.getCalls().size() == 2, 500);
        assertEquals("/family/leaveFamily", server.getCalls().get(1).api);
        assertEquals("21", server.getCalls().get(1).params.get("id"));
    }

    @Test
    public void theAddressListsShowTheCachedAddressesAndOpenOne() throws Exception {
        cacheAddress(21L, 0, 3, "我家", "3栋201", "阳光小区3栋201");
        cacheAddress(22L, 1, 1, "云途科技", "A座", "软件园A座");
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        assertTrue(Router.open(host, "zl://address/list"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2, 500);
        assertEquals("云途科技", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3栋201", ((TextView) list.getChildAt(1).findViewById(R.id.tv_community_name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(StandardFamilyAddressDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AllAddressActivity all = Robolectric.buildActivity(AllAddressActivity.class).setup().get();
        RecyclerView allList = all.findViewById(R.id.recycler_view);
        waitFor(() -> allList.getChildCount() == 2, 500);
        assertEquals("云途科技", ((TextView) allList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aCachedCompanyShowsItsDetailAndCanBeLeft() throws Exception {
        cacheAddress(22L, 1, 3, "云途科技", "A座", "软件园A座");
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        StandardCompanyAddressDetailActivity.actionActivity(host, 22L);
        FragmentLaunch detail = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("云途科技", ((TextView) detail.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("软件园A座", ((TextView) detail.findViewById(R.id.tv_addr)).getText().toString());
        assertEquals(detail.getString(R.string.enterprise_status_passed), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_option_enterprise_certify));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.getCalls().size() == 1, 500);
        assertEquals("/contact/leaveEnterprise", server.getCalls().get(0).api);
        assertEquals("22", server.getCalls().get(0).params.get("enterpriseId"));
        waitFor(() -> detail.getString(R.string.address_exit_success).equals(ShadowToast.getTextOfLatestToast()), 500);
    }
}
