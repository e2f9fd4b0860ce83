/*
 * Interns path names: fromString returns the one Path for a name and creates it under a lock on
 * first use, and getChild derives a child name from it. Because equals is not overridden, maps
 * keyed by Path compare by identity.
 */
package com.taltevo.android.message.conversation.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The name of a loaded object, "/ConversationMessage/12": a path is made once per name, so paths
 * can be compared by identity and key the objects loaded for them (PathObject).
 */
public final class Path {
    /**
     * Entries are only ever added, so every name used stays interned for the life of the process.
     */
    private static final Map<String, Path> sPaths = new HashMap<>();

    private final String mName;

    private Path(String name) {
        mName = name;
    }

    public static Path fromString(String name) {
        synchronized (sPaths) {
            Path path = sPaths.get(name);
            if (path == null) {
                path = new Path(name);
                sPaths.put(name, path);
            }
            return path;
        }
    }

    /**
     * Appends "/" and the id, and interns the result; for example, "/a" with 7 gives "/a/7".
     */
    public Path getChild(int id) {
        return fromString(mName + "/" + id);
    }

    @Override
    public String toString() {
        return mName;
    }
}
