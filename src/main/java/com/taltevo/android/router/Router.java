/*
 * Keeps a static list of mappings, each pairing a trimmed path with a target class or an invoker
 * and its ExtraTypes. Every lookup first makes sure RouterMapping_base has registered its routes,
 * then scans the list in registration order. open builds the extras from the url query and the
 * caller's Bundle. It then runs the invoker, or starts the target activity or a FragmentLaunch
 * host for a fragment, and reports each stage to an optional RouterCallback.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.base.FragmentLaunch;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's routes: a url "zl://<path>?<parameters>" opens the screen, page fragment or method
 * registered for <path>, with the parameters as extras (typed as the route's ExtraTypes say).
 * The routes of RouterMapping_base are registered on first use. A path may be registered twice,
 * once as a method or screen and once as a page fragment: open takes the first registration,
 * resolveFragment the first that is a fragment.
 */
public class Router {
    /**
     * Registration order matters: find returns the first match, so a later mapping of the same
     * path is reached only by resolveFragment, when the earlier one is not a fragment.
     */
    private static final List<Mapping> sMappings = new ArrayList<>();
    /**
     * Guarded by the class lock, so concurrent first lookups register the base routes once.
     */
    private static boolean sInitialized;

    private static class Mapping {
        final String path;
        final Class<?> target;
        final MethodInvoker invoker;
        final ExtraTypes extraTypes;

        Mapping(String path, Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
            this.path = path;
            this.target = target;
            this.invoker = invoker;
            // Without ExtraTypes, every query value goes in as a string under its own name.
            this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
        }

        boolean isFragment() {
            // An invoker-only mapping has no target and is never a fragment.
            return target != null && Fragment.class.isAssignableFrom(target);
        }

        Bundle extras(Uri uri, Bundle params) {
            Bundle bundle = new Bundle();
            // Query values are read only from hierarchical urls; an opaque one contributes none.
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    // For a name repeated in the query, only its first value is used.
                    String value = uri.getQueryParameter(name);
                    if (value != null) {
                        extraTypes.put(bundle, name, value);
                    }
                }
            }
            // The caller's params come after the query, so a param with the same final key
            // replaces the query value.
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value instanceof String) {
                        // String params get the same rename and typing as query values; other
                        // types are renamed but keep their own type through putObject.
                        extraTypes.put(bundle, key, (String) value);
                    } else {
                        putObject(bundle, extraTypes.transfer(key), value);
                    }
                }
            }
            return bundle;
        }
    }

    /**
     * Same type handling as Route.Builder.withParam, so typed params arrive unchanged; null is
     * dropped.
     */
    private static void putObject(Bundle bundle, String key, Object value) {
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value != null) {
            bundle.putString(key, String.valueOf(value));
        }
    }

    /**
     * Registers a route: a path opens the target screen or page fragment, or runs the invoker.
     */
    public static synchronized void map(String path, Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
        // Appends without checking for an existing path, so duplicates are kept in order.
        sMappings.add(new Mapping(trim(path), target, invoker, extraTypes));
    }

    private static synchronized void initialize() {
        if (!sInitialized) {
            // Set before the base table registers, so it registers at most once. Its map() calls
            // Router.map, which re-enters the lock this thread already holds.
            sInitialized = true;
            new RouterMapping_base().map();
        }
    }

    /**
     * Strips every leading and trailing slash: "/workflow/detail//" gives "workflow/detail", and
     * "///" gives "".
     */
    private static String trim(String path) {
        String result = path;
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        // The scheme is not part of the key, so any scheme with the same host and path finds the
        // same route. A url with host workflow and path /detail/ gives "workflow/detail".
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return trim(host + path);
    }

    private static synchronized Mapping find(Uri uri, boolean fragmentOnly) {
        initialize();
        String path = pathOf(uri);
        for (Mapping mapping : sMappings) {
            // With fragmentOnly set, non-fragment mappings of the path are skipped rather than
            // ending the search.
            if (mapping.path.equals(path) && (!fragmentOnly || mapping.isFragment())) {
                return mapping;
            }
        }
        return null;
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        // A null url returns false before any callback runs.
        if (url == null) {
            return false;
        }
        // requestCode -1 means no result is wanted.
        return open(context, Uri.parse(url), null, -1, callback);
    }

    public static boolean open(Route route) {
        return open(route.context, route.uri, route.params, -1, null);
    }

    /**
     * Opens a screen for a result (the route's context must be an activity).
     */
    public static boolean openForResult(Route route, int requestCode) {
        return open(route.context, route.uri, route.params, requestCode, null);
    }

    /**
     * Callbacks run in this order: beforeOpen, then one of notFound, error or afterOpen. Returns
     * true only when the target ran or was started without throwing.
     */
    private static boolean open(Context context, Uri uri, Bundle params, int requestCode, RouterCallback callback) {
        if (callback != null) {
            callback.beforeOpen(context, uri);
        }
        Mapping mapping = find(uri, false);
        if (mapping == null) {
            if (callback != null) {
                callback.notFound(context, uri);
            }
            return false;
        }
        try {
            Bundle extras = mapping.extras(uri, params);
            // An invoker takes priority over a target class when a mapping has both.
            if (mapping.invoker != null) {
                mapping.invoker.invoke(context, extras);
            } else {
                // Fragment targets open through FragmentLaunch, which gets the class name and the
                // extras; other targets start directly with the extras.
                Intent intent = mapping.isFragment()
                        ? FragmentLaunch.newIntent(context, mapping.target.getName(), extras)
                        : new Intent(context, mapping.target).putExtras(extras);
                // A result is requested only from an activity; openForResult with any other
                // context falls through to a plain start with the new-task flag.
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        // Starting an activity from a context that is not an activity needs a new
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (RuntimeException e) {
            // With a callback, the error is reported and open returns false; without one, the
            // exception reaches the caller.
            if (callback != null) {
                callback.error(context, uri, e);
                return false;
            }
            throw e;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    /**
     * The page fragment registered for the url, made with the url's parameters as its arguments;
     * null when the url names no page fragment.
     */
    public static Fragment resolveFragment(Uri uri) {
        Mapping mapping = find(uri, true);
        if (mapping == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; when that is missing, the
            // two caught exceptions make this return null.
            Fragment fragment = (Fragment) mapping.target.newInstance();
            // Only the url's query values become arguments; no extra Bundle is passed here.
            fragment.setArguments(mapping.extras(uri, null));
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
