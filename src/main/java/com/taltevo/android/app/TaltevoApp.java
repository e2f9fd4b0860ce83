/*
 * The process-wide entry point: onCreate fills the static fields in a fixed order, and the static
 * getters hand them to code that has no Context. The getters return null until onCreate has run.
 * The voice player, message store and push connection are made lazily, under the class lock, from
 * the application context. One lifecycle callback records the activity that most recently paused.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.events.BaseLibEventBusIndex;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.message.client.ClientController;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.ref.WeakReference;

/**
 * The application. Its start sets up what every screen expects: the build's settings, the
 * default EventBus with the app's subscriber index (so the @Subscribe and @l methods listed there
 * receive their events), the server address that the REST queue calls (StaticUtils), the app's
 * folders, the network watcher and the background job pool. Routes are registered by the router
 * on its first use.
 */
public class TaltevoApp extends Application {

    private static TaltevoApp sInstance;
    private static Context sContext;
    private static BaseConfig sBaseConfig;
    private static NetHelper sNetHelper;
    private static ThreadPool sThreadPool;
    private static PlayVoice sPlayVoice;
    private static UserMessageApp sUserMessageApp;
    private static ClientController sClientController;

    private WeakReference<Activity> mLastPausedActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because BaseConfig and the lazy getters rely on this instance and its context
        // being in place.
        sInstance = this;
        sContext = getApplicationContext();
        sBaseConfig = new BaseConfig(this);

        try {
            // EventBus throws EventBusException when a default bus is already installed; that
            // exception is caught below.
            EventBus.builder()
                    .addIndex(new BaseLibEventBusIndex())
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus lives as long as the process: a second start in one process (the
            // tests boot the app once per test) keeps the bus the first one installed.
        }

        StaticUtils.init(this);
        // Runs after init, with the base that init left, so the setter's work also happens once at
        // every start.
        StaticUtils.setServerBase(StaticUtils.getServerBase());
        FileManager.createRootFile();

        sNetHelper = new NetHelper(this);
        sThreadPool = new ThreadPool();
        // Only the pause callback does anything; the rest are empty so the interface is fully
        // implemented.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Replaced on every pause, so it always names the latest one. The weak reference
                // lets that activity be collected, after which get() returns null.
                mLastPausedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static TaltevoApp getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    public static BaseConfig getBaseConfig() {
        return sBaseConfig;
    }

    public static NetHelper getNetHelper() {
        return sNetHelper;
    }

    public static ThreadPool getThreadPool() {
        return sThreadPool;
    }

    /**
     * The one voice player of the app, so that starting a voice message stops the one playing.
     */
    public static synchronized PlayVoice getPlayVoice() {
        if (sPlayVoice == null) {
            sPlayVoice = new PlayVoice(sContext);
        }
        return sPlayVoice;
    }

    /**
     * The user's message sessions and their assist info.
     */
    public static synchronized UserMessageApp getUserMessageApp() {
        if (sUserMessageApp == null) {
            sUserMessageApp = new UserMessageApp(sContext);
        }
        return sUserMessageApp;
    }

    /**
     * The connection to the push server: connected after a logon, disconnected at logoff.
     */
    public static synchronized ClientController getClientController() {
        if (sClientController == null) {
            sClientController = new ClientController(sContext);
        }
        return sClientController;
    }

    /**
     * The activity that last went to the background (null before any has).
     */
    public WeakReference<Activity> getLastPausedActivity() {
        return mLastPausedActivity;
    }
}
