/*
 * Builds a PostDeviceCommand from the stored device id, the Build constants and the package's
 * version name. It posts the command to /stat/postDevice with the answer parsed as
 * EventPostDeviceRestResponse.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;

/**
 * Tells the statistics server about this device (its id, model, Android and app version); the
 * answer gives the statistics session and the log upload strategy.
 */
public class PostDeviceRequest extends RestRequestBase {

    public PostDeviceRequest(Context context) {
        // The command comes from a static helper because nothing can run before super() in a
        // constructor.
        super(context, command(context));
        setApi("/stat/postDevice");
        setResponseClazz(EventPostDeviceRestResponse.class);
    }

    private static PostDeviceCommand command(Context context) {
        PostDeviceCommand command = new PostDeviceCommand();
        command.setDeviceIdentifier(LocalPreferences.getDeviceID(context));
        // Manufacturer and model are joined by one space: manufacturer "A" and model "B9" give "A
        // B9".
        command.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        command.setOsVersion(Build.VERSION.RELEASE);
        try {
            command.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            command.setAppVersion(null);
        }
        return command;
    }
}
