/*
 * Carries a route from Builder to Router.open or openForResult: the context, the parsed url and a
 * Bundle of typed parameters. Router adds these parameters after the url's query values, so a
 * parameter wins over a query value with the same name.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * A route to open: its url ("zl://workflow/detail?...") and parameters given with their types.
 */
public class Route {
    final Context context;
    final Uri uri;
    final Bundle params;

    private Route(Context context, Uri uri, Bundle params) {
        this.context = context;
        this.uri = uri;
        this.params = params;
    }

    public static class Builder {
        private final Context context;
        private String path;
        /**
         * The built Route holds this same Bundle, so withParam after build() also changes that
         * Route.
         */
        private final Bundle params = new Bundle();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        /**
         * A parameter as its own type (text, number, boolean); null values are left out.
         */
        public Builder withParam(String key, Object value) {
            // Known types keep their type: 5 stays an int, but 5.5 becomes the string "5.5".
            if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                params.putByte(key, (Byte) value);
            } else if (value != null) {
                params.putString(key, String.valueOf(value));
            }
            return this;
        }

        public Route build() {
            // The path is only parsed here; it is matched to a mapping when the route is opened.
            return new Route(context, Uri.parse(path), params);
        }
    }
}
