package com.baidu.mapapi.map;

/** Stands in for the Baidu map SDK's BitmapDescriptorFactory: marker icons from drawable resources. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
