/*
 * Implemented by components that depend on other fields' values by key.
 */
package com.taltevo.android.modual.form.component;

/**
 * A form component told when the value under a key of its data pool changes.
 */
public interface IFormDataObserver {
    void onDataChanged(String key);
}
