/*
 * Blows a view up inside a full-window overlay. attach2Window adds the overlay to the activity's
 * content view. explode samples the view's colours into a 15 by 15 particle grid and runs a
 * one-second animator, and onDraw paints every running Explosion at its current progress. The
 * mExplosions list holds each explosion from start to end, and every particle is painted with the
 * one shared Paint. The overlay must be attached and laid out before explode, because the particle
 * positions come from its location on screen.
 */
package com.taltevo.android.sdk.widget.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent layer over an activity's window that blows a view up: the view disappears and
 * particles in its colours fly out and fade, then the callback is told and the view comes back.
 */
public class ExplosionField extends View {
    /**
     * Length of each explosion animation in milliseconds; progress runs from 0 to 1 over it.
     */
    private static final long DURATION = 1024;
    /**
     * Particles form a square grid with this many per side, so each explosion has 225 particles.
     */
    private static final int PARTICLES_PER_SIDE = 15;

    /**
     * Explosions now animating: explode adds an entry and the animator's end removes it, and
     * onDraw paints every entry.
     */
    private final List<Explosion> mExplosions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        // The overlay is added last to the content frame and fills it, so it draws above the
        // activity's other views.
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public void explode(final View view, final ExplosionCallback callback) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Moves the view's visible rectangle into this overlay's coordinates by subtracting the
        // overlay's own on-screen position, so the particles start over the view.
        bounds.offset(-location[0], -location[1]);
        final Explosion explosion = new Explosion(sample(view), bounds);
        mExplosions.add(explosion);
        // The view is hidden, not removed, while its particles fly; onAnimationEnd makes it
        // visible again.
        view.setAlpha(0f);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        // Each frame stores the progress in the explosion and redraws the whole overlay.
        animator.addUpdateListener(animation -> {
            explosion.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExplosions.remove(explosion);
                invalidate();
                // The callback runs after the explosion is dropped and before the view's alpha is
                // restored, so the view is still invisible while the callback acts.
                if (callback != null) {
                    callback.onExplosionEnd();
                }
                view.setAlpha(1f);
            }
        });
        animator.start();
    }

    /**
     * The colours of the view on a grid of PARTICLES_PER_SIDE x PARTICLES_PER_SIDE points.
     */
    private int[] sample(View view) {
        int[] colors = new int[PARTICLES_PER_SIDE * PARTICLES_PER_SIDE];
        // A view not yet measured has a width or height of 0; clamping to 1 keeps createBitmap
        // from failing on an empty size.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int i = 0; i < colors.length; i++) {
            // Points step across the view in equal parts from its top-left corner: for a width of
            // 300 the columns sit at x = 0, 20, ..., 280.
            int x = (i % PARTICLES_PER_SIDE) * width / PARTICLES_PER_SIDE;
            int y = (i / PARTICLES_PER_SIDE) * height / PARTICLES_PER_SIDE;
            colors[i] = bitmap.getPixel(x, y);
        }
        // The bitmap is needed only for the sampled colours, so it is freed at once.
        bitmap.recycle();
        return colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : mExplosions) {
            explosion.draw(canvas);
        }
    }

    /**
     * One explosion's particle state: start centres and velocities for each particle, fixed at
     * creation, plus the progress that the animator updates.
     */
    private class Explosion {
        final int[] colors;
        final float[] startX;
        final float[] startY;
        final float[] speedX;
        final float[] speedY;
        final float radius;
        float progress;

        Explosion(int[] colors, Rect bounds) {
            this.colors = colors;
            int count = colors.length;
            startX = new float[count];
            startY = new float[count];
            speedX = new float[count];
            speedY = new float[count];
            // The particle radius is half a grid cell's width, but at least 2 px: a view 300 px
            // wide gives 300 / 15 / 2 = 10.
            radius = Math.max(2f, bounds.width() / (float) PARTICLES_PER_SIDE / 2f);
            for (int i = 0; i < count; i++) {
                // Each particle starts at the centre of its grid cell inside the view's bounds.
                startX[i] = bounds.left + (i % PARTICLES_PER_SIDE + 0.5f) * bounds.width() / PARTICLES_PER_SIDE;
                startY[i] = bounds.top + (i / PARTICLES_PER_SIDE + 0.5f) * bounds.height() / PARTICLES_PER_SIDE;
                // Horizontal speed spreads evenly from -width to +width; vertical speed runs from
                // -1.6 to +0.4 times the height, so most particles head upward at first.
                speedX[i] = (mRandom.nextFloat() - 0.5f) * bounds.width() * 2;
                speedY[i] = (mRandom.nextFloat() - 0.8f) * bounds.height() * 2;
            }
        }

        void draw(Canvas canvas) {
            // The downward drop grows with the square of progress and reaches 1.5 times the canvas
            // height at the end, which bends the paths into arcs.
            float gravity = 1.5f * canvas.getHeight() * progress * progress;
            for (int i = 0; i < colors.length; i++) {
                mPaint.setColor(colors[i]);
                // setColor also sets the alpha, so the fade must come after it; each particle goes
                // from its own alpha to 0 as progress reaches 1.
                mPaint.setAlpha((int) (Color.alpha(colors[i]) * (1 - progress)));
                // Position is the start plus velocity times progress plus gravity, and the radius
                // shrinks to half by the end.
                canvas.drawCircle(startX[i] + speedX[i] * progress, startY[i] + speedY[i] * progress + gravity,
                        radius * (1 - progress * 0.5f), mPaint);
            }
        }
    }
}
