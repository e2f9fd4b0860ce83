/*
 * Hosts ContactsMultiChooseFragment and holds the shared pick state: mAddedMemberList, which
 * getAddedMemberList hands out as the same list object, and a bar of chosen-contact views kept
 * beside it. Launch options travel as intent extras and are read back through getters with
 * defaults, so both launchers work with the same fragment. The list and the bar change through
 * separate calls: addView and subViewByModel touch only the bar and the done button, while a tap
 * in the bar also removes the contact from the list and tells every ContainerListener.
 */
package com.taltevo.android.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.ContactsMultiChooseFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one or more contacts of an organization: the contact list above, the picked contacts in
 * a bar below (tapping one drops it), and "done" hands them back as JSON under
 * KEY_CONTACT_CHOOSE_LIST.
 */
public class ContactsMultiChooseActivity extends BaseFragmentActivity {

    public static final String KEY_CONTACT_CHOOSE_LIST = "key_contact_choose_list";

    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CHOOSE_MODE = "choose_mode";
    private static final String KEY_SELF_CHECKABLE = "self_checkable";
    private static final String KEY_SIGNEDUP = "signedup";
    private static final String KEY_ADDED_LIST = "added_list";
    private static final String KEY_CAN_CHOOSE_UNSIGNUP = "can_choose_unsignup";
    private static final String KEY_ATTACH_MEMBER_IDS = "attach_member_ids";
    private static final String KEY_ORGANIZATION_ID = "organizationId";

    /**
     * Codes are what the intent extras carry; fromCode maps an unknown code to MULTI, e.g. 3 gives
     * MULTI.
     */
    public enum ChooseMode {
        SINGLE(1),
        MULTI(2);

        private int code;

        ChooseMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ChooseMode fromCode(int code) {
            for (ChooseMode mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            return MULTI;
        }
    }

    /**
     * Same scheme as ChooseMode; an unknown code gives NORMAL.
     */
    public enum Type {
        NORMAL(0),
        SHARE(1);

        private int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static Type fromCode(int code) {
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return NORMAL;
        }
    }

    /**
     * Told when a picked contact is tapped in the bar, so the list unchecks it.
     */
    public interface ContainerListener {
        void onContainerItemClick(Object object);
    }

    /**
     * Listeners registered by the list side, told when a contact is removed from the bar.
     */
    private final List<ContainerListener> mContainerListeners = new ArrayList<>();
    /**
     * Starts with the contacts passed in KEY_ADDED_LIST, and is the list that done returns.
     */
    private ArrayList<Contact> mAddedMemberList = new ArrayList<>();
    private LinearLayout mLayoutChosen;
    private Button mBtnDone;

    public static void actionActivityForResult(Activity activity, int requestCode, String title, int type, int chooseMode,
                                               boolean selfCheckable, byte signedup, List<Contact> addedList,
                                               boolean canChooseUnsignup, Long organizationId) {
        Intent intent = new Intent(activity, ContactsMultiChooseActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CHOOSE_MODE, chooseMode);
        intent.putExtra(KEY_SELF_CHECKABLE, selfCheckable);
        intent.putExtra(KEY_SIGNEDUP, signedup);
        // With a null list the extra is left out and the screen starts with nothing picked.
        if (addedList != null) {
            intent.putExtra(KEY_ADDED_LIST, GsonHelper.toJson(addedList));
        }
        intent.putExtra(KEY_CAN_CHOOSE_UNSIGNUP, canChooseUnsignup);
        // A null organization id is stored as 0.
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId == null ? 0L : organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * attachMemberIds are the user ids already taken, shown checked and not to be picked again.
     */
    public static void actionActivityForResult(Fragment fragment, String title, int requestCode, int chooseMode,
                                               boolean selfCheckable, ArrayList<String> attachMemberIds) {
        Intent intent = new Intent(fragment.getContext(), ContactsMultiChooseActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CHOOSE_MODE, chooseMode);
        intent.putExtra(KEY_SELF_CHECKABLE, selfCheckable);
        intent.putStringArrayListExtra(KEY_ATTACH_MEMBER_IDS, attachMemberIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String addedJson = getIntent().getStringExtra(KEY_ADDED_LIST);
        if (addedJson != null) {
            // Parsed as an array; a null parse leaves the list empty.
            Contact[] added = GsonHelper.fromJson(addedJson, Contact[].class);
            if (added != null) {
                for (Contact contact : added) {
                    mAddedMemberList.add(contact);
                }
            }
        }
        setContentView(R.layout.activity_contacts_multi_choose);
        mLayoutChosen = findViewById(R.id.layout_chosen);
        mBtnDone = findViewById(R.id.btn_done);
        mBtnDone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Intent data = new Intent();
                data.putExtra(KEY_CONTACT_CHOOSE_LIST, GsonHelper.toJson(mAddedMemberList));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Every contact passed in starts in the bar, and the done button then shows their count.
        for (Contact contact : mAddedMemberList) {
            mLayoutChosen.addView(newChosenView(contact));
        }
        updateDone();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment, new ContactsMultiChooseFragment())
                    .commit();
        }
    }

