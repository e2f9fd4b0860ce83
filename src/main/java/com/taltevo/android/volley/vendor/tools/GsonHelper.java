/*
 * Holds one shared Gson instance, built once and reused for every conversion, and lets callers
 * make a new one with the same settings.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

/**
 * The one Gson setup of the app: the REST layer reads answers with it and the callers store and
 * pass their data classes as JSON through it.
 */
public class GsonHelper {
    /**
     * Built once when the class loads; a Gson object can be shared between threads, so the network
     * threads and the main thread all use this one.
     */
    private static final Gson GSON = newGson();

    /**
     * A whole number read into a Map or an Object stays whole (a Long, 15 not 15.0).
     */
    public static Gson newGson() {
        return new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null or empty text gives null rather than an exception; malformed JSON throws a
        // JsonParseException subclass.
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic targets such as a List of some class, which a Class object cannot describe.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
