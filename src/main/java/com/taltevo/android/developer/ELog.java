/*
 * Every level goes through one log method: the message's kind picks which switch gates it. A
 * message that passes is printed to logcat at its priority and, while file writing is on, appended
 * with a timestamp to the log file. The switches are static fields changed only by the setters,
 * and all start off, so nothing is logged until one is set.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.util.Log;

import com.taltevo.android.app.TaltevoApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log. Each kind of log is switched on or off by StaticUtils.init for the build type;
 * with writeLogToSDCard on, every line that is logged is also appended to log/elog.txt in the
 * app's external files folder.
 */
public class ELog {
    /**
     * Kinds of log for d(int, String, String): each prints only while its switch is on.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_DEBUG_INFO = 2;
    public static final int TYPE_WEB_SOCKET = 3;
    public static final int TYPE_PUSH_SERVER = 4;

    private static boolean sLoggable;
    private static boolean sNetworkLoggable;
    private static boolean sDebugInfoLoggable;
    private static boolean sPushServerLoggable;
    private static boolean sWebSocketLoggable;
    private static boolean sWriteLogToSDCard;

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static void setNetworkLoggable(boolean loggable) {
        sNetworkLoggable = loggable;
    }

    public static void setDebugInfoLoggable(boolean loggable) {
        sDebugInfoLoggable = loggable;
    }

    public static void setPushServerLoggable(boolean loggable) {
        sPushServerLoggable = loggable;
    }

    public static void setWebSocketLoggable(boolean loggable) {
        sWebSocketLoggable = loggable;
    }

    public static void setWriteLogToSDCard(boolean write) {
        sWriteLogToSDCard = write;
    }

    /**
     * v, d, i, w and e without a type all use TYPE_DEFAULT, so only sLoggable gates them.
     */
    public static void v(String tag, String msg) {
        log(Log.VERBOSE, TYPE_DEFAULT, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, TYPE_DEFAULT, tag, msg);
    }

    public static void d(int type, String tag, String msg) {
        log(Log.DEBUG, type, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, TYPE_DEFAULT, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, TYPE_DEFAULT, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, TYPE_DEFAULT, tag, msg);
    }

    /**
     * Any type not listed, TYPE_DEFAULT included, falls to sLoggable: d(7, tag, msg) prints only
     * while sLoggable is on.
     */
    private static boolean isLoggable(int type) {
        switch (type) {
            case TYPE_NETWORK:
                return sNetworkLoggable;
            case TYPE_DEBUG_INFO:
                return sDebugInfoLoggable;
            case TYPE_WEB_SOCKET:
                return sWebSocketLoggable;
            case TYPE_PUSH_SERVER:
                return sPushServerLoggable;
            default:
                return sLoggable;
        }
    }

    private static void log(int priority, int type, String tag, String msg) {
        if (!isLoggable(type)) {
            return;
        }
        // String.valueOf turns a null message into the text null, so printing does not fail on it.
        Log.println(priority, tag, String.valueOf(msg));
        if (sWriteLogToSDCard) {
            // The file receives the raw msg; a null one is written as null by string
            // concatenation.
            writeToFile(tag, msg);
        }
    }

    /**
     * Synchronized on the class, so lines from several threads are appended whole and one after
     * another; each call opens, appends to and closes the file.
     */
    private static synchronized void writeToFile(String tag, String msg) {
        Context context = TaltevoApp.getContext();
        // Without an app context, or without external storage, the folder is null and the line is
        // dropped.
        File folder = context == null ? null : context.getExternalFilesDir("log");
        // The folder is created on first use; if that fails, the line is dropped without a
        // message.
        if (folder == null || (!folder.exists() && !folder.mkdirs())) {
            return;
        }
        // The timestamp runs to the millisecond; Locale.US keeps its digits ASCII whatever the
        // device locale is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // true opens the file for appending, and try-with-resources closes the writer even when
        // the write fails.
        try (FileWriter writer = new FileWriter(new File(folder, "elog.txt"), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Reported through Log directly, not through log(), so a failed write cannot start
            // another file write.
            Log.w("ELog", "log file not written: " + e.getMessage());
        }
    }
}
