/*
 * Holds the per-route rules that Router's Mapping applies to each parameter: an optional rename
 * map and four name sets. Type lookups use the renamed name, so the sets list extra names, not url
 * names.
 */
package com.taltevo.android.router;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * How a route passes its parameters on: those named here as int, long, boolean or byte are put
 * into the bundle as that type, every other one as a string. The transfer renames parameters
 * (url name to extra name) where a route needs it.
 */
public class ExtraTypes {
    private Map<String, String> transfer;
    private final Set<String> intExtra = new HashSet<>();
    private final Set<String> longExtra = new HashSet<>();
    private final Set<String> booleanExtra = new HashSet<>();
    private final Set<String> byteExtra = new HashSet<>();

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /**
     * Adds to the set; repeated calls add up and never clear names given earlier.
     */
    public void setIntExtra(String[] names) {
        intExtra.addAll(Arrays.asList(names));
    }

    public void setLongExtra(String[] names) {
        longExtra.addAll(Arrays.asList(names));
    }

    public void setBooleanExtra(String[] names) {
        booleanExtra.addAll(Arrays.asList(names));
    }

    public void setByteExtra(String[] names) {
        byteExtra.addAll(Arrays.asList(names));
    }

    /**
     * A name absent from the map passes unchanged, and so does any name when no map is set: with
     * {"id":"topicId"}, "id" gives "topicId" and "page" gives "page".
     */
    String transfer(String name) {
        if (transfer != null && transfer.containsKey(name)) {
            return transfer.get(name);
        }
        return name;
    }

    /**
     * Puts a parameter given as text into the bundle under its (renamed) name, as its type.
     */
    void put(Bundle bundle, String name, String value) {
        String key = transfer(name);
        try {
            // Checked in the order int, long, boolean, byte, so a name in two sets takes the first
            // type.
            if (intExtra.contains(key)) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (longExtra.contains(key)) {
                bundle.putLong(key, Long.parseLong(value));
            } else if (booleanExtra.contains(key)) {
                // Never fails: any text other than "true", case ignored, becomes false.
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else if (byteExtra.contains(key)) {
                bundle.putByte(key, Byte.parseByte(value));
            } else {
                bundle.putString(key, value);
            }
        } catch (NumberFormatException e) {
            bundle.putString(key, value);
        }
    }
}
