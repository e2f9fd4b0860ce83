/*
 * Lets background code wait for a queue request synchronously. Every Future and listener call is
 * handed to one inner Volley RequestFuture, which completes on the first response or error.
 */
package com.taltevo.android.volley.framwork.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits on a background thread for the answer of a request: pass it as both listeners of the
 * request, then call get(). Hands on to Volley's RequestFuture.
 */
public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {
    /**
     * The one inner future that holds the result or the error: the listeners fill it and the get
     * methods block on it.
     */
    private final com.android.volley.toolbox.RequestFuture<T> mFuture = com.android.volley.toolbox.RequestFuture.newFuture();

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<>();
    }

    /**
     * Private so that instances come only from newFuture.
     */
    private RequestFuture() {
    }

    @Override
    public void onResponse(T response) {
        mFuture.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mFuture.onErrorResponse(error);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return mFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return mFuture.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        // Blocks until a listener fires. Volley delivers on the main thread, so calling this there
        // would wait forever. A delivered VolleyError comes out as an ExecutionException.
        return mFuture.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }
}
