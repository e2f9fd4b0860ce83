/*
 * Wraps a single-column Picker with cancel and confirm buttons in an inflated view that the caller
 * attaches and shows. setData fills the picker and selects the first item. Confirm then reports
 * the string at the picker's current position to the registered listener and hides the view.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.Picker;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 单项选择器
 */
public class SingleSwitchPickerView {
    private Context mContext;
    private View mView;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private Picker mPicker;
    /**
     * Held by reference exactly as given to setData. Confirm indexes into it with the picker
     * position, so it must match what the picker shows.
     */
    private List<String> mDatas;
    private OnSingleSwitchPickListener mOnSingleSwitchPickListener;

    public SingleSwitchPickerView(Context context) {
        mContext = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_form_single_switch_picker, null);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvConfirm = mView.findViewById(R.id.tv_confirm);
        mPicker = mView.findViewById(R.id.picker);
    }

    private void initListeners() {
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Nothing is reported when the list is null or empty, the position is out of
                // range, or no listener is set, but the view still hides in every case. For
                // example, with three items at position 2, the third string is passed on.
                int position = mPicker.getPosition();
                if(CollectionUtils.isNotEmpty(mDatas) && position >= 0 && position < mDatas.size()
                        && mOnSingleSwitchPickListener != null){
                    mOnSingleSwitchPickListener.onSinglePicked(mDatas.get(position));
                }
                hide();
            }
        });
    }

    public void setData(List<String> datas){
        // Each call resets the selection to the first item, so a new list never keeps an old
        // position.
        mDatas = datas;
        //设置选项
        mPicker.setData(mDatas);
        //设置默认选中项
        mPicker.setPosition(0);
    }

    public View getView() {
        return mView;
    }

    public void show(){
        if(!isShow()){
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide(){
        if(isShow()){
            // The view becomes GONE rather than INVISIBLE, so it no longer takes layout space.
            RestRequestManager.cancelAll(this);
            mView.setVisibility(View.GONE);
        }
    }

    public void setOnSingleSwitchPickListener(OnSingleSwitchPickListener onSingleSwitchPickListener) {
        this.mOnSingleSwitchPickListener = onSingleSwitchPickListener;
    }

    /**
     * 设置【取消】按钮显示/隐藏
     */
    public void setCancelButtonVisibility(boolean visibility){
        if(visibility){
            mTvCancel.setVisibility(View.VISIBLE);
        }else{
            mTvCancel.setVisibility(View.GONE);
        }
    }

    public boolean isShow(){
        // Only VISIBLE counts as shown, so show() also turns an INVISIBLE view visible.
        return mView.getVisibility() == View.VISIBLE;
    }

    public interface OnSingleSwitchPickListener{
        void onSinglePicked(String value);
    }
}
