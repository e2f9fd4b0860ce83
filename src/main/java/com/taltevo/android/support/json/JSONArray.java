/*
 * Thin wrapper over org.json's array whose getters throw this package's checked JSONException and
 * whose put unwraps this package's types first.
 */
package com.taltevo.android.support.json;

/**
 * A JSON array over org.json's (see JSONObject).
 */
public class JSONArray {
    /**
     * Package-visible so JSONObject.unwrap can hand the inner array to org.json.
     */
    final org.json.JSONArray mArray;

    public JSONArray() {
        mArray = new org.json.JSONArray();
    }

    JSONArray(org.json.JSONArray array) {
        mArray = array;
    }

    /**
     * Appends value (a string, number, boolean, JSONObject or JSONArray).
     */
    public JSONArray put(Object value) {
        mArray.put(JSONObject.unwrap(value));
        return this;
    }

    public int length() {
        return mArray.length();
    }

    public String getString(int index) throws JSONException {
        try {
            return mArray.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public String toString() {
        return mArray.toString();
    }
}
