/*
 * Tab view with a title and two network icons, one for the normal state and one for the selected
 * state, only one of which is visible at a time. ZLTabLayout creates it for STYLE_TEXT_ICON, sets
 * the title and both icon URLs, and calls onSelected when its tab is chosen; setSelected swaps the
 * icons and passes the state on to the title.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class IconTextTabView extends LinearLayout implements BaseTabView {

    /**
     * Visible only while not selected; the view below is visible only while selected.
     */
    private NetworkImageView mIvIcon;
    private NetworkImageView mIvIconSelected;
    private TextView mTvTitle;

    private AttributeSet mAttrs;
    private boolean mSelected;

    public IconTextTabView(Context context) {
        super(context);
        init();
    }

    public IconTextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        init();
    }

    public IconTextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_with_text_icon, this);
        mIvIcon = findViewById(R.id.iv_icon);
        mIvIconSelected = findViewById(R.id.iv_icon_selected);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setTitle(CharSequence title){
        mTvTitle.setText(title);
    }

    public void setNormalIconUrl(String url){
        // The URL goes to RequestManager.applyPortrait together with a transparent color and the
        // default normal-state drawable; the selected-state setter below does the same with its
        // own default drawable.
        RequestManager.applyPortrait(mIvIcon, R.color.bg_transparent, R.drawable.ic_association_default_normal, url);
    }

    public void setSelectedIconUrl(String url){
        RequestManager.applyPortrait(mIvIconSelected, R.color.bg_transparent, R.drawable.ic_association_default_selected, url);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Does not call super, so this view's own View selected state is unchanged; isSelected()
     * reports the mSelected flag instead, and the title TextView receives the state.
     */
    @Override
    public void setSelected(boolean selected){
        mSelected = selected;
        mIvIcon.setVisibility(mSelected?GONE:VISIBLE);
        mIvIconSelected.setVisibility(mSelected?VISIBLE:GONE);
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
