/*
 * The connectivity receiver is registered on the application context the first time a listener is
 * added, and it passes each change to notifyListeners. Listeners are kept in a list of weak
 * references guarded by the instance lock, and cleared entries are pruned on every remove and
 * notify. The static checks read the active network directly and need no instance.
 */
package com.taltevo.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The network state. The app's instance (TaltevoApp.getNetHelper()) watches connectivity changes
 * and tells its listeners whether the network is up; listeners are held weakly, so a screen that
 * forgets to remove its listener is not kept alive by it.
 */
public class NetHelper {

    public interface NetStateListener {
        void onStateChange(boolean connected);
    }

    private final Context mContext;
    private final List<WeakReference<NetStateListener>> mListeners = new ArrayList<>();
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is read fresh at each broadcast rather than taken from the intent, so
            // listeners hear the same answer isConnected gives.
            notifyListeners(isConnected());
        }
    };

    public NetHelper(Context context) {
        // The application context outlives any screen, so the receiver registered on it holds no
        // activity; a context without one is used as it is.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public boolean isConnected() {
        return isNetworkConnected(mContext);
    }

    /**
     * The type of the active network ("WIFI", "MOBILE", ...), "NONE" when there is none.
     */
    public String getCurrentNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(mContext);
        // getTypeName gives the platform's name for the network type.
        return info == null ? "NONE" : info.getTypeName();
    }

    /**
     * Adds the listener and tells it the current state at once.
     */
    public synchronized void addWeakListener(NetStateListener listener) {
        if (listener == null) {
            return;
        }
        // The same listener added twice gets two entries and hears each change twice;
        // removeWeakListener drops both.
        mListeners.add(new WeakReference<>(listener));
        // The receiver is registered once, on first use, so an instance that never gets a listener
        // never receives broadcasts.
        if (!mReceiverRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mReceiverRegistered = true;
        }
        // A new listener is told the state at once and does not wait for the next change.
        listener.onStateChange(isConnected());
    }

    public synchronized void removeWeakListener(NetStateListener listener) {
        Iterator<WeakReference<NetStateListener>> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            NetStateListener item = iterator.next().get();
            // Cleared references are removed too, so dead entries do not pile up.
            if (item == null || item == listener) {
                iterator.remove();
            }
        }
    }

    private void notifyListeners(boolean connected) {
        // Listeners are copied out under the lock and called outside it, so a listener can add or
        // remove listeners from its callback without a ConcurrentModificationException, and the
        // lock is not held while it works.
        List<NetStateListener> listeners = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<NetStateListener>> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                NetStateListener item = iterator.next().get();
                if (item == null) {
                    iterator.remove();
                } else {
                    listeners.add(item);
                }
            }
        }
        for (NetStateListener listener : listeners) {
            listener.onStateChange(connected);
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A missing service counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
