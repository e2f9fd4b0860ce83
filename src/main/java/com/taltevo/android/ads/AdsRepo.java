/*
 * Pairs the route to open with the ad's kind; both are stored as given and never change after
 * construction.
 */
package com.taltevo.android.ads;

import com.taltevo.android.router.Route;
import com.taltevo.rest.launchad.LaunchAdType;

/**
 * A launch ad to show now (Ads.get): the route to its poster or video screen and its kind.
 */
public class AdsRepo {
    private final Route mRoute;
    private final LaunchAdType mType;

    public AdsRepo(Route route, LaunchAdType type) {
        mRoute = route;
        mType = type;
    }

    public Route getRoute() {
        return mRoute;
    }

    public LaunchAdType getType() {
        return mType;
    }
}
