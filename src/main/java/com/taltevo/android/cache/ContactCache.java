/*
 * Reads the cached contacts of one contact list, either grouped by capital letter in pinyin order
 * for a sectioned list, or filtered by a keyword matched against display name and pinyin. Both
 * reads decode each row's JSON into a Contact and use the same capital-then-pinyin order; this
 * class only reads the table.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches the contacts of a contact list (its request's api key) as JSON, with the display name,
 * its pinyin sort key and capital letter as columns to section and search by.
 */
public class ContactCache {

    public static final String TABLE_NAME = "table_contact";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_CAPITAL = "capital";
    public static final String KEY_JSON = "json";
    /**
     * Column indexes in PROJECTION: capital is 4 and json 5. They must follow any change to its
     * order.
     */
    private static final int _CAPITAL = 4;
    private static final int _JSON = 5;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_DISPLAY_NAME,
            KEY_PINYIN,
            KEY_CAPITAL,
            KEY_JSON
    };
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_DISPLAY_NAME + " text, "
            + KEY_PINYIN + " text, "
            + KEY_CAPITAL + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Sorting by capital before pinyin gives getDataMap both its section order and the order of
     * contacts inside each section.
     */
    private static final String ORDER_BY_PINYIN = KEY_CAPITAL + " ASC, " + KEY_PINYIN + " ASC";

    /**
     * The contacts under apiKey by capital letter, in pinyin order; null when none are cached.
     */
    public static Map<String, List<Contact>> getDataMap(Context context, String apiKey) {
        Map<String, List<Contact>> dataMap = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Only the given api key's rows are read, so contacts of other lists never mix into
            // the map.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTACT, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{apiKey}, ORDER_BY_PINYIN);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String capital = cursor.getString(_CAPITAL);
                    // A section list is created the first time its capital appears; the
                    // LinkedHashMap keeps sections in the query's capital order.
                    List<Contact> section = dataMap.get(capital);
                    if (section == null) {
                        section = new ArrayList<>();
                        dataMap.put(capital, section);
                    }
                    section.add(GsonHelper.fromJson(cursor.getString(_JSON), Contact.class));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        // An empty map is turned into null, unlike the list readers here, so callers must test for
        // null rather than for emptiness.
        return dataMap.isEmpty() ? null : dataMap;
    }

    /**
     * The contacts under apiKey whose name or pinyin holds the keyword, in pinyin order.
     */
    public static List<Contact> searchContact(Context context, String apiKey, String keyword) {
        List<Contact> contacts = new ArrayList<>();
        // The keyword is not trimmed, so "li " with a trailing space only matches names or pinyin
        // that contain that space.
        String like = "%" + keyword + "%";
        Cursor cursor = null;
        try {
            // The parentheses group the two LIKE tests; without them AND would bind first, and a
            // pinyin match under any other api key would also be returned.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTACT, PROJECTION,
                    KEY_API_KEY + " = ? AND (" + KEY_DISPLAY_NAME + " LIKE ? OR " + KEY_PINYIN + " LIKE ?)",
                    new String[]{apiKey, like, like}, ORDER_BY_PINYIN);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contacts.add(GsonHelper.fromJson(cursor.getString(_JSON), Contact.class));
                }
            }
        } finally {
            // The cursor is closed on every path, including a decoding failure partway through.
            Utils.close(cursor);
        }
        return contacts;
    }
}
