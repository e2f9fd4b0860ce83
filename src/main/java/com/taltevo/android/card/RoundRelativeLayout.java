/*
 * Clips a RelativeLayout and everything drawn in it to a rounded rectangle. draw paints a white
 * rounded shape into an offscreen layer, then draws the normal view content into a second layer
 * whose SRC_IN paint keeps only the pixels that fall on that shape. onLayout keeps the clip
 * rectangle equal to the view's size, and setCorner changes the corner radius and redraws.
 */
package com.taltevo.android.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.taltevo.android.utils.DensityUtils;

public class RoundRelativeLayout extends RelativeLayout {

    private final RectF roundRect = new RectF();
    /**
     * This starts as 10 dp and is turned into pixels by init. setCorner stores its argument as
     * pixels without converting it.
     */
    private float radius = 10;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();


    public RoundRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        // With SRC_IN, the content layer keeps its pixels only where the white shape beneath is
        // opaque, which cuts off the corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);

        this.radius = DensityUtils.dp2px(getContext(), this.radius);
    }

    public void setCorner(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int w = getWidth();
        int h = getHeight();

        // The rectangle is in the view's own coordinates, starting at 0,0, because the canvas
        // passed to draw is already translated to the view.
        roundRect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: the shape layer must exist before the masked content layer. The inner
        // restore applies SRC_IN against the shape, and the outer restore composites the result
        // onto the real canvas.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, radius, radius, zonePaint);

        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
