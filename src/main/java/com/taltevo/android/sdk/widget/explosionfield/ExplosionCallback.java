/*
 * Single-method listener that ExplosionField.explode calls when its animation ends, if it is
 * non-null.
 */
package com.taltevo.android.sdk.widget.explosionfield;

/**
 * Told when an ExplosionField has finished blowing a view up.
 */
public interface ExplosionCallback {
    void onExplosionEnd();
}
