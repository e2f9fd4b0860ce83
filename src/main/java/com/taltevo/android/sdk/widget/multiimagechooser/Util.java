/*
 * Queries the MediaStore for picture paths and groups them by the folder that holds them. Two
 * static helpers turn a bitmap into PNG bytes or into JPEG bytes limited in size.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures by folder, and bitmap encoding for share thumbnails.
 */
public class Util {

    private final Context mContext;

    public Util(Context context) {
        mContext = context;
    }

    /**
     * The folders holding pictures, newest picture first, each with its pictures newest first.
     */
    public List<FileTraversal> localImgFileList() {
        // Insertion order is kept, so given the query's sort the folders come out in the order of
        // their newest picture.
        Map<String, FileTraversal> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor even if reading throws. A null cursor ends the loop
        // at once and yields an empty list.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                // A path with no parent folder gets an empty name.
                File folder = new File(path).getParentFile();
                String name = folder == null ? "" : folder.getName();
                FileTraversal traversal = folders.get(name);
                if (traversal == null) {
                    traversal = new FileTraversal();
                    traversal.filename = name;
                    folders.put(name, traversal);
                }
                traversal.filecontent.add(path);
            }
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * The bitmap as PNG bytes; recycles it after if asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress because compress needs the pixels; the caller must
            // not draw the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * The bitmap as JPEG bytes, the quality lowered in steps of 10 until they fit maxSize bytes
     * (or the quality reaches 10); recycles it after if asked.
     */
    public static byte[] compressImage(Bitmap bmp, int maxSize, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // E.g. with maxSize 50000 and 80000 bytes at quality 100, it tries 90, then 80, and so on.
        // At 10 it stops and returns the bytes even if they are still too large.
        while (output.size() > maxSize && quality > 10) {
            quality -= 10;
            // Without the reset, each pass would append to the earlier output.
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
