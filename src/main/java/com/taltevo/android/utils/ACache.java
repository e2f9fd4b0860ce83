/*
 * Keeps a process-wide cache of Java-serialized strings on disk. The single instance, made by get,
 * owns a folder under the app's cache directory. put writes a value with ObjectOutputStream and
 * getAsObject reads it back. Both are synchronized on the instance, so a read never overlaps a
 * write.
 */
package com.taltevo.android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A small lasting cache: each value is kept in a file of its own, named after its key, in the
 * app's cache folder.
 */
public class ACache {
    private static ACache sInstance;

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            // The application context is used, so the singleton holds no reference to the calling
            // Activity.
            File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
            dir.mkdirs();
            sInstance = new ACache(dir);
        }
        return sInstance;
    }

    /**
     * Replaces any earlier value for the key. An IOException is printed and dropped, so the caller
     * cannot tell the write failed.
     */
    public synchronized void put(String key, String value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value kept under the key, null when there is none.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns Object because the file holds whatever was serialized. Values written by put
            // come back as String.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // Each file is named by the key's hashCode in decimal, so a null key throws
        // NullPointerException.
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
