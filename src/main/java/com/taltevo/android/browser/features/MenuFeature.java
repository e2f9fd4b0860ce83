package com.taltevo.android.browser.features;

/**
 * A menu a web page asks its host screen to show.
 */
public interface MenuFeature {
}
