/*
 * Keeps a weak registry from each Path to the last PathObject built for it. Code in this package
 * can then find a live object by its path without keeping it alive.
 */
package com.taltevo.android.message.conversation.data;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * An object loaded for a path: while one is in use, loading the same path again gives it back
 * (updated), so every screen that shows it sees the same object.
 */
public abstract class PathObject {
    /**
     * Weak values let unused objects be collected. Their entries stay in the map and then read as
     * null.
     */
    private static final Map<Path, WeakReference<PathObject>> sObjects = new HashMap<>();

    private final Path mPath;

    protected PathObject(Path path) {
        mPath = path;
        // A later object with the same path replaces the earlier one's entry. A null path is never
        // registered.
        if (path != null) {
            synchronized (sObjects) {
                sObjects.put(path, new WeakReference<>(this));
            }
        }
    }

    public Path getPath() {
        return mPath;
    }

    /**
     * The object in use for path; null when there is none.
     */
    static PathObject peek(Path path) {
        // Returns null both for an unknown path and for a path whose object was collected.
        synchronized (sObjects) {
            WeakReference<PathObject> reference = sObjects.get(path);
            return reference == null ? null : reference.get();
        }
    }
}
