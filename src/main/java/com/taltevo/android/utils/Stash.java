/*
 * Keeps string and boolean values in one static map guarded by the class lock; they last as long
 * as the process.
 */
package com.taltevo.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that one screen leaves for another while the app runs; they are not kept on disk.
 */
public class Stash {
    private static final Map<String, Object> sValues = new HashMap<>();

    public static synchronized void put(String key, String value) {
        // A key holds one value at a time, so putting a boolean under a key that held a string
        // replaces the string.
        sValues.put(key, value);
    }

    public static synchronized void put(String key, boolean value) {
        sValues.put(key, value);
    }

    public static synchronized String getString(String key) {
        Object value = sValues.get(key);
        // A missing key, or one that holds a boolean, gives null.
        return value instanceof String ? (String) value : null;
    }

    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = sValues.get(key);
        // A key that holds a string gives the default instead of failing.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
