package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu location SDK's LocationClient. There is no positioning here: the location is
 * what the run sets with setLocation (null: none). A started client hands it to its listeners on the
 * main thread at start() and again on every later setLocation; stop() ends that.
 */
public class LocationClient {
    private static final List<LocationClient> STARTED = new ArrayList<>();
    private static BDLocation location;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored and nothing is positioned here, unlike the Baidu SDK's
     * LocationClient, which uses the context to locate the device.
     */
    public LocationClient(Context context) {
    }

    /** The location every client reports from now on; the run (start command, test) sets it. */
    public static synchronized void setLocation(BDLocation newLocation) {
        location = newLocation;
        for (LocationClient client : new ArrayList<>(STARTED)) {
            client.deliver();
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        synchronized (LocationClient.class) {
            if (!STARTED.contains(this)) {
                STARTED.add(this);
            }
        }
        deliver();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            STARTED.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (LocationClient.class) {
            return STARTED.contains(this);
        }
    }

    private void deliver() {
        BDLocation current = location;
        if (current == null) {
            return;
        }
        mainHandler.post(() -> {
            if (isStarted()) {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(current);
                }
            }
        });
    }
}
