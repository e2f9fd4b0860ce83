package com.baidu.mapapi.map;

/** Stands in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay draws. */
public abstract class OverlayOptions {
}
