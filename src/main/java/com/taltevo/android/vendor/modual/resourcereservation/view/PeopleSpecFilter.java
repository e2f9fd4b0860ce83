/*
 * A tag filter that shows a list of strings as selectable tags and reports which one is picked.
 * setValues reads the tags as a JSON string array under KEY_PEOPLE_SPEC_LIST, refills the backing
 * list, drops any selection and switches between the tag layout and the empty view. The adapter's
 * selection callbacks keep mPosition in step with the user's choice and pass each change, with the
 * current selected count, to an optional listener. getValues turns mPosition back into the
 * selected tag under KEY_PEOPLE_SPEC_SELECTED.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.view.filter.Filter;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PeopleSpecFilter implements Filter {
    private static final String TAG = "PeopleSpecFilter";
    public static final String KEY_PEOPLE_SPEC_LIST = "key_people_spec_list";
    public static final String KEY_PEOPLE_SPEC_SELECTED = "key_people_spec_selected";
    private Context mContext;
    private View mView;
    private TextView mTvTip;//提示
    private TagFlowLayout mTagFlowLayout;
    private TagAdapter<String> mTagAdapter;
    private OnTagSelectChangeListener mOnTagSelectChangeListener;
    /**
     * -1 means nothing is selected; otherwise it is an index into tags, reset whenever setValues
     * replaces the list.
     */
    private int mPosition = -1;//当前选中
    /**
     * setValues clears and refills this list in place and then notifies the adapter.
     */
    private ArrayList<String> tags = new ArrayList<>(6);
    private TextView mTvNone;

    public PeopleSpecFilter(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.filter_resource_people_spec, null);
        mTvTip = mView.findViewById(R.id.choose_people_spec_tip_tv);
        mTagFlowLayout = mView.findViewById(R.id.tag_flow_people_spec);
        mTvNone = mView.findViewById(R.id.tv_none);
        mTagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.filter_item_resource, mTagFlowLayout, false);
                textView.setText(s);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                // Holds only the most recently selected index.
                mPosition = position;
                if (null != mOnTagSelectChangeListener) {
                    mOnTagSelectChangeListener.onTagSelectChange(position, view, true, mTagFlowLayout.getSelectedList().size());
                }

            }

            @Override
            public void unSelected(int position, View view) {
                // Any deselect clears mPosition. Once the layout reports no selection at all, the
                // filter is reset so the tags are redrawn.
                mPosition = -1;
                if (null != mOnTagSelectChangeListener) {
                    mOnTagSelectChangeListener.onTagSelectChange(position, view, false, mTagFlowLayout.getSelectedList().size());
                }
                if (mTagFlowLayout.getSelectedList().size() == 0) {
                    reset();
                }

            }
        };
        mTagFlowLayout.setAdapter(mTagAdapter);

    }

    @Override
    public View getFilterView() {
        return mView;
    }

    /**
     * 设置提示文案
     *
     * @param str 文字
     */
    public void setTipText(String str) {
        mTvTip.setText(str);
    }

    /**
     * Height for three rows of tags, from the first tag's declared height plus its vertical
     * margins. Example: 30 px with 8 px margins above and below gives (30 + 8 + 8) × 3 = 138.
     * Needs at least one tag, because it builds the view for item 0.
     */
    public int getTagFlowLayoutHeight() {
        // 三行标签的高度（单个标签高度加上下外边距）
        mTagFlowLayout.measure(0, 0);
        View view = mTagAdapter.getView(mTagFlowLayout, 0, mTagAdapter.getItem(0));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int height = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
        return height * 3;
    }

    /**
     * 获取选中结果
     *
     * @return 参数
     */
    @Override
    public ContentValues getValues() {
        ContentValues contentValues = new ContentValues();
        // With nothing selected, the key is simply absent from the returned values.
        if (-1 != mPosition) {
            contentValues.put(KEY_PEOPLE_SPEC_SELECTED, tags.get(mPosition));
        } else {
            contentValues.remove(KEY_PEOPLE_SPEC_SELECTED);
        }
        return contentValues;
    }


    /**
     * 加载
     *
     * @param contentValues 参数
     */
    @Override
    public void setValues(ContentValues contentValues) {
        //需要将数据源保存起来
        String string = contentValues.getAsString(KEY_PEOPLE_SPEC_LIST);
        // Gson returns null for a null string, and isNotEmpty treats null like an empty list, so a
        // missing key leaves no tags.
        List<String> list = GsonHelper.newGson().fromJson(string, new TypeToken<List<String>>() {
        }.getType());
        tags.clear();
        // The old index is dropped because it could point past the end of the new list or at a
        // different entry.
        mPosition = -1;
        if (CollectionUtils.isNotEmpty(list)) {
            tags.addAll(list);
        }
        // An empty list hides the tag layout and shows the none view instead.
        if (tags.size() <= 0) {
            mTagFlowLayout.setVisibility(View.GONE);
            mTvNone.setVisibility(View.VISIBLE);
        } else {
            mTvNone.setVisibility(View.GONE);
            mTagFlowLayout.setVisibility(View.VISIBLE);
        }
        mTagAdapter.notifyDataChanged();


    }

    @Override
    public void reset() {
        // Clears the tracked index and redraws the tags; unSelected also calls this when the last
        // tag is deselected.
        mPosition = -1;
        mTagAdapter.notifyDataChanged();
    }

    public void setOnTagSelectChangeListener(OnTagSelectChangeListener onTagSelectChangeListener) {
        mOnTagSelectChangeListener = onTagSelectChangeListener;
    }

    public interface OnTagSelectChangeListener {
        void onTagSelectChange(int position, View view, boolean selected, int selectedSize);
    }

    public int getSelectPosition() {
        return mPosition;
    }

    /**
     * Updates both the tracked index and the layout's selection, so getValues matches what is
     * shown.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
        mTagFlowLayout.setSelectPosition(position);
    }


}
