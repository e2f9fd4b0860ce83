package com.airbnb.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stands in for Lottie's LottieAnimationView where its callers use its own short names (a() =
 * playAnimation, d() = cancelAnimation): an image view showing a LottieDrawable of the served Lottie
 * library, which parses and plays the animation. Being of the same name, the build compiles it over the
 * served class. Layout attributes: lottie_rawRes, lottie_loop, lottie_autoPlay.
 */
public class LottieAnimationView extends AppCompatImageView {
    private final LottieDrawable lottieDrawable = new LottieDrawable();

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(lottieDrawable);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LottieAnimationView);
        int rawRes = a.getResourceId(R.styleable.LottieAnimationView_lottie_rawRes, 0);
        if (a.getBoolean(R.styleable.LottieAnimationView_lottie_loop, false)) {
            lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
        }
        boolean autoPlay = a.getBoolean(R.styleable.LottieAnimationView_lottie_autoPlay, false);
        a.recycle();
        if (rawRes != 0) {
            setAnimation(rawRes);
        }
        if (autoPlay) {
            playAnimation();
        }
    }

    /** Loads the animation of a raw JSON resource (on the calling thread). */
    public void setAnimation(int rawRes) {
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromRawResSync(getContext(), rawRes);
        if (result.getException() != null) {
            throw new IllegalStateException("Unable to parse composition", result.getException());
        }
        lottieDrawable.setComposition(result.getValue());
        setImageDrawable(null);
        setImageDrawable(lottieDrawable);
    }

    public void playAnimation() {
        lottieDrawable.playAnimation();
    }

    public void a() {
        playAnimation();
    }

    public void cancelAnimation() {
        lottieDrawable.cancelAnimation();
    }

    public void d() {
        cancelAnimation();
    }
}