    public String getActionBarTitle() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing title falls back to the contacts_title string.
        return title == null ? getString(R.string.contacts_title) : title;
    }

    public boolean isSelfCheckable() {
        // Defaults to true when the extra is missing.
        return getIntent().getBooleanExtra(KEY_SELF_CHECKABLE, true);
    }

    public ArrayList<Contact> getAddedMemberList() {
        return mAddedMemberList;
    }

    public ArrayList<String> getAttachMemberIdList() {
        ArrayList<String> ids = getIntent().getStringArrayListExtra(KEY_ATTACH_MEMBER_IDS);
        // Never null: a missing extra gives an empty list.
        return ids == null ? new ArrayList<String>() : ids;
    }

    public boolean getCanChooseUnsignup() {
        return getIntent().getBooleanExtra(KEY_CAN_CHOOSE_UNSIGNUP, false);
    }

    public ChooseMode getChooseMode() {
        return ChooseMode.fromCode(getIntent().getIntExtra(KEY_CHOOSE_MODE, ChooseMode.MULTI.getCode()));
    }

    public Type getType() {
        return Type.fromCode(getIntent().getIntExtra(KEY_TYPE, Type.NORMAL.getCode()));
    }

    public Byte getSignedup() {
        // Null means the extra was never given, as with the Fragment launcher, which differs from
        // a given 0.
        return getIntent().hasExtra(KEY_SIGNEDUP) ? getIntent().getByteExtra(KEY_SIGNEDUP, (byte) 0) : null;
    }

    public void addContactContainerListener(ContainerListener listener) {
        mContainerListeners.add(listener);
    }

    public void removeContactsContainerListener(ContainerListener listener) {
        mContainerListeners.remove(listener);
    }

    /**
     * Shows a newly picked contact in the bar; in single mode it replaces the one shown.
     */
    public void addView(Contact contact) {
        // In single mode the bar is cleared first, so it shows at most one contact; the list
        // itself is not touched here.
        if (getChooseMode() == ChooseMode.SINGLE) {
            mLayoutChosen.removeAllViews();
        }
        // The count on the done button is read from mAddedMemberList, so the contact must already
        // be in the list for the count to be right.
        mLayoutChosen.addView(newChosenView(contact));
        updateDone();
    }

    public void subViewByModel(Contact contact) {
        // Finds the first bar view whose tag equals the contact and removes only that one; with no
        // match only the button is refreshed.
        for (int i = 0; i < mLayoutChosen.getChildCount(); i++) {
            if (contact.equals(mLayoutChosen.getChildAt(i).getTag())) {
                mLayoutChosen.removeViewAt(i);
                break;
            }
        }
        updateDone();
    }

    private View newChosenView(final Contact contact) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_contact_chosen, mLayoutChosen, false);
        view.setText(contact.getDisplayName());
        view.setTag(contact);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // List first, then bar, so updateDone inside subViewByModel already sees the lower
                // count.
                mAddedMemberList.remove(contact);
                subViewByModel(contact);
                // Iterates over a copy, so a listener may add or remove listeners while it is
                // being told.
                for (ContainerListener listener : new ArrayList<>(mContainerListeners)) {
                    listener.onContainerItemClick(contact);
                }
            }
        });
        return view;
    }

    private void updateDone() {
        // Done is disabled while nothing is picked; its text carries the count, e.g. three picked
        // contacts format contacts_choose_done with 3.
        mBtnDone.setEnabled(!mAddedMemberList.isEmpty());
        mBtnDone.setText(getString(R.string.contacts_choose_done, mAddedMemberList.size()));
    }
}
