/*
 * Keeps each ball's scale and alpha in two arrays that createAnimation's animators write and draw
 * reads. Each ball gets a scale animator and an alpha animator that loop forever over 700 ms. The
 * outer balls start 350 ms late, half a cycle behind the middle one, and every update asks for a
 * redraw.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Three balls in a row, the middle one beating out of step with the outer two (scale and alpha).
 */
public class BallBeatIndicator extends BaseIndicatorController {

    private static final float SCALE = 1.0f;
    private static final int ALPHA = 255;
    private static final int BALL_COUNT = 3;

    private float[] mScaleFloats = new float[]{SCALE, SCALE, SCALE};
    private int[] mAlphas = new int[]{ALPHA, ALPHA, ALPHA};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Three balls and two 4 px gaps fill the width: at a width of 100 the radius is (100 - 8)
        // / 6, about 15.3, and the centres fall near 15.3, 50 and 84.7.
        float radius = (getWidth() - circleSpacing * 2) / (BALL_COUNT * 2);
        float x = getWidth() / 2f - (radius * 2 + circleSpacing);
        float y = getHeight() / 2f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < BALL_COUNT; i++) {
            canvas.save();
            float translateX = x + (radius * 2) * i + circleSpacing * i;
            canvas.translate(translateX, y);
            canvas.scale(mScaleFloats[i], mScaleFloats[i]);
            // The ball's alpha is scaled by the paint's own alpha. That alpha is put back after
            // the loop, so the caller's paint is left unchanged.
            paint.setAlpha(mAlphas[i] * alpha / ALPHA);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
        paint.setAlpha(alpha);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Delays are listed left to right: the outer two share a 350 ms delay, half of the 700 ms
        // cycle.
        int[] delays = new int[]{350, 0, 350};
        for (int i = 0; i < BALL_COUNT; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.75f, 1);
            scaleAnim.setDuration(700);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(animation -> {
                mScaleFloats[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            // Animators are started here as they are built, and are also returned in the list.
            scaleAnim.start();

            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 51, 255);
            alphaAnim.setDuration(700);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            alphaAnim.addUpdateListener(animation -> {
                mAlphas[index] = (int) animation.getAnimatedValue();
                postInvalidate();
            });
            alphaAnim.start();
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
