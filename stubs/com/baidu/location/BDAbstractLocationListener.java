package com.baidu.location;

/** Stands in for the Baidu location SDK's BDAbstractLocationListener: told each location LocationClient receives. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
