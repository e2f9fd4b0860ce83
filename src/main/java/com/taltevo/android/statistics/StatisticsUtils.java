/*
 * Helpers for the statistics log files and upload rules. They find the newest archive index in the
 * logger's folder, archive a log by renaming it with an index suffix, name the current network
 * with the access strings the upload strategies use, and build a fallback strategy list. The two
 * archive helpers rely on ArchiveLogFileFilter's name pattern and index parsing to decide which
 * files count.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsUtils {
    public static final String ACCESS_WIFI = "wifi";
    public static final String ACCESS_MOBILE = "mobile";
    public static final String ACCESS_NONE = "none";

    /**
     * The highest index of the archived log files; 0 when there is none.
     */
    public static int getLatestArchiveLogFileIndex() {
        // listFiles returns null when the folder is missing or unreadable, hence the check below;
        // an empty folder gives an empty array and so index 0.
        File[] files = new File(LoggerManager.getInstance().getLogFolder()).listFiles(new ArchiveLogFileFilter());
        int latest = 0;
        if (files != null) {
            for (File file : files) {
                // Every accepted file has an index of 0 or more, so starting the maximum at 0
                // loses nothing; with app.log.2 and app.log.7 present the result is 7.
                latest = Math.max(latest, ArchiveLogFileFilter.getIndex(file));
            }
        }
        return latest;
    }

    /**
     * Archives a log file as name.log.index, beside it.
     */
    public static boolean archiveLogFile(File file, int index) {
        // The rename keeps the file in its folder: app.log with index 3 becomes app.log.3, which
        // ArchiveLogFileFilter then accepts; false when the file is gone or the rename fails.
        return file.exists() && file.renameTo(new File(file.getParentFile(), file.getName() + "." + index));
    }

    /**
     * The network the phone is on, as the upload strategies name it (their environment's access).
     */
    public static String getCurrentNetworkType() {
        // Wifi is checked first, so a phone with both connections reports wifi.
        if (NetHelper.isWifiConnected(TaltevoApp.getContext())) {
            return ACCESS_WIFI;
        }
        if (NetHelper.isMobileNetworkConnected(TaltevoApp.getContext())) {
            return ACCESS_MOBILE;
        }
        return ACCESS_NONE;
    }

    /**
     * The strategy used while the server gave none: general events go up at once on wifi, and at
     * most once an hour on mobile data.
     */
    public static List<StatLogUploadStrategyDTO> generateDefaultLogUploadStrategy() {
        StatLogUploadStrategyEnvironmentDTO wifi = new StatLogUploadStrategyEnvironmentDTO();
        wifi.setAccess(ACCESS_WIFI);
        wifi.setStrategy(StatLogUploadStrategy.IMMEDIATELY.getCode());
        StatLogUploadStrategyEnvironmentDTO mobile = new StatLogUploadStrategyEnvironmentDTO();
        mobile.setAccess(ACCESS_MOBILE);
        mobile.setStrategy(StatLogUploadStrategy.INTERVAL.getCode());
        mobile.setIntervalSeconds(3600);

        List<StatLogUploadStrategyEnvironmentDTO> environments = new ArrayList<>();
        environments.add(wifi);
        environments.add(mobile);
        StatLogUploadStrategyDTO dto = new StatLogUploadStrategyDTO();
        dto.setLogType(StatEventLogType.GENERAL_EVENT.getCode());
        dto.setEnvironments(environments);
        return Collections.singletonList(dto);
    }
}
