/*
 * Keeps one row list, mRows, that feeds the ListView adapter. For grouped data it also keeps
 * parallel lists of section keys and their starting rows, and these drive the index bar. setData
 * rebuilds all three and refreshes. setAttachList, setChooseList, checkContact and unCheckContact
 * only change what the check boxes show. A tap never changes the choice by itself: in choose modes
 * a tap on a checkable contact reports the wanted new state through onItemCheck, and the check box
 * changes only once checkContact or unCheckContact is called.
 */
package com.taltevo.android.contacts.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A contact list: contacts by capital letter (with section headers when enabled) and an index
 * bar of the letters, or a flat list of search results; in choose modes each row has a check
 * box. Contacts already attached (by user id) show checked and cannot be picked; the user's own
 * row can be picked only when selfCheckable.
 */
public class ContactWidget {

    /**
     * id is the tapped row view's id; organizationId is always 0 from this widget.
     */
    public interface OnItemListener {
        void onItemCheck(int id, Contact contact, boolean check);

        void onItemClick(int id, long organizationId, Contact contact);

        void onItemLongClick(int id, long organizationId, Contact contact);
    }

    private final Context mContext;
    private final ContactViewType mViewType;
    private final boolean mSelfCheckable;
    private final FrameLayout mView;
    private final ListView mListView;
    private final LinearLayout mIndexBar;
    private final Adapter mAdapter = new Adapter();
    /** Rows: a String is a section header, a Contact a contact. */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * Section keys in map order, one per entry of the grouped data; empty after the flat setData.
     */
    private final List<String> mSections = new ArrayList<>();
    /**
     * The row index in mRows where each section starts, matched to mSections by index. It points
     * at the header row when headers are on, and at the first contact otherwise.
     */
    private final List<Integer> mSectionPositions = new ArrayList<>();
    /**
     * Read only by the grouped setData, so a change takes effect on the next setData call.
     */
    private boolean mSectionHeaderEnable = true;
    /**
     * The wanted index-bar visibility; the bar stays hidden while there are no sections.
     */
    private boolean mIndexBarVisible;
    private boolean mCanChooseUnsignup;
    /**
     * User ids, as decimal strings, of contacts already attached. These contacts show as checked
     * and cannot be picked.
     */
    private List<String> mAttachList = new ArrayList<>();
    /**
     * Compared with Contact.equals. The list passed to setChooseList is kept as given and changed
     * in place by checkContact and unCheckContact.
     */
    private List<Contact> mChooseList = new ArrayList<>();
    private OnItemListener mOnItemListener;
    /**
     * Number of contacts from the last setData; header rows are not counted.
     */
    private int mCount;

