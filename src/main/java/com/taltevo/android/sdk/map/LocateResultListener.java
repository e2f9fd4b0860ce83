/*
 * Receives each LocationMsg that MapHelper builds while locating.
 */
package com.taltevo.android.sdk.map;

/**
 * Told the result of MapHelper.locate.
 */
public interface LocateResultListener {
    void locateResult(LocationMsg locationMsg);
}
