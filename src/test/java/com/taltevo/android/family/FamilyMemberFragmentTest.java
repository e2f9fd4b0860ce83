/*
 * Opens the member list of family 21 through FamilyMemberFragment.actionActivity and checks both
 * the request and the screen. The StandIn server answers the member request with two members. The
 * test builds FragmentLaunch from the intent that actionActivity started, and waitFor polls until
 * the asynchronous load fills both rows. A tap on a row must start UserInfoActivity for that
 * member's uid.
 */
package com.taltevo.android.family;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A family's members, as the family's address detail opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberFragmentTest {
    /**
     * A fresh server for each test, started in setUp and stopped in tearDown, so answers and
     * recorded calls never carry over between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFamilysMembersAreListedAndATapOpensOne() throws Exception {
        server.answer("/family/listOwningFamilyMembers", "{\"errorCode\":200,\"response\":["
                + "{\"memberUid\":31,\"memberNickName\":\"爸爸\"},{\"memberUid\":32,\"memberNickName\":\"妈妈\"}]}");
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The family id 21 is what must later show up, as the string "21", in the request's id
        // parameter.
        FamilyMemberFragment.actionActivity(from, 21L);
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The hosted fragment's root view is the ListView itself, so the fragment's getView is
        // cast directly.
        ListView list = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container).getView();
        waitFor(() -> list.getChildCount() == 2);
        // get(0) relies on the member request being the first call the server recorded.
        assertEquals("21", server.getCalls().get(0).params.get("id"));
        assertEquals("妈妈", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Position 1 is the second entry of the answer, memberUid 32, whose name was just checked.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();
        Intent member = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), member.getComponent().getClassName());
        // The userId extra carries the tapped row's memberUid, 32; the default of 0 would show up
        // if the extra were missing.
        assertEquals(32L, member.getLongExtra("userId", 0));
    }
}
