package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Builds a real caller activity and calls ShareActivity.action on it. The intent that call
     * starts is then taken from the caller's shadow and used to build and set up the sheet, so the
     * sheet gets its extras as it would in the app.
     */
    private ShareActivity startShare(int actionType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The id 42 and channel "club" come back later as KEY_ID and KEY_CHANNEL. The title shows
        // in the contacts screen, and the address ends up in the share text and in each message
        // body. The other arguments are not checked here.
        ShareActivity.action(caller, true, 42, actionType, "club", "周末徒步", "报名截止周五",
                "https://example.org/club/42", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void theMoreTargetHandsTitleAndAddressToTheSystemShareSheet() {
        ShareActivity activity = startShare(3);

        // Setup alone makes a type 3 sheet start its send intent, so it is already the next
        // started activity and no click is needed.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, chooser.getAction());
        // The expected text is the bracketed app name, then the title, a space and the address;
        // the description passed to action does not appear in it.
        assertEquals("【Taltevo】周末徒步 https://example.org/club/42", chooser.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aWeChatResultGoesBackWithTheShareIdAndChannelAndClosesTheSheet() {
        ShareActivity activity = startShare(3);
        final Intent[] result = new Intent[1];
        // The receiver is registered before the callback is sent. It stores the intent in a
        // one-slot array because the anonymous class can only write through an effectively final
        // reference.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent;
            }
        }, new IntentFilter(EHAction.EH_LOCAL_ACTION_WX_SHARE));

        // sendBroadcastSync delivers to the sheet's receiver within this call, and the sheet's
        // relay reaches the test's receiver in time for the asserts below; errcode 0 is paired
        // here with STATUS_CODE_SUCCESS.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
                new Intent(EHAction.EH_LOCAL_ACTION_WX_CALLBACK).putExtra("_wxapi_baseresp_errcode", 0));

        assertEquals(42, result[0].getIntExtra(ShareActivity.KEY_ID, -1));
        assertEquals("club", result[0].getStringExtra(ShareActivity.KEY_CHANNEL));
        assertEquals(ShareActivity.STATUS_CODE_SUCCESS, result[0].getIntExtra(ShareActivity.KEY_STATUS, -1));
        // The sheet has called finish after relaying the result.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWeChatTheSheetSaysSoAndCloses() {
        ShareActivity activity = startShare(1);

        // Robolectric's package manager has no apps installed by default, so setting up a type 1
        // sheet is enough to produce the toast and the finish.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theContactsTargetSendsTheLinkToEachContactPicked() throws Exception {
        // startWithCache also registers the cache provider, which the contacts screen uses when it
        // is set up.
        StandInServer server = StandIn.startWithCache();
        ShareActivity share = startShare(5);
        // A type 5 sheet starts the contacts screen for a result. The same intent builds the
        // screen here and, at the end, carries the screen's result back to the sheet.
        Intent toContacts = shadowOf(share).getNextStartedActivityForResult().intent;
        ShareToContactsActivity screen = Robolectric.buildActivity(ShareToContactsActivity.class, toContacts).setup().get();
        assertEquals("周末徒步", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Setting up the screen starts the picker for a result right away, with the SHARE type
        // code as its "type" extra.
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContactsMultiChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(ContactsMultiChooseActivity.Type.SHARE.getCode(), choose.intent.getIntExtra("type", -1));

        // receiveResult hands the screen the picker's answer as if the picker had returned: a JSON
        // list of two contacts with userIds 201 and 202.
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra(ContactsMultiChooseActivity.KEY_CONTACT_CHOOSE_LIST,
                "[{\"userId\":201,\"displayName\":\"张三\"},{\"userId\":202,\"displayName\":\"李四\"}]"));
        List<StandInServer.Call> sent = new ArrayList<>();
        // The sends reach the server over time, so the check polls while the looper turns. It
        // rebuilds the list each round and stops at exactly two sendMessage calls.
        StandIn.waitFor(() -> {
            sent.clear();
            server.getCalls().stream().filter(call -> call.api.equals("/user/sendMessage")).forEach(sent::add);
            return sent.size() == 2;
        });
        // Each message's first channel token is a picked userId as a string. Comparing them as
        // sets lets either order of the two sends pass.
        assertEquals(new HashSet<>(Arrays.asList("201", "202")), new HashSet<>(Arrays.asList(
                sent.get(0).params.get("channels[0].channelToken"), sent.get(1).params.get("channels[0].channelToken"))));
        // Only the second recorded send is checked for a LINK body whose actionUrl is the shared
        // address.
        assertEquals("LINK", sent.get(1).params.get("bodyType"));
        assertTrue(sent.get(1).params.get("body").contains("\"actionUrl\":\"https://example.org/club/42\""));
        assertEquals("已分享", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Returning the screen's result intent to the sheet closes the loop; the sheet finishes on
        // a RESULT_OK from the contacts share.
        shadowOf(share).receiveResult(toContacts, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(share.isFinishing());
        server.stop();
    }
}
