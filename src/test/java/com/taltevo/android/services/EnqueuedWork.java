/*
 * Lets a Robolectric test run JobIntentService work by hand. The enqueue shadow records each work
 * item's intent and its service's class name in two parallel static lists. take empties both
 * lists, and run starts work on its own thread while the main looper is idled until that thread
 * ends. The lists are static and outlive a single test, so each test clears them before it starts.
 */
package com.taltevo.android.services;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import com.taltevo.android.test.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The job scheduler as the system keeps a JobIntentService's enqueued work (the shadow keeps the
 * job only): each work item's intent, and its service's class, for the test to run as the
 * system's job would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * The two lists stay index-aligned because every enqueue adds to both and take clears both, so
     * an index found in SERVICES finds its intent in INTENTS. Copy-on-write lists let worker
     * threads enqueue while the test thread reads.
     */
    public static final List<Intent> INTENTS = new CopyOnWriteArrayList<>();
    public static final List<String> SERVICES = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        INTENTS.add(work.getIntent());
        SERVICES.add(job.getService().getClassName());
        // Passing the call on lets the shadow keep its own job record too, and its return value is
        // given back unchanged.
        return super.enqueue(job, work);
    }

    /** The last enqueued work's intent, taken. */
    public static Intent take() {
        // Removing at the last index needs at least one recorded item. Everything else recorded is
        // then dropped.
        Intent intent = INTENTS.remove(INTENTS.size() - 1);
        SERVICES.clear();
        INTENTS.clear();
        return intent;
    }

    /**
     * Runs the last enqueued work of the data sync in its service, as the system's job would; the
     * work enqueued before it is taken too.
     */
    public static void runDataSync() throws InterruptedException {
        // lastIndexOf picks DataSync's latest item even when other services enqueued after it,
        // relying on the shared indexes. With no DataSync item the index is -1 and get throws.
        Intent work = INTENTS.get(SERVICES.lastIndexOf(DataSync.class.getName()));
        // This clears every recorded item, not just the one about to run.
        take();
        DataSync service = Robolectric.buildService(DataSync.class).create().get();
        run(() -> service.onHandleWork(work));
    }

    /**
     * Runs work on a worker thread, as a JobIntentService does, while the main looper (which hands
     * the server's answers on) turns, until it ends.
     */
    public static void run(Runnable work) throws InterruptedException {
        Thread worker = new Thread(work);
        worker.start();
        // Joining the thread instead would block the main looper, and answers handed on through it
        // would never arrive; polling keeps idling the looper until the worker has ended.
        waitFor(() -> !worker.isAlive());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlimited rounds, so the 15 s of wall time is the only limit.
        StandIn.waitFor(done, Integer.MAX_VALUE, 15000, () -> "timed out");
    }
}
