package com.taltevo.android.modual.form.component;

/**
 * A form component whose current value other fields can refer to by key, as in a formula
 * "${key}".
 */
public interface IFormDataProvider {
    /**
     * The current value as text, null when there is none.
     */
    String getData();
}
