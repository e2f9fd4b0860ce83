/*
 * Reads one frame from a local video file with MediaMetadataRetriever; the constructor keeps
 * nothing, so instances carry no state.
 */
package com.taltevo.android.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames of local video files.
 */
public class VideoUtil {

    public VideoUtil(Context context) {
    }

    /**
     * A frame near the start of the video at this path, or null if it cannot be read.
     */
    public Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Failures such as an unreadable path show up as runtime exceptions and become null.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The retriever is released on every path, and any error from release is dropped so it
            // cannot replace the frame or null being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
