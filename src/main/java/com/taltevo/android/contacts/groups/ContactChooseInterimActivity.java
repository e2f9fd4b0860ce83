/*
 * Keeps two lists for a pick in progress: fixed contacts, always kept and shown disabled, and
 * chosen ones, which a tap removes. Both arrive as JSON extras, are parsed into mutable lists, and
 * the chosen list is cleared of anything equal to a fixed contact so nothing appears twice. The
 * add button hands the chosen list to ContactsMultiChooseActivity and its answer replaces that
 * list wholesale; every change redraws the whole row of views from the two lists.
 */
package com.taltevo.android.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts chosen so far (e.g. the attendees of a meeting): the fixed ones stay, the others
 * can be dropped, "add" picks more in ContactsMultiChooseActivity, and "done" hands all of them
 * back as JSON under KEY_CONTACT_LIST.
 */
public class ContactChooseInterimActivity extends BaseFragmentActivity {

    public static final String KEY_CONTACT_LIST = "key_contact_list";

    private static final String KEY_TITLE = "title";
    private static final String KEY_FIXED = "fixed";
    private static final String KEY_CHOSEN = "chosen";
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final int REQUEST_CHOOSE = 1;

    /**
     * Fixed contacts never change after onCreate; only mChosen is edited or replaced.
     */
    private ArrayList<Contact> mFixed;
    private ArrayList<Contact> mChosen;
    private LinearLayout mLayoutContacts;

    public static void actionActivityForResult(Activity activity, int requestCode, String title, ArrayList<Contact> fixed,
                                               ArrayList<Contact> chosen, long organizationId) {
        Intent intent = new Intent(activity, ContactChooseInterimActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // Null lists are sent as an empty JSON array, so the screen always receives a list to
        // parse.
        intent.putExtra(KEY_FIXED, GsonHelper.toJson(fixed == null ? new ArrayList<Contact>() : fixed));
        intent.putExtra(KEY_CHOSEN, GsonHelper.toJson(chosen == null ? new ArrayList<Contact>() : chosen));
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_choose_interim);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mFixed = readList(getIntent().getStringExtra(KEY_FIXED));
        mChosen = readList(getIntent().getStringExtra(KEY_CHOSEN));
        // Relies on Contact.equals to find contacts that are both fixed and chosen.
        mChosen.removeAll(mFixed);
        mLayoutContacts = findViewById(R.id.layout_contacts);
        findViewById(R.id.btn_add).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Multi mode with the current chosen list preselected, self checkable, signedup 1
                // and canChooseUnsignup false; the title and organization id are passed on from
                // this screen's own intent.
                ContactsMultiChooseActivity.actionActivityForResult(ContactChooseInterimActivity.this, REQUEST_CHOOSE,
                        getIntent().getStringExtra(KEY_TITLE), ContactsMultiChooseActivity.Type.NORMAL.getCode(),
                        ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), true, (byte) 1, mChosen, false,
                        getIntent().getLongExtra(KEY_ORGANIZATION_ID, 0));
            }
        });
        ((Button) findViewById(R.id.btn_done)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Fixed contacts come first in the result, then the chosen ones in their current
                // order.
                ArrayList<Contact> all = new ArrayList<>(mFixed);
                all.addAll(mChosen);
                Intent data = new Intent();
                data.putExtra(KEY_CONTACT_LIST, GsonHelper.toJson(all));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showContacts();
    }

    /**
     * A null string or a null parse gives an empty list, and the result is always a fresh
     * ArrayList that can be changed.
     */
    private static ArrayList<Contact> readList(String json) {
        List<Contact> list = json == null ? null : GsonHelper.<List<Contact>>fromJson(json, new TypeToken<List<Contact>>() {
        }.getType());
        return list == null ? new ArrayList<Contact>() : new ArrayList<>(list);
    }

    private void showContacts() {
        // Rebuilt from scratch on each change, which keeps the views in step with both lists.
        mLayoutContacts.removeAllViews();
        for (Contact contact : mFixed) {
            mLayoutContacts.addView(newContactView(contact, false));
        }
        for (Contact contact : mChosen) {
            mLayoutContacts.addView(newContactView(contact, true));
        }
    }

    private View newContactView(final Contact contact, boolean removable) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_contact_chosen, mLayoutContacts, false);
        view.setText(contact.getDisplayName());
        // Fixed entries are disabled and get no click listener, so they cannot be removed.
        view.setEnabled(removable);
        if (removable) {
            view.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Removes the first element equal to this contact, then redraws.
                    mChosen.remove(contact);
                    showContacts();
                }
            });
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK && data != null) {
            // The picker started with mChosen preselected, so its answer is the complete new
            // chosen list, not an addition to it.
            mChosen = readList(data.getStringExtra(ContactsMultiChooseActivity.KEY_CONTACT_CHOOSE_LIST));
            // Fixed contacts are dropped again in case the picker returned any of them.
            mChosen.removeAll(mFixed);
            showContacts();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
