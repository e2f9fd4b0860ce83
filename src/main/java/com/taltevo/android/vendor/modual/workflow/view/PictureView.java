/*
 * Collects pictures in one container. createView inflates an empty layout instead of the key/value
 * row, and every bindData appends one ImageView that Glide loads.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;

/**
 * A form row of pictures: each bound value (an image url) adds one picture.
 */
public class PictureView extends BaseItemView {

    public PictureView(Activity activity) {
        super(activity);
    }

    @Override
    protected View createView() {
        return mActivity.getLayoutInflater().inflate(R.layout.view_flow_case_pictures, null);
    }

    @Override
    public void bindData(KeyValue keyValue) {
        // Rows are only ever added, one per call, and no key text is shown.
        LinearLayout container = (LinearLayout) getView();
        ImageView imageView = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.item_flow_case_picture, container, false);
        container.addView(imageView);
        // The placeholder shows until Glide has loaded the image into the view.
        Glide.with(mActivity).load(keyValue.getValue()).placeholder(R.drawable.shape_placeholder_picture).into(imageView);
    }
}
