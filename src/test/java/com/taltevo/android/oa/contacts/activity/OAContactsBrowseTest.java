/*
 * Drives the enterprise contacts route through the contacts activity, with the organization tree
 * served from TREE. It then follows a department tap into a FragmentLaunch screen and the search
 * bar into the search activity. The first test checks the list's size, the department's members
 * and a search hit; the second checks that a refused reply leaves only the error page. TREE is
 * public so that the chooser tests browse the same organization.
 */
package com.taltevo.android.oa.contacts.activity;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.open;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The enterprise contacts (zl://enterprise/contact): the tree, a department, and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class OAContactsBrowseTest {
    /**
     * Organization 1 holds departments 11 and 12. Department 11 has two USER members with target
     * ids 201 and 202, while the single member of 12 has neither a targetId nor a targetType.
     * Label group 41 holds label 31, whose members are the two people of department 11.
     */
    public static final String TREE = "{\"errorCode\":200,\"response\":{\"organizationTree\":{\"id\":1,\"name\":\"总公司\","
            + "\"childrens\":[{\"id\":11,\"parentId\":1,\"name\":\"研发部\",\"memberList\":["
            + "{\"topOrganizationId\":1,\"detailId\":101,\"targetId\":201,\"targetType\":\"USER\",\"contactName\":\"张三\",\"contactToken\":\"13800000001\",\"departmentId\":11,\"departmentName\":\"研发部\"},"
            + "{\"topOrganizationId\":1,\"detailId\":102,\"targetId\":202,\"targetType\":\"USER\",\"contactName\":\"李四\",\"contactToken\":\"13800000002\",\"departmentId\":11,\"departmentName\":\"研发部\"}]},"
            + "{\"id\":12,\"parentId\":1,\"name\":\"市场部\",\"memberList\":["
            + "{\"topOrganizationId\":1,\"detailId\":103,\"contactName\":\"王五\",\"contactToken\":\"13800000003\",\"departmentId\":12,\"departmentName\":\"市场部\"}]}]},"
            + "\"labelGroups\":[{\"id\":41,\"name\":\"项目\",\"labels\":[{\"id\":31,\"groupId\":41,\"name\":\"项目组\",\"members\":["
            + "{\"detailId\":101,\"targetId\":201,\"contactName\":\"张三\"},{\"detailId\":102,\"targetId\":202,\"contactName\":\"李四\"}]}]}]}}";
    /**
     * Started before and stopped after every test, so each test registers its own replies on a
     * fresh server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void routeShowsTheTreeADepartmentShowsItsMembersAndTheSearchFindsOne() throws Exception {
        // Registered before open, so the reply is already there when the activity asks for the
        // tree as it starts.
        server.answer("/newOrg/fetchOrganizationMemberTree", TREE);
        OAContactsActivity contacts = open("zl://enterprise/contact?organizationId=1&appId=5", OAContactsActivity.class);
        View root = contacts.getWindow().getDecorView();
        waitFor(() -> shows(root, "研发部"));
        assertTrue(shows(root, "市场部"));
        RecyclerView tree = contacts.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> tree.getHeight() > 0);
        // Under the xhdpi qualifier one dp is two pixels, so the 360dp width gives 720 pixels. The
        // 640dp height gives 1280 pixels, so a height above 640 means the list covers more than
        // half the screen.
        assertEquals(720, tree.getWidth());
        assertTrue(tree.getHeight() > 640);

        assertTrue(OAContactsSelectTest.click(root, "研发部"));
        // The department tap starts a new activity instead of changing this list, so the started
        // intent is taken from the shadow and launched by hand.
        Intent department = shadowOf(contacts).getNextStartedActivity();
        FragmentLaunch members = Robolectric.buildActivity(FragmentLaunch.class, department).setup().get();
        waitFor(() -> shows(members.getWindow().getDecorView(), "张三"));
        assertTrue(shows(members.getWindow().getDecorView(), "李四"));

        contacts.findViewById(R.id.layout_search).performClick();
        Intent search = shadowOf(contacts).getNextStartedActivity();
        OAContactsSearchActivity searching = Robolectric.buildActivity(OAContactsSearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.edt_search)).setText("李四");
        RecyclerView found = searching.findViewById(R.id.rv_list);
        // The search runs after the text changes, so the test waits until the adapter exists and
        // holds at least one row.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        // A measure spec of 0 is UNSPECIFIED. Laying the list out by hand at 1080 by 1920 makes
        // the RecyclerView create its row views before shows looks for the name.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        assertTrue(shows(found, "李四"));
    }

    @Test
    public void aRefusedTreeShowsTheErrorPageAndNoDepartments() throws Exception {
        // Error code 500 instead of 200 marks the reply as refused. The page is expected to show
        // the generic load_page_error text, not this description.
        server.answer("/newOrg/fetchOrganizationMemberTree", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        OAContactsActivity contacts = open("zl://enterprise/contact?organizationId=2&appId=5", OAContactsActivity.class);
        View root = contacts.getWindow().getDecorView();
        waitFor(() -> shows(root, contacts.getString(R.string.load_page_error)));
        // No department may show once the tree request has failed.
        assertFalse(shows(root, "研发部"));
    }
}
