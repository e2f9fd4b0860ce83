/*
 * Handle that ThreadPool.submit returns; the pool's Worker implements it, so cancel and flag
 * changes act on the job's own queue entry.
 */
package com.taltevo.android.core.threadpool;

/**
 * A job handed to the ThreadPool: its result once done, and its priority flags while it waits.
 */
public interface Future<T> {

    /**
     * Stops the job: it does not start if it has not, its JobContext reports cancelled if it
     * runs, and its listener is not called.
     */
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * Waits for the job and gives its result (null for a cancelled or failed job).
     */
    T get();

    /**
     * Sets priority bits of a waiting job (a higher priority runs sooner).
     */
    void addFlag(int flag);

    /**
     * Clears the given bits; clearing bits that are not set leaves the priority as it is.
     */
    void removeFlag(int flag);
}
