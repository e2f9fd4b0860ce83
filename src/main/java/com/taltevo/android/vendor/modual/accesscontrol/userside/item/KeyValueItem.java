/*
 * Builds one read-only label/value row of the door-access detail list, inflating its layout on the
 * first getView and filling it in bindData, which needs getView to have run first.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * 门禁详情列表item
 */
public class KeyValueItem {
    private static final String TAG = KeyValueItem.class.getSimpleName();

    protected View mView;
    private Context mContext;
    private TextView mTvKey;
    private TextView mTvValue;

    public KeyValueItem(Context context){
        this.mContext = context;
    }

    public View getView(){
        if(mView == null){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_value, null);
            mView = convertView;
            mTvKey = convertView.findViewById(R.id.tv_keyname);
            mTvValue = convertView.findViewById(R.id.tv_value);
        }
        return mView;
    }

    /**
     * A null key leaves the row as it is; a null or empty value shows the placeholder 无 instead of
     * a blank.
     */
    public void bindData(String key, String value){
        if (key == null) {
            return;
        }
        mTvKey.setText(key);
        if (TextUtils.isEmpty(value)) {
            mTvValue.setText("无");
        } else {
            mTvValue.setText(value);
        }
    }

}
