/*
 * Turns a file or a path into the uri handed to another app; the String overload only wraps the
 * path in a File.
 */
package com.taltevo.android.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The uri another app (the camera, the media scanner) is given for one of the app's files: from
 * Android 7 on a content uri of the app's FileProvider ("<package>.fileprovider" in the manifest),
 * which grants access, before it the plain file uri.
 */
public class FileProviderUtil {

    public static Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // paths the provider's configuration declares.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri fromFile(Context context, String path) {
        return fromFile(context, new File(path));
    }
}
