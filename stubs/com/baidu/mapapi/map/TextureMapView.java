package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Stands in for the Baidu map SDK's TextureMapView: a plain view holding a BaiduMap (status and
 * markers). It draws each marker's icon where its position falls relative to the map centre at the
 * current zoom (256 px per 360 degrees at zoom 0), its pin tip on the point; no map tiles, no controls.
 */
public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here; the Baidu SDK's view resumes and pauses its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double pixelsPerDegree = 256 * Math.pow(2, map.zoom) / 360;
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Drawable icon = ContextCompat.getDrawable(getContext(), marker.icon.resourceId);
            if (icon == null) {
                continue;
            }
            double dx = map.target == null ? 0 : (marker.position.longitude - map.target.longitude) * pixelsPerDegree;
            // Latitude is scaled linearly, like longitude, without the Mercator stretch that the
            // Baidu map's projection applies.
            double dy = map.target == null ? 0 : (map.target.latitude - marker.position.latitude) * pixelsPerDegree;
            int x = (int) (getWidth() / 2 + dx);
            int y = (int) (getHeight() / 2 + dy);
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            icon.setBounds(x - w / 2, y - h, x + w - w / 2, y);
            icon.draw(canvas);
        }
    }
}
