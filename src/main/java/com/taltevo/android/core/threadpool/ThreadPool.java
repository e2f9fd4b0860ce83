/*
 * Two executors run the jobs: four shared threads fed from a priority queue, and a cached pool
 * that starts or reuses a thread for each independent job. Each submit wraps the job in a Worker.
 * The Worker is at once the Runnable the executor runs, the Future the caller holds, the
 * JobContext the job polls, and the queue entry that orders itself by priority, then submit order.
 * Worker's run, cancel, get and setPriority share its state under its own lock, and the listener
 * is posted to the main looper only after the result is stored.
 */
package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.developer.ELog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's background jobs. Jobs share a few threads and wait in order of priority (higher first,
 * then first come); a job submitted to run independently gets a thread of its own at once. A job's
 * listener hears on the main thread when it is done.
 */
public class ThreadPool {
    private static final String TAG = ThreadPool.class.getSimpleName();
    private static final int SHARED_THREADS = 4;

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    /**
     * Core equals max and the queue is unbounded, so at most four shared threads ever run. The
     * queue orders the Worker itself, which execute passes in as is; submit would wrap it in a
     * FutureTask that is not Comparable.
     */
    private final ThreadPoolExecutor mSharedExecutor = new ThreadPoolExecutor(SHARED_THREADS, SHARED_THREADS,
            10, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    /**
     * There is no waiting queue here, so an independent job starts at once and its priority has no
     * effect.
     */
    private final ExecutorService mIndependentExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gives each job a unique, rising number that breaks priority ties in submit order.
     */
    private final AtomicLong mSequence = new AtomicLong();

    public ThreadPool() {
        // Idle shared threads end after the 10 seconds given above, so an idle pool holds no
        // threads.
        mSharedExecutor.allowCoreThreadTimeOut(true);
    }

    public <T> Future<T> submit(Job<T> job) {
        // Shared pool, no listener, priority 0.
        return submit(job, null, false, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean independent) {
        return submit(job, listener, independent, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean independent, int priority) {
        Worker<T> worker = new Worker<>(job, listener, priority, mSequence.getAndIncrement(), independent);
        if (independent) {
            mIndependentExecutor.execute(worker);
        } else {
            mSharedExecutor.execute(worker);
        }
        return worker;
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext, Comparable<Worker<?>> {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private final long mSequenceNumber;
        private final boolean mIndependent;
        /**
         * volatile because the queue reads it in compareTo without taking this Worker's lock.
         */
        private volatile int mPriority;
        private volatile boolean mCancelled;
        /**
         * mDone, mStarted and mResult are read and written only under this Worker's lock.
         */
        private boolean mDone;
        private boolean mStarted;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener, int priority, long sequence, boolean independent) {
            mJob = job;
            mListener = listener;
            mPriority = priority;
            mSequenceNumber = sequence;
            mIndependent = independent;
        }

        @Override
        public void run() {
            synchronized (this) {
                // Cancelled before it started: it is marked done, get() is woken, and the job
                // never runs.
                if (mCancelled) {
                    mDone = true;
                    notifyAll();
                    return;
                }
                // From here on, cancel and setPriority no longer try to take it out of the queue.
                mStarted = true;
            }
            T result = null;
            try {
                // Runs outside the lock so cancel, get and isDone are not blocked meanwhile; the
                // job sees a cancel through isCancelled on this context.
                result = mJob.run(this);
            } catch (Throwable t) {
                // A job that throws leaves the result null, yet it is still marked done and
                // reported to the listener.
                ELog.e(TAG, "job failed: " + t);
            }
            synchronized (this) {
                // A cancel that arrived during the run discards the result.
                mResult = mCancelled ? null : result;
                mDone = true;
                notifyAll();
            }
            if (mListener != null && !mCancelled) {
                mMainHandler.post(() -> {
                    // Checked again on the main thread, so a cancel between the post and its
                    // delivery still silences the listener.
                    if (!mCancelled) {
                        mListener.onFutureDone(this);
                    }
                });
            }
        }

        @Override
        public int compareTo(Worker<?> other) {
            if (mPriority != other.mPriority) {
                // Higher priority sorts first: priority 3 against 1 gives -1, so the job with 3 is
                // taken sooner.
                return mPriority > other.mPriority ? -1 : 1;
            }
            // For equal priority the lower sequence number, which is the earlier submit, comes
            // first.
            return Long.compare(mSequenceNumber, other.mSequenceNumber);
        }

        @Override
        public synchronized void cancel() {
            if (mDone) {
                return;
            }
            mCancelled = true;
            // Only a queued shared job can be pulled out, and then run never comes, so it is
            // marked done here. A started or independent job is marked done later by run.
            if (!mStarted && !mIndependent && mSharedExecutor.remove(this)) {
                mDone = true;
            }
            notifyAll();
        }

        @Override
        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mDone;
        }

        @Override
        public synchronized T get() {
            // An independent job cancelled before starting may not have reached run yet, so get
            // stops waiting on that and returns mResult, which is still null.
            while (!mDone && !(mCancelled && !mStarted)) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives null, whether or not the job has
                    // finished.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return mResult;
        }

        @Override
        public void addFlag(int flag) {
            // Flags are ORed bits: priority 1 with flag 4 becomes 5.
            setPriority(mPriority | flag);
        }

        @Override
        public void removeFlag(int flag) {
            setPriority(mPriority & ~flag);
        }

        /**
         * A job still waiting in the shared queue is put back at its new place.
         */
        private synchronized void setPriority(int priority) {
            if (priority == mPriority) {
                return;
            }
            // The job is removed before the change because the queue orders an entry when it is
            // inserted, so an entry changed in place would be out of order. Running it again keeps
            // its sequence number, so it stays behind earlier jobs of equal priority.
            boolean waiting = !mStarted && !mIndependent && mSharedExecutor.remove(this);
            mPriority = priority;
            if (waiting) {
                mSharedExecutor.execute(this);
            }
        }
    }
}
