package com.github.mikephil.charting.a;

import com.github.mikephil.charting.animation.Easing;

/** Stands in for MPAndroidChart's short name of animation.Easing: d = EaseInOutQuad. */
public class b {
    public static final Easing.EasingFunction d = Easing.EaseInOutQuad;
}
