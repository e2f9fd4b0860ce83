/*
 * Marks a screen class or a static method as a route target. Its CLASS retention keeps it in the
 * class files but hides it from reflection at run time.
 */
package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the route paths (value, e.g. "post/detail", opened as "zl://post/detail?...") that open a
 * screen or call a static method, and which of the route's parameters are passed on as which type
 * (any other parameter is passed as a string). The registration itself is in
 * com.taltevo.android.router.RouterMapping_base.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Router {
    // Required, since it has no default. One target may answer to several paths, as
    // VideoAdsActivity does with two.
    String[] value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] longParams() default {};

    String[] booleanParams() default {};

    // A parameter should be listed under one type only; any not listed here arrives as a string.
    String[] byteParams() default {};
}
