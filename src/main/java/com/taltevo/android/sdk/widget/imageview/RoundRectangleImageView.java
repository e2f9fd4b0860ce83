/*
 * Adds setters that turn a non-positive size into Integer.MAX_VALUE before passing it to the
 * ImageView maximum, so 0 clears a cap.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded network image whose size can be capped (0 for no cap).
 */
public class RoundRectangleImageView extends RoundedNetworkImageView {

    public RoundRectangleImageView(Context context) {
        super(context);
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageMaxWidth(int maxWidth) {
        // Example: 0 and -1 both become Integer.MAX_VALUE; 200 is passed through unchanged.
        setMaxWidth(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
    }

    public void setImageMaxHeight(int maxHeight) {
        setMaxHeight(maxHeight > 0 ? maxHeight : Integer.MAX_VALUE);
    }
}
