/*
 * ThreadPool posts this callback through a Handler on the main looper.
 */
package com.taltevo.android.core.threadpool;

public interface FutureListener<T> {

    /**
     * Called on the main thread when the job has finished (not when it was cancelled).
     */
    void onFutureDone(Future<T> future);
}
