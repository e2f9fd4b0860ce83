/*
 * Turns an ordered map of section titles to communities into index-aligned title and row lists. It
 * gives the index bar each section's first list position so the bar can jump there. The base
 * adapter maps a flat position to a section and an offset through getSectionCount and
 * getCountForSection, and getItem and getView rely on that mapping. A row shows its section title
 * only when it is the first row of that section.
 */
package com.taltevo.android.vendor.modual.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.lettersectionslistview.BaseSectionsAdapter;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The communities to switch to, in sections (nearby, the user's own, then by letter), with the
 * index bar of the sections. A row without a community id is the nearby placeholder: it shows the
 * locating state (0 locating, 1 failed: a tap locates again, 2 located).
 */
public class CommunitySectionsAdapter extends BaseSectionsAdapter {

    public interface OnCommunityListener {
        void onRelocate();
    }

    private final Context mContext;
    private final LetterSectionsListView mListView;
    private final LinearLayout mHeader;
    private final IndexBarView mIndexBarView;
    private final List<String> mSections = new ArrayList<>();
    private final List<List<CommunityModel>> mRows = new ArrayList<>();
    private OnCommunityListener mOnCommunityListener;
    private boolean mShowSearchHintBar;
    /**
     * Starts at 0, so before setLocateStatus is called the id-less row reads as locating.
     */
    private int mLocateStatus;

    public CommunitySectionsAdapter(Context context, LetterSectionsListView listView, LinearLayout header, IndexBarView indexBarView) {
        mContext = context;
        mListView = listView;
        mHeader = header;
        mIndexBarView = indexBarView;
    }

    public void setData(LinkedHashMap<String, List<CommunityModel>> communities) {
        mSections.clear();
        mRows.clear();
        List<Integer> positions = new ArrayList<>();
        // Index bar positions count the list's header views, because the ListView numbers those
        // before the adapter's rows. Example: one header view and sections of sizes 2 and 3 give
        // positions 1 and 3.
        int position = mListView.getHeaderViewsCount();
        if (communities != null) {
            for (String section : communities.keySet()) {
                // A section mapped to null is kept as an empty section, so titles and row lists
                // stay aligned. The LinkedHashMap keeps the caller's section order.
                List<CommunityModel> rows = communities.get(section) == null ? new ArrayList<>() : communities.get(section);
                mSections.add(section);
                mRows.add(rows);
                positions.add(position);
                position += rows.size();
            }
        }
        // The bar gets its own copy of the titles, so later clears of mSections leave it alone. A
        // null map gives it empty lists.
        mIndexBarView.setData(mListView, new ArrayList<>(mSections), positions);
    }

    public void setOnCommunityListener(OnCommunityListener listener) {
        mOnCommunityListener = listener;
    }

    public void setShowSearchHintBar(boolean showSearchHintBar) {
        mShowSearchHintBar = showSearchHintBar;
        mHeader.setVisibility(showSearchHintBar ? View.VISIBLE : View.GONE);
    }

    public void setLocateStatus(int locateStatus) {
        mLocateStatus = locateStatus;
        notifyDataSetChanged();
    }

    /**
     * The section title of the row at this list position (which counts the list's header rows).
     */
    public String getSection(int listPosition) {
        // Subtracting the header count turns a list position into an adapter position, and
        // clamping to 0 makes a position inside the headers report the first section. If the
        // section index is past the last section, the empty string comes back instead of an
        // exception.
        int section = getSectionForPosition(Math.max(0, listPosition - mListView.getHeaderViewsCount()));
        return section < mSections.size() ? mSections.get(section) : "";
    }

    @Override
    public int getSectionCount() {
        return mSections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mRows.get(section).size();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_community_section_header, parent, false));
        header.setText(mSections.get(section));
        return header;
    }

    @Override
    public CommunityModel getItem(int position) {
        return mRows.get(getSectionForPosition(position)).get(getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row when not null, so every view state below is set again on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_section, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_section_title);
        TextView name = convertView.findViewById(R.id.tv_community_name);
        int section = getSectionForPosition(position);
        boolean first = getPositionInSectionForPosition(position) == 0;
        title.setVisibility(first ? View.VISIBLE : View.GONE);
        title.setText(mSections.get(section));
        CommunityModel model = getItem(position);
        // The click listener and the clickable flag are cleared first. Without this, a recycled
        // view would keep the relocate tap from a failed-location row.
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        if (model.getId() != null) {
            name.setText(model.getName());
        } else if (mLocateStatus == 0) {
            name.setText(R.string.address_community_locating);
        } else if (mLocateStatus == 1) {
            name.setText(R.string.address_community_locate_failed);
            // The listener field is read at tap time, so a listener set after this row was drawn
            // is still called.
            convertView.setOnClickListener(v -> {
                if (mOnCommunityListener != null) {
                    mOnCommunityListener.onRelocate();
                }
            });
        } else {
            // Any status besides 0 and 1 lands here and shows the id-less row's own name; 2 is
            // just one such value.
            name.setText(model.getName());
        }
        return convertView;
    }
}
