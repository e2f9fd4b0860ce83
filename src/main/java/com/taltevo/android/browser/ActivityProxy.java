/*
 * Lists what a web page can reach through its host screen: navigation and results, background jobs
 * on a thread pool, the options menu, a waiting dialog and the title bar. MyWebView holds one
 * through setActivityProxy and drops it on destroy.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/**
 * What a web page may ask of the screen that hosts it.
 */
public interface ActivityProxy {
    Context getContext();

    Activity getActivity();

    void startActivity(Intent intent);

    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> future, boolean isUseIndependentThreadPool, int priority);

    void startActivityForResult(RequestProxy.RequestResult requestResult);

    void onBackPressed();

    void setDataForResult(int code, Intent data);

    void finish();

    void invalidateOptionsMenu(MenuFeature aif);

    void showWaitingDialog(String content);

    void dismissWaitingDialog();

    void setTitle(String title);

    void showTitleBar(boolean b);
}
