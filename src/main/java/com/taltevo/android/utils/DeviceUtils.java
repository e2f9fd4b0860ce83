/*
 * Hands a phone number to the system dialer with an ACTION_DIAL intent, so the app needs no call
 * permission and nothing is dialed without the user.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void call(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        // A context that is not an activity, such as the application or a service, can start an
        // activity only in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
