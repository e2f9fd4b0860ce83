package com.baidu.mapapi.map;

/** Stands in for the Baidu map SDK's BitmapDescriptor: a marker icon, kept as its drawable resource. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
