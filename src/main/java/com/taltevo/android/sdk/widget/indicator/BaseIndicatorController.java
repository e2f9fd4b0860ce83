/*
 * Holds a target view and a drawing box for an indicator, while a subclass paints into a given
 * canvas and supplies the animators. initAnimation must run before setAnimationStatus has any
 * effect, because the animator list stays null until then.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws a busy indicator into its target view's canvas, inside a width x height box, and runs the
 * animators that repaint the target.
 */
public abstract class BaseIndicatorController {

    public enum AnimStatus {
        START, END, CANCEL
    }

    private View mTarget;
    private int mWidth;
    private int mHeight;
    /**
     * Null until initAnimation runs; after that it is the same list object that createAnimation
     * returned.
     */
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * Does nothing while no target is set, so a controller can be driven before it is tied to a
     * view.
     */
    public void postInvalidate() {
        if (mTarget != null) {
            mTarget.postInvalidate();
        }
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Builds and starts the animators; each one repaints the target as it runs.
     */
    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    public void setAnimationStatus(AnimStatus animStatus) {
        if (mAnimators == null) {
            return;
        }
        for (Animator animator : mAnimators) {
            switch (animStatus) {
                case START:
                    // START skips animators that are already running, so a repeated START leaves
                    // those running ones where they are.
                    if (!animator.isRunning()) {
                        animator.start();
                    }
                    break;
                case END:
                    animator.end();
                    break;
                case CANCEL:
                    animator.cancel();
                    break;
            }
        }
    }
}
