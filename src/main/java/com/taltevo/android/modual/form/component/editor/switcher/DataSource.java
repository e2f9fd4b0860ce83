/*
 * Kept at runtime and allowed only on fields, so the name can be read by reflection while the app
 * runs.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the data source a single-choice style view serves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataSource {
    String value();
}
