/*
 * Registers itself for accelerometer events between start and stop, and samples them no more often
 * than every 70 ms. For each sample it estimates how fast the acceleration vector changed since
 * the previous one. When that rate passes the threshold and the gap since the last shake is long
 * enough, it calls the listener on whatever thread delivers the sensor events.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Tells its listener when the phone is shaken: a change of acceleration fast enough, at most once
 * a second, while started.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * Told once a shake.
     */
    public interface OnShakeListener {
        void onShake();
    }

    /** Speed of the acceleration change (m/s² per 100 ms) that counts as a shake. */
    private static final float SPEED_SHRESHOLD = 30f;
    private static final long UPDATE_INTERVAL_TIME = 70;
    private static final long SHAKE_GAP_TIME = 1000;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastUpdateTime;
    private long mLastShakeTime;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void start() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.uptimeMillis();
        // The first event after construction finds mLastUpdateTime at 0, so the interval is the
        // whole uptime and the speed is near 0; that event only seeds the last x, y and z.
        long interval = now - mLastUpdateTime;
        // Events closer than 70 ms to the last sample are dropped, not summed, so each delta spans
        // at least that interval.
        if (interval < UPDATE_INTERVAL_TIME) {
            return;
        }
        mLastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // E.g. deltas of 20, 15 and 0 over 80 ms give 25 / 80 * 100 = 31.25, which is a shake;
        // deltas of 2, 2 and 1 give 3.75, which is not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 100;
        if (speed >= SPEED_SHRESHOLD && now - mLastShakeTime >= SHAKE_GAP_TIME && mOnShakeListener != null) {
            mLastShakeTime = now;
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
