/*
 * Camera geometry helpers for the face photo, all static and stateless. getDisplayRotation turns
 * the display's rotation constant into degrees. getDisplayOrientation combines those degrees with
 * the camera's mounting orientation to get the angle that turns the preview upright.
 * getOptimalPreviewSize picks a preview size from the camera's list, first by aspect ratio and
 * then by how close its height is to the screen's shorter side.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.facedetect;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera helpers for the face photo: the screen's rotation, the preview's orientation for a camera,
 * and the size closest to the screen among the camera's sizes.
 */
public class CameraUtil {

    /**
     * How far a size's width/height ratio may stray from the target and still count as that ratio.
     * With a target of 4/3 (1.333), 1280x960 (1.333) passes and 1920x1080 (1.778) does not.
     */
    private static final double ASPECT_TOLERANCE = 0.05;

    /**
     * The screen's rotation in degrees (0, 90, 180, 270).
     */
    public static int getDisplayRotation(Activity activity) {
        // Any value other than the three listed rotations, including ROTATION_0, maps to 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The clockwise turn of the preview that makes it upright on the screen; front cameras are
     * mirrored.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Front camera: the sum is mirrored. Orientation 270 with rotation 90 gives (270+90)%360 =
        // 0, then (360-0)%360 = 0; with rotation 0 it gives 270, then 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        // Back camera: adding 360 keeps the value non-negative before the modulo, e.g. orientation
        // 0 with rotation 270 gives (0-270+360)%360 = 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Among the sizes of the target aspect ratio, the one whose height is closest to the screen's
     * shorter side; any size when none has that ratio.
     */
    public static Camera.Size getOptimalPreviewSize(Context context, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) {
            return null;
        }
        // The shorter screen side is used whatever the rotation, e.g. 1080 on a 1080x1920 screen.
        int targetHeight = Math.min(context.getResources().getDisplayMetrics().heightPixels,
                context.getResources().getDisplayMetrics().widthPixels);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Strict less-than keeps the first of several sizes that are equally close.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // No size matched the ratio, so minDiff is still Double.MAX_VALUE and this pass chooses by
        // height alone. An empty list still returns null.
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
}
