/*
 * Builds router strings with Android's Uri.Builder: a Route starts from a base string, gathers
 * query parameters one call at a time and then renders the result.
 */
package com.taltevo.utils;

import android.net.Uri;

/**
 * Writes router urls ("zl://<path>?<parameters>") for actions passed outside the app, such as the
 * address a QR code carries.
 */
public class Action2Router {

    public static class Route {
        private final Uri.Builder builder;

        public Route(String base) {
            builder = Uri.parse(base).buildUpon();
        }

        public Route withParam(String key, Object value) {
            // Null values are dropped rather than written as the text null; other values go
            // through String.valueOf and are encoded by appendQueryParameter.
            if (value != null) {
                builder.appendQueryParameter(key, String.valueOf(value));
            }
            return this;
        }

        public String build() {
            return builder.build().toString();
        }
    }
}
