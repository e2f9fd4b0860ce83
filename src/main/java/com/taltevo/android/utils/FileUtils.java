/*
 * Helpers for folders and files on the device: getDir and mkdirs create folders on demand,
 * clearChildFile and delFiles empty them recursively, and getMimeType and getReadableFileSize
 * describe a file by its name or size. Folders under the external storage root are used only while
 * that storage is mounted.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtils {

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder at the given path under the external storage root while it is mounted, else
     * under the app's own files folder; made when it does not exist yet.
     */
    public static File getDir(Context context, String path) {
        // The root is chosen again at each call, so the same path can point to two different
        // folders if storage is mounted at one call and not at another.
        File root = isExternalStorageMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Like getDir, but under any parent: the folder is created with its missing parents when it is
     * absent, and the File is returned either way.
     */
    public static File mkdirs(File parent, String path) {
        File dir = new File(parent, path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Empties the folder at the given path under the external storage root; the folder stays.
     */
    public static void clearChildFile(String path) {
        // Unlike getDir, this has no fallback to the app's files folder, so with storage unmounted
        // nothing is deleted.
        if (!isExternalStorageMounted()) {
            return;
        }
        delFiles(new File(Environment.getExternalStorageDirectory(), path));
    }

    /**
     * Deletes everything inside the folder (a plain file is deleted itself); the folder stays.
     */
    public static void delFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        // listFiles gives null when the folder cannot be read, and the folder is then left as it
        // is.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied first, because a folder can be deleted only once it is empty.
            delFiles(child);
            child.delete();
        }
    }

    /**
     * The MIME type of a file name, path, url or bare extension ("png"); null when unknown.
     */
    public static String getMimeType(String name) {
        if (name == null) {
            return null;
        }
        String path = name;
        // Cutting at '?' first keeps a url's query out of the extension, e.g. "a/photo.JPG?v=2"
        // becomes "a/photo.JPG", then "JPG", then "jpg".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        // Without a dot the whole text is taken as the extension, which is how a bare "png" works.
        String extension = dot >= 0 ? path.substring(dot + 1) : path;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /**
     * e.g. 512 B, 1.5 KB, 2.25 MB.
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group is the power of 1024 at or below the size: 1536 gives a log of about 1.06, so
        // group 1, and 1536 / 1024 = 1.5, shown as "1.5 KB"; 1023 stays in group 0 as "1,023 B".
        int group = (int) (Math.log10(size) / Math.log10(1024));
        // Sizes of 1024 TB and more stay in TB, e.g. "2,048 TB".
        group = Math.min(group, units.length - 1);
        // The pattern keeps at most two decimals and drops trailing zeros, so the text is "2.5 MB"
        // and not "2.50 MB".
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
