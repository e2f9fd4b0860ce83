/*
 * Turns REST data objects into text in two ways. toJsonString hands the object to one shared Gson.
 * toStringMap walks the object by reflection and writes one flat name-to-string entry per leaf
 * value into a map the caller owns. It recurses through fieldName to build dotted and indexed
 * names, so nesting depth shows up as name length.
 */
package com.taltevo.util;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * String helpers of the REST data classes.
 */
public class StringHelper {
    /**
     * Gson instances are thread-safe, so one static instance serves every call; with default
     * settings it leaves null fields out.
     */
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Flattens an object's non-null fields into form parameters under prefix (null at the top):
     * a field as prefix.name, a list or array item as prefix[i], a map entry as prefix.key;
     * strings, numbers, booleans, characters, enums (by name) and dates (in milliseconds) are the
     * values.
     */
    public static void toStringMap(String prefix, Object object, Map<String, String> map) {
        // Nulls are skipped at any depth: a SearchOneselfRequestInfoCommand with type 1,
        // pageAnchor unset and pageSize 20 yields only type=1 and pageSize=20.
        if (object == null) {
            return;
        }
        if (object instanceof CharSequence || object instanceof Number || object instanceof Boolean
                || object instanceof Character) {
            map.put(prefix, object.toString());
        } else if (object instanceof Date) {
            map.put(prefix, String.valueOf(((Date) object).getTime()));
        } else if (object instanceof Enum) {
            // Checked before the field walk, which would otherwise descend into the fields that
            // Enum itself declares.
            map.put(prefix, ((Enum<?>) object).name());
        } else if (object instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) object) {
                // Indices follow iteration order, so a list of two under prefix tags gives tags[0]
                // and tags[1], and a Set gets whatever order it iterates in.
                toStringMap(prefix + "[" + index++ + "]", item, map);
            }
        } else if (object.getClass().isArray()) {
            for (int index = 0; index < Array.getLength(object); index++) {
                // Array.get boxes primitive elements, so an int[] is handled like a list of
                // Integer.
                toStringMap(prefix + "[" + index + "]", Array.get(object, index), map);
            }
        } else if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                // Keys become text through String.valueOf and are joined with a dot, so key 7
                // under prefix extra gives extra.7.
                toStringMap(fieldName(prefix, String.valueOf(entry.getKey())), entry.getValue(), map);
            }
        } else {
            // Walks from the runtime class up to, but not including, Object, so inherited fields
            // are written too. A field name repeated in a superclass is put again and overwrites
            // the earlier entry.
            for (Class<?> clazz = object.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static fields such as constants are skipped, along with transient fields and
                    // synthetic ones, such as an inner class's hidden reference to its outer
                    // instance.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        toStringMap(fieldName(prefix, field.getName()), field.get(object), map);
                    } catch (IllegalAccessException e) {
                        // setAccessible has just been called, so this exception is not expected;
                        // it is rethrown unchecked so the signature declares no checked exception.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static String fieldName(String prefix, String name) {
        // A null prefix marks the top level, so top-level fields get bare names such as pageSize
        // rather than .pageSize.
        return prefix == null ? name : prefix + "." + name;
    }
}
