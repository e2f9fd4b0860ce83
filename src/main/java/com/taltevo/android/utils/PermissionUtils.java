/*
 * Groups the permissions the app uses into arrays and checks that every permission in a group is
 * granted. It asks for a group through ActivityCompat and turns the result callback into granted
 * or denied for the request code. KNOWN_PERMISSIONS is the union of all groups, built once when
 * the class loads, and it separates results for these groups from results for others.
 * showPermissionDialog sends the user to the app's system settings page.
 */
package com.taltevo.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The runtime permissions the app asks for. A screen hands its permission result to
 * onRequestPermissionResult, which answers through the screen's PermissionListener.
 */
public class PermissionUtils {

    /**
     * The request code arrives unchanged, so one listener can tell several requests apart.
     */
    public interface PermissionListener {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    /**
     * hasPermissionForStorage is true only when both storage permissions are granted; the same
     * holds for the two location permissions.
     */
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_CONTACTS = {Manifest.permission.READ_CONTACTS};
    public static final String[] PERMISSION_PHONE = {Manifest.permission.READ_PHONE_STATE};

    private static final Set<String> KNOWN_PERMISSIONS = new HashSet<>();

    static {
        // A new group constant must be added here as well, or results for it are not handled.
        for (String[] group : new String[][]{PERMISSION_CAMERA, PERMISSION_STORAGE, PERMISSION_LOCATION, PERMISSION_CONTACTS, PERMISSION_PHONE}) {
            KNOWN_PERMISSIONS.addAll(Arrays.asList(group));
        }
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough for false; an empty array gives true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissionForLocation(Context context) {
        return hasPermissions(context, PERMISSION_LOCATION);
    }

    public static boolean hasPermissionForContacts(Context context) {
        return hasPermissions(context, PERMISSION_CONTACTS);
    }

    public static boolean hasPermissionForPhone(Context context) {
        return hasPermissions(context, PERMISSION_PHONE);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's result callback, which is the one to pass it
        // on to onRequestPermissionResult.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Handles a result of the permissions asked for here: the listener hears granted when every
     * one was granted, else denied. False, and no call, for a result of other permissions.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        // A null or empty result is not handled here.
        if (permissions == null || permissions.length == 0 || grantResults == null) {
            return false;
        }
        for (String permission : permissions) {
            // One permission outside the known groups marks the whole result as someone else's,
            // even when the rest are known.
            if (!KNOWN_PERMISSIONS.contains(permission)) {
                return false;
            }
        }
        // A result with fewer grant entries than permissions is denied: storage with [GRANTED,
        // DENIED], or with [GRANTED] alone, gives denied.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted(requestCode);
            } else {
                listener.onPermissionDenied(requestCode);
            }
        }
        // Returns true even without a listener: the result was recognised, only nobody is told.
        return true;
    }

    /**
     * Tells the user that the app (named by appNameResId) lacks a permission and offers the app's
     * settings page, where it can be allowed.
     */
    public static void showPermissionDialog(int appNameResId, final Activity activity, int requestCode) {
        // A finishing activity can no longer show a window, so no dialog is built.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(activity.getString(R.string.permission_dialog_message, activity.getString(appNameResId)))
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.permission_dialog_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI opens this app's own settings page rather than the list of
                    // all apps.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .create().show();
    }
}
