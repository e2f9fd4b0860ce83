/*
 * Starts AsyncTasks on the shared thread pool instead of the default serial executor.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

/**
 * Runs background work of the app.
 */
public class ThreadUtil {

    /**
     * Runs the task on the shared thread pool, so tasks don't wait for each other.
     */
    @SafeVarargs
    public static <Params, Progress, Result> void executeAsyncTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        // executeOnExecutor must be called on the main thread, and a task object runs only once;
        // passing the same task here a second time throws IllegalStateException.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
