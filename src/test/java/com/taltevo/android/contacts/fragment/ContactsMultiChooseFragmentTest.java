/*
 * Opens the colleague chooser through ContactsMultiChooseActivity.actionActivityForResult, as
 * workflow buttons do, and checks listing, choosing and refusing colleagues. setUp puts an
 * enterprise address with id 1 into the address cache through the cache provider. The last
 * argument of the start call names the cached address the chooser works for. Each test answers the
 * contact requests first, builds the chooser from the intent the starting activity recorded, and
 * waits for rows to appear before clicking. A chosen colleague comes back in the result intent
 * once done is pressed.
 */
package com.taltevo.android.contacts.fragment;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The colleagues to choose from, opened by ContactsMultiChooseActivity.actionActivityForResult as
 * the workflow buttons open it, for an enterprise the signed-in user's address cache holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsMultiChooseFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Started with the cache so that the insert below reaches the cache provider.
        server = StandIn.startWithCache();
        ContentValues address = new ContentValues();
        address.put(AddressCache.KEY_ADDRESS_ID, 1L);
        address.put(AddressCache.KEY_TYPE, 1);
        address.put(AddressCache.KEY_STATUS, 3);
        address.put(AddressCache.KEY_WORKPLATFORM_FLAG, 1);
        address.put(AddressCache.KEY_JSON, "{\"id\":1,\"type\":1,\"name\":\"总公司\",\"status\":3}");
        // Inserted through the resolver so the chooser, started with address id 1, finds this
        // address as the user's enterprise.
        RuntimeEnvironment.getApplication().getContentResolver().insert(CacheProvider.CacheUri.ADDRESS, address);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first ListView in depth-first order, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only attached children are searched, so the row must already be laid out; otherwise the
     * method returns null.
     */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void colleaguesOfTheEnterpriseAreListedAndOneIsChosen() throws Exception {
        server.answer("/contact/getContactTopDepartment", "{\"errorCode\":200,\"response\":{\"id\":1,\"name\":\"总公司\"}}");
        // Both contacts carry a userId, so both can be chosen; compare 王五 in the next test, who
        // has none.
        server.answer("/user/listContactsByScene", "{\"errorCode\":200,\"response\":["
                + "{\"userId\":201,\"detailId\":101,\"contactName\":\"张三\",\"contactToken\":\"13800000001\"},"
                + "{\"userId\":202,\"detailId\":102,\"contactName\":\"李四\",\"contactToken\":\"13800000002\"}]}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The last argument, 1L, must match the cached address id inserted in setUp.
        ContactsMultiChooseActivity.actionActivityForResult(from, 10001, "选择审批人", ContactsMultiChooseActivity.Type.NORMAL.getCode(),
                ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(), true, (byte) 1, null, false, 1L);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ContactsMultiChooseActivity choose = Robolectric.buildActivity(ContactsMultiChooseActivity.class, intent).setup().get();
        View root = choose.getWindow().getDecorView();
        waitFor(() -> shows(root, "李四"));
        assertTrue(shows(root, "张三"));
        assertTrue(shows(root, "共2人"));
        // The last recorded request carries organizationId 1, the same id the chooser was started
        // with.
        assertEquals("1", server.getCalls().get(server.getCalls().size() - 1).params.get("organizationId"));

        ListView list = findList(root);
        View lisi = row(list, "李四");
        // The position is taken from the row view itself, so it is right whatever rows come before
        // it.
        list.performItemClick(lisi, list.getPositionForView(lisi), 0);
        Button done = choose.findViewById(R.id.btn_done);
        // The done button counts the chosen contacts and reads 1 after a single choice.
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chosen list comes back as a string extra, and only the name is checked in it.
        assertTrue(shadowOf(choose).getResultIntent().getStringExtra(ContactsMultiChooseActivity.KEY_CONTACT_CHOOSE_LIST).contains("李四"));
    }

    @Test
    public void anUnregisteredColleagueCannotBeChosen() throws Exception {
        // 王五 has no userId, so tapping him must bring up a dialog and leave the count at 0.
        server.answer("/user/listContactsByScene", "{\"errorCode\":200,\"response\":["
                + "{\"userId\":201,\"detailId\":101,\"contactName\":\"张三\"},{\"detailId\":103,\"contactName\":\"王五\"}]}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ContactsMultiChooseActivity.actionActivityForResult(from, 10001, "选择审批人", ContactsMultiChooseActivity.Type.NORMAL.getCode(),
                ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(), true, (byte) 1, null, false, 1L);
        ContactsMultiChooseActivity choose = Robolectric.buildActivity(ContactsMultiChooseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = choose.getWindow().getDecorView();
        waitFor(() -> shows(root, "王五"));
        ListView list = findList(root);
        View wangwu = row(list, "王五");
        list.performItemClick(wangwu, list.getPositionForView(wangwu), 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("完成(0)", ((Button) choose.findViewById(R.id.btn_done)).getText().toString());
    }

    @Test
    public void theChooserOfACommonUsersAddressOpensAndGoesBack() throws Exception {
        ContentValues address = new ContentValues();
        // A second cached address, id 2 with type 2, is the common user's address that the chooser
        // is started for with 2L.
        address.put(AddressCache.KEY_ADDRESS_ID, 2L);
        address.put(AddressCache.KEY_TYPE, 2);
        address.put(AddressCache.KEY_STATUS, 3);
        address.put(AddressCache.KEY_JSON, "{\"id\":2,\"type\":2,\"name\":\"个人\",\"status\":3}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CacheProvider.CacheUri.ADDRESS, address);
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ContactsMultiChooseActivity.actionActivityForResult(from, 10001, "选择审批人", ContactsMultiChooseActivity.Type.NORMAL.getCode(),
                ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(), true, (byte) 1, null, false, 2L);
        ContactsMultiChooseActivity choose = Robolectric.buildActivity(ContactsMultiChooseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Going back must finish the chooser for this address without anything chosen.
        choose.onBackPressed();
        assertTrue(choose.isFinishing());
    }
}
