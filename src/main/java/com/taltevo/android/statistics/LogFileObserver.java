/*
 * Watches a directory and, on a new thread for each handled event, keeps archived log files within
 * the count and total-size limits from LoggerManager, or archives a just-written file once it
 * reaches the byte limit or the stored log id reaches its limit. Creation events trim the archive
 * folder in LogFileComparator order, while close-write events roll the written file into a new
 * archive with the next index. Each path that trims or archives then queues
 * StatisticsIntentService to upload general-event logs.
 */
package com.taltevo.android.statistics;

import android.content.SharedPreferences;
import android.os.FileObserver;

import androidx.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.statistics.event.StatEventLogType;

import java.io.File;
import java.util.Arrays;

@Deprecated
public class LogFileObserver extends FileObserver {
    private static final String TAG = LogFileObserver.class.getSimpleName();

    /**
     * Folder whose archives are counted and trimmed, taken from LoggerManager; it is kept apart
     * from the watched path in mFilePath.
     */
    private File mLogFolder = new File(LoggerManager.getInstance().getLogFolder());
    /**
     * Watched directory; event names are relative to it, so onFileCloseWrite joins it with the
     * event path.
     */
    private String mFilePath;

    /**
     * @param path  监控的文件目录
     */
    public LogFileObserver(String path) {
        super(path);
        mFilePath = path;
    }

    /**
     * Only CREATE and CLOSE_WRITE are acted on, and events with no file name are dropped.
     */
    @Override
    public void onEvent(int type, @Nullable String path) {
        if (Utils.isNullString(path)) {
            return;
        }

        switch (type) {
            case FileObserver.CREATE:
                onFileCreate(path);
                break;
            case FileObserver.CLOSE_WRITE:
                onFileCloseWrite(path);
                break;
            default:
                break;
        }
    }

    private void onFileCreate(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The created file's name is not used; any creation rescans the archives that
                // match ArchiveLogFileFilter.
                File[] files = mLogFolder.listFiles(new ArchiveLogFileFilter());
                if (files == null) {
                    return;
                }
                int length = files.length;
                int index = 0;
                /**
                 * 判断下文件数超没超过限制
                 */
                if (length >= LoggerManager.getInstance().getMaxFileCount()) {
                    Arrays.sort(files, new LogFileComparator());
                    while (length > LoggerManager.getInstance().getMaxFileCount()) {
                        File file = files[index++];
                        if (file != null && file.delete()) {
                            length--;
                        }
                    }
                    startStatisticsService();
                    return;
                }

                float size = 0;
                for (File file : files) {
                    if (file != null && file.exists()) {
                        size += file.length();
                    }
                }
                /**
                 * 判断下总文件大小超没超过限制
                 */
                if (size >= LoggerManager.getInstance().getMaxTotalLogSize()) {
                    // This loop compares the byte total against the size cap, and each file's
                    // length is read before it is deleted, since a removed file reads zero.
                    Arrays.sort(files, new LogFileComparator());
                    // The index < files.length test ends the loop once every file has been tried,
                    // even if the total is still above the cap.
                    while (size > LoggerManager.getInstance().getMaxTotalLogSize() && index < files.length) {
                        File file = files[index++];
                        long fileLength = file != null ? file.length() : 0;
                        if (file != null && file.delete()) {
                            size -= fileLength;
                        }
                    }
                    startStatisticsService();
                }
            }
        }).start();
    }

    private void onFileCloseWrite(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(mFilePath, path);
                /**
                 * 判断日志文件大小超没超过限制
                 */
                if (file.length() >= LoggerManager.getInstance().getMaxBytes()) {
                    StatisticsUtils.archiveLogFile(file, StatisticsUtils.getLatestArchiveLogFileIndex() + 1);
                    startStatisticsService();
                    return;
                }
                /**
                 * 判断日志ID有无超过限制
                 */
                SharedPreferences sharedPref = StatisticsPreferences.getSharedPreferences();
                // KEY_LOG_ID holds the last id from StatisticsPreferences.getNewLogId, so it
                // counts entries since the last reset.
                long logId = sharedPref.getLong(StatisticsPreferences.KEY_LOG_ID, 0);
                if (logId >= LoggerManager.getInstance().getMaxLogCount()) {
                    StatisticsUtils.archiveLogFile(file, StatisticsUtils.getLatestArchiveLogFileIndex() + 1);
                    startStatisticsService();
                }
            }
        }).start();
    }

    /**
     * Synchronized on this observer, so the worker threads enqueue one at a time.
     */
    private synchronized void startStatisticsService() {
        StatisticsIntentService.startService(TaltevoApp.getContext(),
                StatisticsIntentService.ACTION_UPLOAD_LOGS_BY_TYPE,
                StatEventLogType.GENERAL_EVENT.getCode());
    }
}
