/*
 * Runs statistics work on a JobIntentService queue, where each enqueued intent carries an action
 * code that picks device registration, an upload of every log type, or an upload of one log type.
 * Registration stores the session id and upload strategy returned by the server, resets the log
 * id, archives live log files and then uploads general-event logs. Uploads read the saved strategy
 * list, keep entries for the requested type whose network access matches the current network, and
 * apply immediate, interval or per-day rules before posting archived files in batches of 100
 * lines. Each request blocks on a RequestFuture for up to two minutes, so all work runs
 * synchronously inside the queued job.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.rest.stat.PostDeviceRequest;
import com.taltevo.android.rest.stat.PostLogRequest;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.statistics.filter.LogFileFilter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;
import com.taltevo.rest.statistics.event.StatPostDeviceResponse;
import com.taltevo.rest.statistics.event.StatPostLogCommand;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Deprecated
public class StatisticsIntentService extends JobIntentServiceBase {
    /**
     * Intent extra keys that onHandleWork reads back.
     */
    public static final String KEY_ACTION = "key_action";
    public static final String KEY_UPLOAD_LOG_TYPE = "key_upload_log_type";

    /**
     * Action codes stored under KEY_ACTION. 0 is also the default when the extra is missing, so an
     * intent without it posts device info.
     */
    public static final int ACTION_POST_DEVICE_INFO = 0;
    public static final int ACTION_UPLOAD_LOGS = 1;
    public static final int ACTION_UPLOAD_LOGS_BY_TYPE = 2;

    /**
     * One job id, taken from the class hash code, is used for every enqueue, so all work for this
     * service shares one queue.
     */
    public static final int JOB_ID = StatisticsIntentService.class.hashCode();

    /**
     * A null context makes the call a no-op. The intent is limited to this app's package and
     * carries no log type, so ACTION_UPLOAD_LOGS_BY_TYPE sent through this overload uploads log
     * type 0.
     */
    public static void startService(Context context, int action) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_STATISTICS);
        intent.putExtra(KEY_ACTION, action);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, intent);
    }

    /**
     * Same as the two-argument form, but it also stores the log type byte that
     * ACTION_UPLOAD_LOGS_BY_TYPE reads.
     */
    public static void startService(Context context, int action, byte logType) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_STATISTICS);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_UPLOAD_LOG_TYPE, logType);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, intent);
    }

    public static void enqueueWork(@NonNull Context context, @NonNull Intent work) {
        enqueueWork(context, StatisticsIntentService.class, JOB_ID, work);
    }

    /**
     * Runs on the JobIntentService worker thread; unknown action codes are ignored.
     */
    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        if (intent == null) return;

        int action = intent.getIntExtra(KEY_ACTION, 0);
        switch (action) {
            case ACTION_POST_DEVICE_INFO:
                postDeviceInfo();
                break;
            case ACTION_UPLOAD_LOGS:
                uploadAllLogs();
                break;
            case ACTION_UPLOAD_LOGS_BY_TYPE:
                byte logType = intent.getByteExtra(KEY_UPLOAD_LOG_TYPE, (byte) 0);
                uploadLogsByStrategy(logType);
                break;
            default:
                break;
        }
    }

    private void postDeviceInfo() {
        // The future acts as both the success and the error listener, so future.get below either
        // returns the parsed response or throws ExecutionException.
        RequestFuture<EventPostDeviceRestResponse> future = RequestFuture.newFuture();
        PostDeviceRequest request = new PostDeviceRequest(getApplicationContext());
        GsonRequest<EventPostDeviceRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            // Blocks the worker for up to two minutes. On timeout, interruption or failure the
            // exception is printed and no preference changes.
            EventPostDeviceRestResponse response = future.get(2, TimeUnit.MINUTES);
            if (response != null && response.getResponse() != null) {
                StatPostDeviceResponse statPostDeviceResponse = response.getResponse();
                if (statPostDeviceResponse != null) {
                    // The previous strategy JSON is kept to detect a change; a null strategy in
                    // the response is stored as an empty string.
                    String uploadStrategyStr = StatisticsPreferences.getUploadStrategy();
                    String newUploadStrategyStr = "";
                    if (statPostDeviceResponse.getUploadStrategy() != null) {
                        newUploadStrategyStr = GsonHelper.toJson(statPostDeviceResponse.getUploadStrategy());
                    }
                    SharedPreferences sharedPref = StatisticsPreferences.getSharedPreferences();
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(StatisticsPreferences.KEY_SESSION_ID, statPostDeviceResponse.getSessionId());
                    editor.putString(StatisticsPreferences.KEY_UPLOAD_STRATEGY, newUploadStrategyStr);
                    // Any difference from the stored JSON clears the whole record map, so interval
                    // times and per-day counts restart under the new strategy. Example: a stored
                    // "" and a non-empty new JSON clear it.
                    if (newUploadStrategyStr == null || !uploadStrategyStr.equals(newUploadStrategyStr)) {
                        /**
                         * 上传策略更新了，清空记录
                         */
                        editor.putString(StatisticsPreferences.KEY_LOG_UPLOAD_RECORD, "");
                    }
                    editor.apply();
                    // Log ids restart from zero after each registration, which resets the log id
                    // limit that LogFileObserver checks.
                    StatisticsPreferences.resetLogId();
                    StatisticsAgent.setSessionId(statPostDeviceResponse.getSessionId());

                    /**
                     * 先归档这个存在的未上传的日志
                     */
                    archiveAllLogFile();

                    // Archiving comes first because uploadEventLogs2 reads only files matching
                    // ArchiveLogFileFilter, so live logs would not be sent in this upload.
                    uploadLogsByStrategy(StatEventLogType.GENERAL_EVENT.getCode());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every live file matching LogFileFilter gets a consecutive index after the latest existing
     * archive. Example: with latest index 3, two files become archives 4 and 5.
     */
    private void archiveAllLogFile() {
        File folder = new File(LoggerManager.getInstance().getLogFolder());
        File[] files = folder.listFiles(new LogFileFilter());
        if (files == null || files.length == 0) {
            return;
        }

        int index = StatisticsUtils.getLatestArchiveLogFileIndex();
        for (File file : files) {
            if (file != null && file.exists()) {
                StatisticsUtils.archiveLogFile(file, ++index);
            }
        }
    }

    /**
     * 上传所有类型的日志
     */
    private void uploadAllLogs() {
        // Each type, in StatEventLogType declaration order, goes through its own strategy check
        // and may upload on its own.
        StatEventLogType[] logTypes = StatEventLogType.values();
        for (StatEventLogType statEventLogType : logTypes) {
            uploadLogsByStrategy(statEventLogType.getCode());
        }
    }

    /**
     * 根据策略上传日志
     */
    private void uploadLogsByStrategy(byte logType) {
        // Parse errors are printed and leave dtos null, which leads to the fallback below.
        List<StatLogUploadStrategyDTO> dtos = null;
        try {
            String str = StatisticsPreferences.getUploadStrategy();
            dtos = GsonHelper.fromJson(str, new TypeToken<List<StatLogUploadStrategyDTO>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 如果上传策略空了，使用默认策略兜底
          */
        if (dtos == null || dtos.size() == 0) {
            dtos = StatisticsUtils.generateDefaultLogUploadStrategy();
        }
        for (StatLogUploadStrategyDTO dto : dtos) {
            // The null check comes before the comparison, which unboxes the type.
            if (dto.getLogType() == null || dto.getLogType() != logType) {
                continue;
            }
            List<StatLogUploadStrategyEnvironmentDTO> environmentDTOs = dto.getEnvironments();
            if (environmentDTOs == null || environmentDTOs.size() == 0) {
                continue;
            }

            for (StatLogUploadStrategyEnvironmentDTO environmentDTO : environmentDTOs) {
                if (environmentDTO == null || environmentDTO.getAccess() == null) {
                    continue;
                }

                // An environment applies only when its access value equals the current network
                // type, so several matching environments for one type can each trigger an upload
                // in one call.
                if (!environmentDTO.getAccess().equals(
                        StatisticsUtils.getCurrentNetworkType())) {
                    continue;
                }

                // Unknown strategy codes give null, and that environment is skipped.
                StatLogUploadStrategy strategy = StatLogUploadStrategy.fromCode(environmentDTO.getStrategy());
                if (strategy == null) {
                    continue;
                }

                switch (strategy) {
                    case IMMEDIATELY:
                        // IMMEDIATELY posts all archives and keeps no record.
                        uploadEventLogs2();
                        break;
                    case INTERVAL:
                        Integer intervalSecond = environmentDTO.getIntervalSeconds();
                        if (intervalSecond == null) {
                            break;
                        }

                        Map<String, String> timeRecord = StatisticsPreferences.getLogUploadRecord();
                        if (timeRecord == null) {
                            break;
                        }

                        // The record key is the log type code, a comma and the hash of the
                        // environment's toString, e.g. "1,12345". TIMES_PER_DAY builds the same
                        // key form, and saveLogUploadRecord stores under it.
                        String key = logType + "," + environmentDTO.toString().hashCode();
                        String lastUploadTimeStr = timeRecord.get(key);
                        long lastUploadTime = 0;
                        try {
                            // A missing or non-numeric record leaves 0, so the first upload for a
                            // key is not held back.
                            lastUploadTime = Long.parseLong(lastUploadTimeStr);
                        } catch (Exception e) {
                        }

                        // Example: with intervalSeconds 600 and the last upload 300000 ms ago,
                        // 300000 < 600000, so this environment is skipped.
                        if ((System.currentTimeMillis() - lastUploadTime < intervalSecond * 1000)) {
                            break;
                        }

                        // The time is recorded only when at least one batch was accepted, so a
                        // failed attempt is tried again on the next call.
                        if (uploadEventLogs2()) {
                            StatisticsPreferences.saveLogUploadRecord(key, String.valueOf(System.currentTimeMillis()));
                        }

                        break;
                    case TIMES_PER_DAY:
                        Integer timesPerDay = environmentDTO.getTimesPerDay();
                        if (timesPerDay == null) {
                            break;
                        }

                        timeRecord = StatisticsPreferences.getLogUploadRecord();
                        if (timeRecord == null) {
                            break;
                        }

                        key = logType + "," + environmentDTO.toString().hashCode();
                        lastUploadTimeStr = timeRecord.get(key);
                        // For this strategy the record holds a count of successful uploads, not a
                        // time.
                        long times = 0;
                        try {
                            times = Long.parseLong(lastUploadTimeStr);
                        } catch (Exception e) {
                        }

                        // Example: with timesPerDay 3, a stored count of 3 skips the upload, and a
                        // count of 2 uploads and stores 3 if posting succeeds.
                        if (times >= timesPerDay) {
                            break;
                        }

                        if (uploadEventLogs2()) {
                            StatisticsPreferences.saveLogUploadRecord(key, String.valueOf(times + 1));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 读取本地log文件再上传
     */
    private boolean uploadEventLogs2() {
        // Returns true if any batch from any file was accepted, even when other batches or files
        // failed.
        File folder = new File(LoggerManager.getInstance().getLogFolder());
        File[] files = folder.listFiles(new ArchiveLogFileFilter());
        if (files == null || files.length == 0) {
            return false;
        }

        boolean succeed = false;
        List<String> logs = new ArrayList<>();
        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }

            // logs is cleared for each file, so a batch never mixes lines from two files.
            logs.clear();
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                boolean ret = true;
                // ready() ends the loop when no input is immediately available; the null check
                // below also stops at end of file.
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }

                    if (Utils.isNullString(line)) {
                        continue;
                    }

                    logs.add(line);
                    // Example: 250 non-blank lines are posted as 100, then 100, then the remaining
                    // 50 after the loop.
                    if (logs.size() >= 100) {
                        boolean posted = postLogRequest(logs);
                        // ret tracks every batch of this file, and succeed tracks any batch across
                        // all files.
                        ret &= posted;
                        succeed |= posted;
                        logs.clear();
                    }
                }
                if (logs.size() > 0) {
                    boolean posted = postLogRequest(logs);
                    ret &= posted;
                    succeed |= posted;
                    logs.clear();
                }

                // An empty or blank-only file leaves ret true and is deleted. After a partial
                // failure the whole file stays, and all its lines are posted again on the next
                // upload.
                if (ret) {
                    /**
                     * 文件上传成功，删除文件
                     */
                    file.delete();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }

    private boolean postLogRequest(List<String> logs) {
        StatPostLogCommand cmd = new StatPostLogCommand();
        cmd.setLogs(logs);
        RequestFuture<StringRestResponse> future = RequestFuture.newFuture();
        PostLogRequest request = new PostLogRequest(getApplicationContext(), cmd);
        GsonRequest<StringRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            StringRestResponse response = future.get(2, TimeUnit.MINUTES);
            if (response != null) {
                // Success means a response whose error code equals 200. A null response, any other
                // code or an exception gives false.
                if (response.getErrorCode() != null && response.getErrorCode() == 200) {
                    return true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return false;
    }

}
