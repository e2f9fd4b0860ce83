/*
 * Holds one detected face's values in a mutable object that set fills and the getters read, so one
 * instance can be refilled frame after frame.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.facedetect;

import android.graphics.PointF;

/**
 * One face found in a camera frame: a tracking id, the point between the eyes, the eye distance,
 * the detector's confidence, the head turn, and when it was seen. A cleared face has its mid point
 * at 0,0.
 */
public class FaceResult {

    /**
     * Final and copied into by set, so a caller's PointF is never kept. getMidEye hands out this
     * same object, so changes made through it change the face.
     */
    private final PointF midEye = new PointF();
    private int id;
    private float eyeDist;
    private float confidence;
    private float pose;
    private long time;

    public void setFace(int id, PointF midEye, float eyeDist, float confidence, float pose, long time) {
        set(id, midEye, eyeDist, confidence, pose, time);
    }

    public void set(int id, PointF midEye, float eyeDist, float confidence, float pose, long time) {
        this.id = id;
        this.midEye.set(midEye);
        this.eyeDist = eyeDist;
        this.confidence = confidence;
        this.pose = pose;
        this.time = time;
    }

    /**
     * Resets to id 0, mid point 0,0, eye distance 0 and pose 0, with confidence 0.4 and the
     * current time.
     */
    public void clear() {
        set(0, new PointF(0, 0), 0f, 0.4f, 0f, System.currentTimeMillis());
    }

    /**
     * Copies into the caller's point rather than sharing midEye.
     */
    public void getMidPoint(PointF pt) {
        pt.set(midEye);
    }

    public PointF getMidEye() {
        return midEye;
    }

    public float eyesDistance() {
        return eyeDist;
    }

    public float getConfidence() {
        return confidence;
    }

    public float getPose() {
        return pose;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
