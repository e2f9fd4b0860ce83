/*
 * Keeps one list of chosen contacts, which the tag layout draws through its adapter. Tapping a tag
 * shrinks the list; contacts are added only from outside, through the listener and setValues.
 * getValues serialises the list, setValues and reset rewrite it, and each change is followed by
 * notifyDataChanged so the tags redraw.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The submitters: the chosen contacts as tags (a tap on one removes it) and an add button that
 * asks the listener to choose more. The chosen contacts go in and out as JSON under
 * "workreport_contacts_choose_list"; setValues replaces the chosen ones.
 */
public class WorkReportContactsChooseFilter implements Filter {

    public static final String KEY_LIST = "workreport_contacts_choose_list";

    public interface WorkReportContactsChooseListener {
        void onAddContactButtonClick(List<Contact> result);
    }

    private final Context mContext;
    private final View mView;
    /**
     * The adapter's backing list, passed to TagAdapter by reference, so every change here needs
     * notifyDataChanged before the tags match it.
     */
    private final List<Contact> mContacts = new ArrayList<>();
    private final TagAdapter<Contact> mTagAdapter;
    private WorkReportContactsChooseListener mListener;

    public WorkReportContactsChooseFilter(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.filter_workreport_contacts_choose, null);
        TagFlowLayout tagFlowLayout = mView.findViewById(R.id.tfl_workreport_contacts);
        mTagAdapter = new TagAdapter<Contact>(mContacts) {
            @Override
            public View getView(FlowLayout parent, int position, Contact contact) {
                TextView textView = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.filter_item_workreport, parent, false);
                textView.setText(contact.getDisplayName());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                // A tap removes the contact at that position, so every later tag moves down one
                // place; the refresh redraws the views with their new positions.
                mContacts.remove(position);
                notifyDataChanged();
            }
        };
        tagFlowLayout.setAdapter(mTagAdapter);
        mView.findViewById(R.id.tv_workreport_contacts_add).setOnClickListener(v -> {
            if (mListener != null) {
                // The listener gets the filter's own list object, not a copy, so anything it
                // changes there is not redrawn until the next notifyDataChanged.
                mListener.onAddContactButtonClick(mContacts);
            }
        });
    }

    public void setWorkReportContactsChooseListener(WorkReportContactsChooseListener listener) {
        mListener = listener;
    }

    @Override
    public View getFilterView() {
        return mView;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // An empty list writes no key at all, and setValues then returns early without touching
        // the list, so only reset empties it.
        if (!mContacts.isEmpty()) {
            values.put(KEY_LIST, GsonHelper.toJson(mContacts));
        }
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        String json = values.getAsString(KEY_LIST);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<Contact> contacts = GsonHelper.newGson().fromJson(json, new TypeToken<List<Contact>>() {
        }.getType());
        // The list is cleared only after parsing succeeds, so a missing or empty value keeps the
        // current contacts; a null parse result leaves the list empty.
        mContacts.clear();
        if (contacts != null) {
            mContacts.addAll(contacts);
        }
        mTagAdapter.notifyDataChanged();
    }

    @Override
    public void reset() {
        mContacts.clear();
        mTagAdapter.notifyDataChanged();
    }
}
