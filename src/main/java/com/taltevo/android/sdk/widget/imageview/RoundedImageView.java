/*
 * Clips drawing to a rounded rectangle that covers the whole view, with the corner radius read
 * from resources on each draw. clipCorners is shared with RoundedNetworkImageView, so both views
 * round their corners the same way.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

/**
 * Image with rounded corners (R.dimen.sdk_image_corner_radius).
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = clipCorners(this, canvas);
        super.onDraw(canvas);
        // Restores to the count that clipCorners saved, which also undoes any extra saves the
        // parent's drawing left behind.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Saves the canvas and clips it to the view's bounds with rounded corners; returns the count
     * to restore.
     */
    static int clipCorners(View view, Canvas canvas) {
        float radius = view.getResources().getDimension(R.dimen.sdk_image_corner_radius);
        Path path = new Path();
        // The same radius is used on both axes, giving circular corners.
        path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
        // The save comes before the clip, so restoring to this count removes the clip.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        return saveCount;
    }
}
