package com.itlong.jiarbleaar.d;

import android.util.Log;

/** Stands in for the itlong BLE SDK's short name of its log helper: a(tag, message) logs at debug level. */
public class c {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
