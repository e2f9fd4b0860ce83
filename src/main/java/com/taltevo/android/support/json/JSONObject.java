/*
 * Wraps org.json's object, turning its failures into the package's checked JSONException for
 * parsing and getLong and swallowing them elsewhere. The getters with a default,
 * getJSONArraySecurity and optString never throw. unwrap is shared with JSONArray so values of
 * either wrapper are stored in their org.json form.
 */
package com.taltevo.android.support.json;

/**
 * A JSON object over org.json's, for the pages that read the JSON arguments given by web pages
 * and write JSON results: building one never fails (put), and the "security" getters give the
 * default for a missing or mistyped value instead of failing.
 */
public class JSONObject {
    final org.json.JSONObject mObject;

    public JSONObject() {
        mObject = new org.json.JSONObject();
    }

    public JSONObject(String json) throws JSONException {
        // Rejected up front so a null argument always ends as this package's JSONException.
        if (json == null) {
            throw new JSONException("null json");
        }
        try {
            mObject = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Sets name to value (a string, number, boolean, JSONObject or JSONArray); a null value
     * removes name.
     */
    public JSONObject put(String name, Object value) {
        try {
            mObject.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            // only a non-finite number is refused: it is left out
        }
        return this;
    }

    public String getString(String name, String defaultValue) {
        Object value = mObject.opt(name);
        // A missing key and an explicit JSON null both give the default; any other value is turned
        // to text, so 12 gives "12" and true gives "true".
        return value == null || value == org.json.JSONObject.NULL ? defaultValue : value.toString();
    }

    public int getInt(String name, int defaultValue) {
        // optInt also converts numeric text, so "7" gives 7 while "abc" gives the default.
        return mObject.optInt(name, defaultValue);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return mObject.optBoolean(name, defaultValue);
    }

    public long getLong(String name) throws JSONException {
        try {
            return mObject.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * The array under name; an empty array when there is none.
     */
    public JSONArray getJSONArraySecurity(String name) {
        org.json.JSONArray array = mObject.optJSONArray(name);
        // The found array is wrapped, not copied, so puts through the result change this object
        // too.
        return array == null ? new JSONArray() : new JSONArray(array);
    }

    /**
     * The value under name as text; "" when there is none.
     */
    public String optString(String name) {
        return mObject.optString(name);
    }

    @Override
    public String toString() {
        return mObject.toString();
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).mObject;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).mArray;
        }
        return value;
    }
}
