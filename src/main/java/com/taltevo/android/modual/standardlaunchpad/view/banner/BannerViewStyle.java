/*
 * An annotation for fields, retained at run time so its style name can be read by reflection.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the banner style a banner view class serves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BannerViewStyle {
    String value();
}
