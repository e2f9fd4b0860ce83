/*
 * Builds one contacts page around an OAContactSectionsAdapter and acts as its listener, passing
 * item taps on to the host and passing call taps only when the page was made for calling. setData
 * fills the list and rebuilds the index bar from the letter rows, so the index entries always
 * match the current rows and their positions. Showing the bar needs both the host's request and at
 * least one letter, and setData applies the last request again after the rebuild.
 */
package com.taltevo.android.oa.contacts.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.oa.contacts.adapter.OAContactSectionsAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.List;

/**
 * A page of the organization's contacts: a search bar (on the top page only), the departments,
 * labels and contacts, and an index bar of the contacts' letters.
 */
public class OAContactsModule implements OAContactSectionsAdapter.OnItemClickListener {

    public interface OnItemListener {
        void onItemClick(OAContactsMultipleItem item);

        void onCallClick(OAContactsMultipleItem item);
    }

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    private final Context mContext;
    private final ContactViewType mViewType;
    private final View mView;
    private final View mSearchBar;
    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private final OAContactSectionsAdapter mAdapter = new OAContactSectionsAdapter();
    /**
     * Remembers the host's request apart from the bar's actual visibility, so the request survives
     * a setData that leaves no letters.
     */
    private boolean mIndexBarVisible;
    private OnItemListener mOnItemListener;

    public OAContactsModule(Context context, ContactViewType viewType) {
        mContext = context;
        mViewType = viewType;
        mView = LayoutInflater.from(context).inflate(R.layout.view_oa_contacts_module, null);
        // Inflated without a parent: the page fills the container its host adds it to.
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSearchBar = mView.findViewById(R.id.layout_search);
        mRecyclerView = mView.findViewById(R.id.rv_list);
        mIndexBar = mView.findViewById(R.id.layout_index_bar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    public View getView() {
        return mView;
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        // An empty bar stays gone even when it is asked for, so a page without letter rows shows
        // no blank strip.
        mIndexBar.setVisibility(visible && mIndexBar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnSearchClickListener(final OnSearchClickListener listener) {
        mSearchBar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                listener.onSearchClick(v);
            }
        });
    }

    /**
     * Only the top page of the organization can be searched.
     */
    public void setData(List<OAContactsMultipleItem> list, boolean isTopFragment) {
        mSearchBar.setVisibility(isTopFragment ? View.VISIBLE : View.GONE);
        mAdapter.setData(list);
        // Old entries are removed first because their positions belong to the previous list.
        mIndexBar.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OAContactsMultipleItem item = list.get(i);
                if (item.getType() == OAContactsMultipleItem.ITEM_TYPE_LETTER_STR) {
                    // Each letter gets zero height and weight 1, so the letters split the bar's
                    // height evenly; i is also the letter row's position in the adapter, because
                    // the adapter shows this same list.
                    mIndexBar.addView(newIndexView(item.getLetterStr(), i),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
                }
            }
        }
        // Applied again because the number of letters has just changed, and that number decides
        // whether the bar can show.
        setIndexBarVisibility(mIndexBarVisible);
    }

    private View newIndexView(String letter, final int position) {
        TextView view = new TextView(mContext);
        view.setText(letter);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(mContext.getResources().getColor(R.color.sdk_color_theme));
        // Scrolling with offset 0 puts the letter's row at the top, not merely on screen; the cast
        // holds because the constructor installs a LinearLayoutManager.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(OAContactsMultipleItem item) {
        if (mOnItemListener != null) {
            mOnItemListener.onItemClick(item);
        }
    }

    @Override
    public void onCallClick(OAContactsMultipleItem item) {
        // Call taps are dropped unless the page was created with ENTERPRISECONTACT_WITH_CALL,
        // whatever the row holds.
        if (mViewType == ContactViewType.ENTERPRISECONTACT_WITH_CALL && mOnItemListener != null) {
            mOnItemListener.onCallClick(item);
        }
    }

    /**
     * Shows every label: the hidden ones and no more "show all".
     */
    @Override
    public void onShowAllClick(OAContactsMultipleItem item) {
        // Every label row in the adapter's list is changed, not only the tapped item, and the
        // change is made in the list the host passed to setData.
        for (OAContactsMultipleItem row : mAdapter.getList()) {
            if (row.getType() == OAContactsMultipleItem.ITEM_TYPE_TAG) {
                row.setLabelType(OAContactsMultipleItem.LABEL_TYPE_NORMAL);
            }
        }
        // The whole list is redrawn because label rows can sit anywhere in it.
        mAdapter.notifyDataSetChanged();
    }
}
