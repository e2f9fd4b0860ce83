/*
 * Builds one selectable row of a key form: a label, a value text and a marker, inflated once and
 * reused. Picking a value is delegated to whoever registers a SelectClickListener, which is called
 * when the row is tapped. The chosen value can then be written in with setContent and read back,
 * trimmed, with getContent.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.AclinkFormTitlesDTO;

/**
 * 钥匙选择的填写自定义字段的item
 */
public class KeySelectItem {
    private static final String TAG = KeySelectItem.class.getSimpleName();

    //下拉框点击事件
    public interface SelectClickListener{
        void clickListener();
    }

    private SelectClickListener listener;

    protected View mView;
    private Context mContext;
    private TextView mTvKey;
    private TextView mTvValue;
    private View mSign;
    private AclinkFormTitlesDTO data;

    public KeySelectItem(Context context, AclinkFormTitlesDTO data){
        this.mContext = context;
        this.data = data;
    }

    public void setSelectListener(SelectClickListener selectListener){
        this.listener = selectListener;
    }

    /**
     * Inflates item_key_select on the first call only and caches the children; bindData,
     * setContent, getContent and hiddenOrShowSign all need this to have run first.
     */
    public View getView(){
        if(mView == null){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_select, null);
            mView = convertView;
            mTvKey = convertView.findViewById(R.id.tv_key);
            mTvValue = convertView.findViewById(R.id.tv_value);
            mSign = convertView.findViewById(R.id.sign);
        }
        return mView;
    }

    /**
     * A null key returns before the click handler is attached, so such a row ignores taps. Unlike
     * the edit row, a non-empty valueRanges is set as real text, so getContent returns it until it
     * is replaced.
     */
    public void bindData(String key, String valueRanges){
        if (key == null){
            return;
        }

            mTvKey.setText(key);
        if (TextUtils.isEmpty(valueRanges)){
            mTvValue.setHint("请选择");
        }else {
            mTvValue.setText(valueRanges);
        }

        // The listener is read at tap time, so setSelectListener may be called before or after
        // bindData; with none set, a tap does nothing.
        mView.setOnClickListener(view -> {
            if (listener != null){
                listener.clickListener();
            }
        });
    }

    public void hiddenOrShowSign(boolean show){
        if (show){
            mSign.setVisibility(View.VISIBLE);
        }else {
            mSign.setVisibility(View.GONE);
        }
    }

    public String getContent(){
        return mTvValue.getText().toString().trim();
    }

    /**
     * Null is ignored, so this cannot clear the value; an empty string can.
     */
    public void setContent(String content){
        if (content != null){
            mTvValue.setText(content);
        }
    }

    public AclinkFormTitlesDTO getData() {
        return data;
    }

    public void setData(AclinkFormTitlesDTO data) {
        this.data = data;
    }
}
