/*
 * Base for route tables; Router runs RouterMapping_base's map() once, on first lookup.
 */
package com.taltevo.android.router;

/**
 * A table of routes: map() registers each of them with Router.map.
 */
public abstract class BaseRouterMapping {
    public abstract void map();
}
