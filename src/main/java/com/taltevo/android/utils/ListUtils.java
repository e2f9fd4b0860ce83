/*
 * Copies a list by turning it into JSON and back.
 */
package com.taltevo.android.utils;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * A copy of the list whose items are copies too (through their JSON form), so that changing
     * one list's items leaves the other's alone. Null for null.
     */
    public static <T> List<T> deepCopyList(List<T> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            // An empty list has no first item to take the type from, so a new empty list is
            // returned without going through JSON.
            return new ArrayList<>();
        }
        // Every item is rebuilt as the first item's class, so only what that class's JSON form
        // carries survives the copy.
        Class<?> itemClass = list.get(0).getClass();
        return GsonHelper.fromJson(GsonHelper.toJson(list), TypeToken.getParameterized(List.class, itemClass).getType());
    }
}
