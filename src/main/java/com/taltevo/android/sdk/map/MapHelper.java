/*
 * Wraps one LocationClient built on the application context, so the helper holds no Activity. The
 * location listener is registered once, in the constructor, and forwards every non-null BDLocation
 * to the current mListener. locate swaps in a new listener and starts the client, and stopLocate
 * stops the client. onStop also clears the listener, so callbacks that arrive later are dropped.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Locates the device through the map SDK's location client and hands each position found to the
 * listener of the latest locate() call until stopLocate().
 */
public class MapHelper {

    private final LocationClient mLocationClient;
    /**
     * Replaced by each locate call; while it is null, results are dropped.
     */
    private LocateResultListener mListener;

    public MapHelper(Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Results that arrive before locate or after onStop find no listener and are
                // ignored.
                if (mListener != null && location != null) {
                    // The client reports fixes only, found over the network.
                    mListener.locateResult(new LocationMsg(location.getLatitude(), location.getLongitude(),
                            LocationMsg.LOCATE_TYPE_NETWORK));
                }
            }
        });
    }

    public void locate(LocateResultListener listener) {
        mListener = listener;
        mLocationClient.start();
    }

    public void stopLocate() {
        mLocationClient.stop();
    }

    /**
     * Stops locating and lets go of the listener, for when its owner stops.
     */
    public void onStop() {
        stopLocate();
        mListener = null;
    }
}
