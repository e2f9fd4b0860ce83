/*
 * Kept at run time, so code can read it from a field or getter by reflection.
 */
package com.taltevo.discover;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the element class of a list field or getter, which the generic type loses at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ItemType {
    // The class of each element the list holds.
    Class<?> value();
}
