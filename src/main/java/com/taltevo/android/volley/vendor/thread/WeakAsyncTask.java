/*
 * Lets background work refer to a screen or view without keeping it alive. Each of the three
 * AsyncTask steps looks the target up again and passes it in as an argument. The plain AsyncTask
 * steps are final, so subclasses implement the versions that take the target.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target (a screen, a view) weakly: the work and the result are
 * handed the target, and are skipped once it is gone.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    /**
     * The only reference this class keeps to the target; a subclass that stores the target in a
     * field of its own would keep it alive after all.
     */
    private final WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    @Override
    @SafeVarargs
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        // When the target is gone before the work starts, the work is skipped and the result is
        // null.
        return target == null ? null : doInBackground(target, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        // Checked again because the target can be collected while the work runs; if it is, the
        // result is dropped unseen.
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected void onPreExecute(WeakTarget target) {
    }

    /**
     * Runs on a background thread, so the target handed in here must not be used for view work.
     */
    protected abstract Result doInBackground(WeakTarget target, Params... params);

    protected void onPostExecute(WeakTarget target, Result result) {
    }
}
