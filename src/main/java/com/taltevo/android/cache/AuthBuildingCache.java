/*
 * Reads the cached buildings of one api key whose name contains a keyword and returns them as
 * BuildingDTO objects decoded from each row's JSON. The table schema and projection are declared
 * here, the query goes through the cache provider's auth-building uri, and this class only reads
 * the table.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.BuildingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the buildings offered for address authentication, per api key of the request that
 * listed them, as JSON with the name as a column to search by.
 */
public class AuthBuildingCache {

    public static final String TABLE_NAME = "table_auth_building";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_NAME = "name";
    public static final String KEY_JSON = "json";
    /**
     * Column index of KEY_JSON in PROJECTION (_id 0, api_key 1, name 2, json 3); it has to move
     * with any change to PROJECTION's order.
     */
    private static final int _JSON = 3;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_NAME,
            KEY_JSON
    };
    /**
     * "if not exists" lets the statement run again on a database that already has the table;
     * login_account and table_version are declared but are neither in PROJECTION nor read here.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_NAME + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The buildings under apiKey whose name holds the keyword, in stored order.
     */
    public static List<BuildingDTO> searchBuilding(Context context, String apiKey, String keyword) {
        List<BuildingDTO> buildingDTOs = new ArrayList<>();
        Cursor cursor = null;
        try {
            // apiKey and the wrapped keyword are bound arguments, so keyword "阳光" is matched as
            // LIKE '%阳光%' only within rows of that one key.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, PROJECTION,
                    KEY_API_KEY + " = ? AND " + KEY_NAME + " LIKE ?",
                    new String[]{apiKey, "%" + keyword + "%"}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    buildingDTOs.add(GsonHelper.fromJson(cursor.getString(_JSON), BuildingDTO.class));
                }
            }
        } finally {
            // Runs whether the query or the JSON decoding throws, so the cursor is released on
            // every path.
            Utils.close(cursor);
        }
        return buildingDTOs;
    }
}
