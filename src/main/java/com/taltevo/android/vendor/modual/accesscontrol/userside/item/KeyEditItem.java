/*
 * Builds one editable row of a key-edit form: a label, a text input and a marker view, inflated
 * once and then reused. Callers get the view first, then bind a label and hint, then read the
 * trimmed input back. The form-title DTO is kept alongside so each entry can be matched to its
 * field.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.AclinkFormTitlesDTO;

/**
 * 钥匙编辑的填写自定义字段的item
 */
public class KeyEditItem {
    private static final String TAG = KeyEditItem.class.getSimpleName();

    protected View mView;
    private Context mContext;
    private TextView mTvKey;
    private EditText mTvValue;
    private View mSign;
    private AclinkFormTitlesDTO data;

    public KeyEditItem(Context context, AclinkFormTitlesDTO data){
        this.mContext = context;
        this.data = data;
    }

    /**
     * Inflates item_key_edit only on the first call and caches the child views, with no parent, so
     * the layout root's own layout params are not applied. bindData, getContent and
     * hiddenOrShowSign all use those cached children, so this must run before any of them.
     */
    public View getView(){
        if(mView == null){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_edit, null);
            mView = convertView;
            mTvKey = convertView.findViewById(R.id.tv_keyname);
            mTvValue = convertView.findViewById(R.id.et_value);
            mSign = convertView.findViewById(R.id.sign);
        }
        return mView;
    }

    /**
     * A null key leaves the row untouched. The second argument only ever becomes a hint, never
     * text, so getContent does not return it.
     */
    public void bindData(String key, String customContextValue){
        if (key == null) {
            return;
        }

            mTvKey.setText(key);
        if (TextUtils.isEmpty(customContextValue)){
            mTvValue.setHint("请输入内容");
        }else {
            mTvValue.setHint(customContextValue);
        }
    }

    public String getContent(){
        return mTvValue.getText().toString().trim();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden marker takes no layout space.
     */
    public void hiddenOrShowSign(boolean show){
        if (show){
            mSign.setVisibility(View.VISIBLE);
        }else {
            mSign.setVisibility(View.GONE);
        }
    }

    public AclinkFormTitlesDTO getData() {
        return data;
    }

    public void setData(AclinkFormTitlesDTO data) {
        this.data = data;
    }
}
