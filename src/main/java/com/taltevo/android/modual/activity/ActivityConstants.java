package com.taltevo.android.modual.activity;

/**
 * Marks the views of the activity (event) module.
 */
public interface ActivityConstants {
}
