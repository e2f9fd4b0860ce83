/*
 * Tab view that ZLTabLayout builds for STYLE_TEXT_IMAGE from its own layout, holding a title and a
 * pair of network images. One image is shown for the normal state and the other for the selected
 * state. setSelected switches which image is visible and passes the state to the title, while
 * onSelected and onUnselected simply call it.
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

public class ImageTextTabView extends LinearLayout implements BaseTabView {

    /**
     * Shown while unselected; the image below takes its place once selected.
     */
    private NetworkImageView mIvIcon;
    private NetworkImageView mIvIconSelected;
    private TextView mTvTitle;

    private AttributeSet mAttrs;
    private boolean mSelected;

    public ImageTextTabView(Context context) {
        super(context);
        init();
    }

    public ImageTextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        init();
    }

    public ImageTextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_with_text_image, this);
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
        // Hands the URL to RequestManager.applyPortrait together with a transparent color and a
        // default drawable for the normal state; the selected image is set the same way below.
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
     * Skips super, so the View's built-in selected state is left alone; the flag read by
     * isSelected() and the title's selected state carry the selection.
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
