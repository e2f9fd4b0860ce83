/*
 * Plain title-only tab view that ZLTabLayout builds for STYLE_DEFAULT and for any unknown style.
 * The selected state is stored in a flag and passed on to the title TextView.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

public class TextTabView extends LinearLayout implements BaseTabView {

    private TextView mTvTitle;
    private boolean mSelected;

    public TextTabView(Context context) {
        super(context);
        init();
    }

    public TextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_default, this);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setTitle(CharSequence title){
        mTvTitle.setText(title);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * No super call, so the View's own selected state stays as it was; isSelected() returns the
     * mSelected flag, and the title TextView gets the new state.
     */
    @Override
    public void setSelected(boolean selected){
        mSelected = selected;
        mTvTitle.setSelected(selected);
    }

    @Override
    public void onSelected() {
        setSelected(true);
    }

    @Override
    public void onUnselected() {
        setSelected(false);
    }

}
