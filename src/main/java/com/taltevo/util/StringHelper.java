package com.taltevo.util;

import com.google.gson.Gson;

/**
 * String helpers of the REST data classes.
 */
public class StringHelper {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }
}
