/*
 * Eager singleton that returns fixed limits and a folder under the app's files directory, looked
 * up through the application context on each call.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.app.TaltevoApp;

import java.io.File;

/**
 * Where the statistics logs are written and how much of them is kept: a log file is archived
 * once it holds getMaxLogCount() lines or getMaxBytes() bytes; of the archives waiting for upload
 * at most getMaxFileCount() files and getMaxTotalLogSize() bytes are kept.
 */
public class LoggerManager {
    private static final LoggerManager sInstance = new LoggerManager();

    public static LoggerManager getInstance() {
        return sInstance;
    }

    public String getLogFolder() {
        File folder = new File(TaltevoApp.getContext().getFilesDir(), "statistics");
        // Called on every lookup so the folder exists before writers use it; a folder that is
        // already there is left as it is.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public int getMaxFileCount() {
        return 20;
    }

    public long getMaxTotalLogSize() {
        // 5 × 1024 × 1024 = 5,242,880 bytes.
        return 5L * 1024 * 1024;
    }

    public long getMaxBytes() {
        // 256 × 1024 = 262,144 bytes.
        return 256L * 1024;
    }

    public long getMaxLogCount() {
        return 500;
    }
}
