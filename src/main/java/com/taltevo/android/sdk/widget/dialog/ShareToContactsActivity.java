/*
 * Screen that shows a link being shared and sends it as a message to the contacts the user picks.
 * actionActivityForResult packs the link's title, text, address and image address into the intent.
 * onCreate shows three of them and, on first creation only, opens the contacts chooser. When the
 * chooser returns, onActivityResult sends one link message per picked contact and finishes,
 * passing the chooser's result on to the caller.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The share-to-contacts step of the share sheet: shows the link being shared (its title, text and
 * address) and opens the contacts chooser to share it; the link goes as a message to each contact
 * picked. The share sheet closes when it returns.
 */
public class ShareToContactsActivity extends BaseFragmentActivity {
    /**
     * Extra keys written by actionActivityForResult and read back by onCreate and
     * onActivityResult.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUBCONTENT = "key_subcontent";
    private static final String KEY_CONTENT_URL = "key_content_url";
    private static final String KEY_IMG_URL = "key_img_url";
    /**
     * Request code for the chooser, checked in onActivityResult so that other results are ignored.
     */
    private static final int REQUEST_CODE_CONTACTS = 1;

    public static void actionActivityForResult(Activity activity, int requestCode, ShareActivity.Item item) {
        Intent intent = new Intent(activity, ShareToContactsActivity.class);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra(KEY_SUBCONTENT, item.subContent);
        intent.putExtra(KEY_CONTENT_URL, item.contentUrl);
        intent.putExtra(KEY_IMG_URL, item.imgUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_contacts);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(KEY_TITLE));
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra(KEY_SUBCONTENT));
        ((TextView) findViewById(R.id.tv_url)).setText(intent.getStringExtra(KEY_CONTENT_URL));
        // When the activity is recreated from saved state, the chooser was already started
        // earlier, so it is not started again.
        if (savedInstanceState == null) {
            ContactsMultiChooseActivity.actionActivityForResult(this, REQUEST_CODE_CONTACTS, null,
                    ContactsMultiChooseActivity.Type.SHARE.getCode(), ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(),
                    false, (byte) 1, null, false, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests leave this screen open.
        if (requestCode != REQUEST_CODE_CONTACTS) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // A private group picked instead of contacts comes back without the contacts list.
            Contact[] contacts = GsonHelper.fromJson(data.getStringExtra(ContactsMultiChooseActivity.KEY_CONTACT_CHOOSE_LIST), Contact[].class);
            if (contacts != null) {
                Intent intent = getIntent();
                for (Contact contact : contacts) {
                    ConversationConfig config = new ConversationConfig();
                    // Each contact gets its own user-to-user session, looked up by the contact's
                    // user id.
                    config.messageSession = TaltevoApp.getUserMessageApp().getMessageSessionManager()
                            .getUserToUserSession(contact.getUserId(), null);
                    // The link fields are read back from the intent this screen was started with.
                    new Conversation(this, config).sendLink(intent.getStringExtra(KEY_TITLE), intent.getStringExtra(KEY_IMG_URL),
                            intent.getStringExtra(KEY_SUBCONTENT), intent.getStringExtra(KEY_CONTENT_URL));
                }
                // One toast for the whole batch, shown after every message has been handed to its
                // conversation.
                ToastManager.showToastShort(this, R.string.share_to_contacts_done);
            }
            // The chooser's data is passed back unchanged as this screen's result.
            setResult(RESULT_OK, data);
        }
        // Finishes on every outcome; when the pick was not OK, no result is set, so the caller
        // receives the default cancelled result.
        finish();
    }
}
