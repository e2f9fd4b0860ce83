/*
 * Draws the network image inside the same rounded-corner clip as RoundedImageView, calling its
 * clipCorners before the parent draws and restoring the canvas straight after.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Network image with rounded corners.
 */
public class RoundedNetworkImageView extends NetworkImageView {

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Package-private helper shared with RoundedImageView, so both views use the same corner
        // radius.
        int saveCount = RoundedImageView.clipCorners(this, canvas);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