    public ContactWidget(Context context, ContactViewType viewType, boolean selfCheckable) {
        mContext = context;
        mViewType = viewType;
        mSelfCheckable = selfCheckable;
        // Inflated without a parent; getView hands it to the caller to place.
        mView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.widget_contact_list, null);
        mListView = mView.findViewById(R.id.list_contacts);
        mIndexBar = mView.findViewById(R.id.layout_index_bar);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts any views added with addHeader, so it is used instead
                // of indexing mRows with position. Header and footer items have null data, so they
                // fail the Contact test.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Contact && mOnItemListener != null) {
                    Contact contact = (Contact) item;
                    if (mViewType.isChoose()) {
                        // The requested state is the opposite of whether the contact is chosen
                        // now; mChooseList itself is left unchanged here.
                        if (isCheckable(contact)) {
                            mOnItemListener.onItemCheck(view.getId(), contact, !mChooseList.contains(contact));
                        }
                    } else {
                        mOnItemListener.onItemClick(view.getId(), 0, contact);
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Contact && mOnItemListener != null) {
                    mOnItemListener.onItemLongClick(view.getId(), 0, (Contact) item);
                    return true;
                }
                // Header, footer and section rows return false so the long press is not consumed.
                return false;
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setSectionHeaderEnable(boolean enable) {
        mSectionHeaderEnable = enable;
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        // Shown only when it is both wanted and there is at least one section.
        mIndexBar.setVisibility(visible && !mSections.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void addHeader(View view) {
        // Added as not selectable and with null data, so the click handlers ignore it.
        mListView.addHeaderView(view, null, false);
    }

    public void addFooter(View view) {
        mListView.addFooterView(view, null, false);
    }

    public void setAttachList(List<String> attachList) {
        // A null list becomes an empty one so that isAttached can call contains without a check.
        mAttachList = attachList == null ? new ArrayList<String>() : attachList;
        mAdapter.notifyDataSetChanged();
    }

    public void setChooseList(List<Contact> chooseList) {
        mChooseList = chooseList == null ? new ArrayList<Contact>() : chooseList;
        mAdapter.notifyDataSetChanged();
    }

    public void setCanChooseUnsignup(boolean canChooseUnsignup) {
        mCanChooseUnsignup = canChooseUnsignup;
    }

    /**
     * For example, the map {A:[a1,a2], B:[b1]} with headers on gives rows [A,a1,a2,B,b1], section
     * positions [0,3] and count 3. With headers off it gives [a1,a2,b1] and positions [0,2].
     */
    public void setData(Map<String, List<Contact>> dataMap) {
        mRows.clear();
        mSections.clear();
        mSectionPositions.clear();
        mCount = 0;
        // Sections and rows follow the map's iteration order, so the caller's map type decides the
        // letter order.
        for (Map.Entry<String, List<Contact>> entry : dataMap.entrySet()) {
            mSections.add(entry.getKey());
            // Recorded before the header is added, so an index tap jumps to the header, or to the
            // first contact when headers are off.
            mSectionPositions.add(mRows.size());
            if (mSectionHeaderEnable) {
                mRows.add(entry.getKey());
            }
            mRows.addAll(entry.getValue());
            mCount += entry.getValue().size();
        }
        updateIndexBar();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Flat list, for example search results. With no sections, updateIndexBar empties the bar and
     * hides it.
     */
    public void setData(List<Contact> dataList) {
        mRows.clear();
        mSections.clear();
        mSectionPositions.clear();
        mRows.addAll(dataList);
        mCount = dataList.size();
        updateIndexBar();
        mAdapter.notifyDataSetChanged();
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Adds the contact at most once, as judged by Contact.equals, then redraws so the check box
     * shows it.
     */
    public void checkContact(Contact contact) {
        if (!mChooseList.contains(contact)) {
            mChooseList.add(contact);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void unCheckContact(Contact contact) {
        mChooseList.remove(contact);
        mAdapter.notifyDataSetChanged();
    }

    private boolean isAttached(Contact contact) {
        // Attach entries are user-id strings, so the id is turned into its decimal string before
        // the lookup. A contact without a user id is never attached.
        return contact.getUserId() != null && mAttachList.contains(String.valueOf(contact.getUserId()));
    }

    private boolean isCheckable(Contact contact) {
        if (isAttached(contact)) {
            return false;
        }
        // Unless selfCheckable, the row whose user id equals the stored uid cannot be picked.
        if (!mSelfCheckable && contact.getUserId() != null && contact.getUserId() == LocalPreferences.getUid(mContext)) {
            return false;
        }
        return true;
    }

    private void updateIndexBar() {
        // Rebuilt from scratch on every setData, one TextView per section.
        mIndexBar.removeAllViews();
        for (int i = 0; i < mSections.size(); i++) {
            final int position = mSectionPositions.get(i);
            TextView letter = new TextView(mContext);
            letter.setText(mSections.get(i));
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(mContext.getResources().getColor(R.color.sdk_color_theme));
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds the ListView header count because mSectionPositions indexes mRows,
                    // which comes after any header views. For example, with one header, a section
                    // starting at row 3 scrolls to list position 4.
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }
            });
            // Zero height with weight 1 splits the bar's height evenly among the letters.
            mIndexBar.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
        // Re-applies the wanted visibility, since the section count may now be zero or nonzero.
        setIndexBarVisibility(mIndexBarVisible);
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a contact and type 1 a section header, so a recycled view of one kind is
            // never handed to the other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof Contact ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Section header rows are disabled, so they take no clicks.
            return mRows.get(position) instanceof Contact;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = mRows.get(position);
            if (!(row instanceof Contact)) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_section, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_section)).setText((String) row);
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact, parent, false);
            }
            Contact contact = (Contact) row;
            RequestManager.applyPortrait((CircleImageView) convertView.findViewById(R.id.img_avatar), R.drawable.user_avatar_icon, contact.getAvatar());
            ((TextView) convertView.findViewById(R.id.tv_display_name)).setText(contact.getDisplayName());
            // Signed up means a positive user id; a null or 0 id shows the not-signed-up label.
            boolean signedUp = contact.getUserId() != null && contact.getUserId() > 0;
            convertView.findViewById(R.id.tv_unsignup).setVisibility(signedUp ? View.GONE : View.VISIBLE);
            CheckBox checkBox = convertView.findViewById(R.id.checkbox);
            if (mViewType.isChoose()) {
                checkBox.setVisibility(View.VISIBLE);
                // Attached contacts show as checked even when they are not in the chosen list.
                checkBox.setChecked(isAttached(contact) || mChooseList.contains(contact));
                // Enabled only when the contact is checkable and either signed up or
                // mCanChooseUnsignup is set.
                checkBox.setEnabled(isCheckable(contact) && (signedUp || mCanChooseUnsignup));
            } else {
                checkBox.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
