/*
 * Keeps the report types the tag layout shows, plus mPosition, the index of the chosen one (-1 for
 * none). The list arrives only through setValues, which also drops the choice. Taps move mPosition
 * through the adapter's onSelected and unSelected, and both tell the listener. getValues turns
 * mPosition back into the type it points at, and reset clears both mPosition and the layout's own
 * selection.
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
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The report types as tags, one of which can be chosen. setValues takes the types as JSON under
 * "workreport_type_list"; getValues gives the chosen one as JSON under "workreport_type_selected".
 */
public class WorkReportTypeFilter implements Filter {

    public static final String KEY_LIST = "workreport_type_list";
    public static final String KEY_SELECTED = "workreport_type_selected";

    public interface OnTagSelecteChangeListener {
        void onTagSelecteChange(TagAdapter adapter, View view, boolean selected, int position);
    }

    /**
     * One report type as it travels in JSON: name is the tag text, and id and type are carried
     * along inside the serialised object.
     */
    public static class WorkReportType {
        private String name;
        private Long id;
        private Byte type;

        public WorkReportType(String name, Long id, Byte type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public Long getId() {
            return id;
        }

        public Byte getType() {
            return type;
        }
    }

    private final Context mContext;
    private final View mView;
    private final TagFlowLayout mTagFlowLayout;
    private final List<WorkReportType> mTypes = new ArrayList<>();
    /**
     * Index into mTypes of the chosen tag, or -1. Every path that replaces the list or resets the
     * filter sets it back to -1.
     */
    private int mPosition = -1;
    private OnTagSelecteChangeListener mOnTagSelecteChangeListener;
    private final TagAdapter<WorkReportType> mTagAdapter;

    public WorkReportTypeFilter(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.filter_workreport_type, null);
        mTagFlowLayout = mView.findViewById(R.id.tfl_workreport_type);
        mTagAdapter = new TagAdapter<WorkReportType>(mTypes) {
            @Override
            public View getView(FlowLayout parent, int position, WorkReportType type) {
                TextView textView = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.filter_item_workreport, parent, false);
                textView.setText(type.getName());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                // The latest tap wins: mPosition moves to the new tag, and the listener hears
                // selected=true for that position.
                mPosition = position;
                if (mOnTagSelecteChangeListener != null) {
                    mOnTagSelecteChangeListener.onTagSelecteChange(this, view, true, position);
                }
            }

            @Override
            public void unSelected(int position, View view) {
                // Only deselecting the chosen tag clears mPosition, and the listener hears
                // selected=false only when nothing is left chosen. Example: with mPosition 2,
                // unSelected(0) changes nothing and stays silent, while unSelected(2) sets -1 and
                // reports position 2 as deselected.
                if (mPosition == position) {
                    mPosition = -1;
                }
                if (mOnTagSelecteChangeListener != null && mPosition == -1) {
                    mOnTagSelecteChangeListener.onTagSelecteChange(this, view, false, position);
                }
            }
        };
        mTagFlowLayout.setAdapter(mTagAdapter);
    }

    public void setOnTagSelecteChangeListener(OnTagSelecteChangeListener listener) {
        mOnTagSelecteChangeListener = listener;
    }

    @Override
    public View getFilterView() {
        return mView;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // mPosition is checked against the list size as well as -1, so no index outside mTypes is
        // read; with no choice the result holds no key.
        if (mPosition >= 0 && mPosition < mTypes.size()) {
            values.put(KEY_SELECTED, GsonHelper.toJson(mTypes.get(mPosition)));
        }
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        String json = values.getAsString(KEY_LIST);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<WorkReportType> types = GsonHelper.newGson().fromJson(json, new TypeToken<List<WorkReportType>>() {
        }.getType());
        mTypes.clear();
        if (types != null) {
            mTypes.addAll(types);
        }
        // The old index would point into the new list, so the choice is dropped along with the old
        // types.
        mPosition = -1;
        mTagAdapter.notifyDataChanged();
    }

    @Override
    public void reset() {
        mPosition = -1;
        // Also clears the layout's own selection, so the tags drawn match mPosition.
        mTagFlowLayout.setSelectPosition(-1);
    }
}
