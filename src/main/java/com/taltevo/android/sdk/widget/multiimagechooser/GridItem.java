/*
 * Plain mutable holder that AlbumMediaAdapter reads when it binds a grid cell.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

/**
 * One picture in the picture grid: its path, whether it is picked, and its place in the order of
 * picking (Integer.MIN_VALUE while not picked).
 */
public class GridItem {
    public String path;
    public boolean isChecked;
    public int index;
}
