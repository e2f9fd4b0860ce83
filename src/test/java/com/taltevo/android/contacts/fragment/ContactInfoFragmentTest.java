/*
 * Follows a colleague from the enterprise contacts through search to their contact card and on to
 * a chat. The member tree answer is shared with OAContactsBrowseTest, and the server starts with
 * the cache because the search finds members the contacts screen stored. Robolectric records
 * started activities instead of launching them, so each screen is built by hand from the intent
 * the previous screen started.
 */
package com.taltevo.android.contacts.fragment;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.open;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsBrowseTest;
import com.taltevo.android.oa.contacts.activity.OAContactsSearchActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A colleague's card, opened from the enterprise contacts' search: the member the contacts cached.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoFragmentTest {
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
    public void aFoundColleagueOpensTheirCardWithTheChatButton() throws Exception {
        server.answer("/newOrg/fetchOrganizationMemberTree", OAContactsBrowseTest.TREE);
        OAContactsActivity contacts = open("zl://enterprise/contact?organizationId=1&appId=5", OAContactsActivity.class);
        // Seeing the department name proves the tree has loaded before the search begins.
        waitFor(() -> shows(contacts.getWindow().getDecorView(), "研发部"));
        contacts.findViewById(R.id.layout_search).performClick();
        OAContactsSearchActivity searching = Robolectric.buildActivity(OAContactsSearchActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        ((EditText) searching.findViewById(R.id.edt_search)).setText("李四");
        RecyclerView found = searching.findViewById(R.id.rv_list);
        // Typing starts the search, and the adapter may be set later, so both a present adapter
        // and a non-empty count are awaited.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        found.measure(0, 0);
        // A RecyclerView creates no child rows until it is measured and laid out, so this layout
        // gives the results somewhere to appear before they are clicked.
        found.layout(0, 0, 1080, 1920);
        // Clicks every attached row showing the name; the loop does not stop at the first match.
        for (int i = 0; i < found.getChildCount(); i++) {
            if (shows(found.getChildAt(i), "李四")) {
                found.getChildAt(i).performClick();
            }
        }

        Intent card = shadowOf(searching).getNextStartedActivity();
        // The card opens as a fragment hosted by FragmentLaunch, named by the KEY_FRAGMENT_NAME
        // extra.
        assertEquals(ContactInfoFragment.class.getName(), card.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, card).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(shows(root, "李四"));
        assertTrue(shows(root, "研发部"));
        assertTrue(shows(root, "13800000002"));
        View chat = screen.findViewById(R.id.btn_contact_info_chat);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        // The chat button must start ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
