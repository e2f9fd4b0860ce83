/*
 * Immutable settings for BlurringView, made through Builder so that unset values keep their
 * defaults: overlay colour 0, scale factor 8 and radius 10.
 */
package com.taltevo.android.sdk.widget.blur;

/**
 * How a BlurringView blurs: the colour laid over the blur, how much the snapshot is scaled down
 * first, the blur radius in (scaled-down) pixels, and whether to log the time taken.
 */
public class BlurConfig {
    /**
     * Package-private, so BlurringView in the same package reads these directly without getters.
     */
    final int overlayColor;
    final int downScaleFactor;
    final int radius;
    final boolean debug;

    private BlurConfig(Builder builder) {
        overlayColor = builder.overlayColor;
        downScaleFactor = builder.downScaleFactor;
        radius = builder.radius;
        debug = builder.debug;
    }

    public static class Builder {
        private int overlayColor;
        private int downScaleFactor = 8;
        private int radius = 10;
        private boolean debug;

        public Builder overlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        public Builder downScaleFactor(int downScaleFactor) {
            // Clamped to at least 1 because BlurringView divides the snapshot size by it; for
            // example 0 or -3 becomes 1, which keeps the snapshot at full size.
            this.downScaleFactor = Math.max(1, downScaleFactor);
            return this;
        }

        /**
         * Not clamped; a radius below 1 makes the blur step return without changing the bitmap.
         */
        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BlurConfig build() {
            return new BlurConfig(this);
        }
    }
}
