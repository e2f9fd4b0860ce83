/*
 * Stores the full community list and reads it back sorted by pinyin, as a flat list, as one
 * community by id, or as a map from capital letter to communities for sectioned, searchable lists.
 * Writes go through deConstruct, which derives the name's pinyin sort key and capital from the
 * DTO, and reads go through build, which turns stored JSON into a CommunityModel with id and name.
 * The sectioned reads share getSections, which checks each row against a set of community ids
 * taken from the user's cached addresses, keeping either the members or the non-members of that
 * set.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.utils.PinyinUtil;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.CommunityInfoDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Caches all communities of the app as JSON, with id, name, pinyin sort key and its capital
 * letter as columns, so that lists can be sorted and sectioned by pinyin.
 */
public class CommunityCache {

    public static final String TABLE_NAME = "table_communities";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_COMMUNITY_ID = "community_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_CAPITAL = "capital";
    public static final String KEY_JSON = "json";
    /**
     * Indexes follow PROJECTION order; index 0 is _id.
     */
    private static final int _COMMUNITY_ID = 1;
    /**
     * These indexes must be changed whenever a column is added to or moved in PROJECTION.
     */
    private static final int _CAPITAL = 4;
    private static final int _JSON = 5;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_COMMUNITY_ID,
            KEY_NAME,
            KEY_PINYIN,
            KEY_CAPITAL,
            KEY_JSON
    };
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_COMMUNITY_ID + " bigint, "
            + KEY_NAME + " text, "
            + KEY_PINYIN + " text, "
            + KEY_CAPITAL + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Capital first, then full pinyin: capitals are stored upper-case so each letter's rows sort
     * together, and "#" (0x23) sorts before "A" (0x41) under SQLite's default binary collation, so
     * the blank-pinyin section comes first.
     */
    private static final String ORDER_BY_PINYIN = KEY_CAPITAL + " ASC, " + KEY_PINYIN + " ASC";

    /**
     * Only id and name are copied into the model; the other DTO fields stay in the JSON. A row
     * whose JSON decodes to null yields null, and the list readers add that null as is.
     */
    public static CommunityModel build(Cursor cursor) {
        CommunityDTO dto = GsonHelper.fromJson(cursor.getString(_JSON), CommunityDTO.class);
        if (dto == null) {
            return null;
        }
        CommunityModel communityModel = new CommunityModel();
        communityModel.setId(dto.getId());
        communityModel.setName(dto.getName());
        return communityModel;
    }

    /**
     * A name without pinyin (blank) goes under "#"; e.g. "阳光小区" gets pinyin "yangguangxiaoqu"
     * and capital "Y".
     */
    private static ContentValues deConstruct(CommunityDTO dto) {
        // The name is trimmed before the sort key is taken so leading spaces do not decide the
        // capital; the name column still gets the untrimmed name.
        String pinyin = PinyinUtil.getSortKey(dto.getName() == null ? null : dto.getName().trim());
        ContentValues values = new ContentValues();
        values.put(KEY_COMMUNITY_ID, dto.getId());
        values.put(KEY_NAME, dto.getName());
        values.put(KEY_PINYIN, pinyin);
        // Locale.US keeps the upper-casing independent of the device locale; under a Turkish
        // locale "i" would become "İ" rather than "I" and land in its own section.
        values.put(KEY_CAPITAL, Utils.isNullString(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.US));
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        return values;
    }

    /**
     * Replaces all cached communities; a null or empty list just deletes them.
     */
    public static void updateAll(Context context, List<CommunityDTO> dtos) {
        // The lock is the class object, the same one a static synchronized method would take, so
        // two full replacements in this process never overlap.
        synchronized (CommunityCache.class) {
            ContentResolver resolver = context.getContentResolver();
            if (dtos == null || dtos.size() == 0) {
                // A null where clause deletes every row of the table.
                resolver.delete(CacheProvider.CacheUri.COMMUNITY, null, null);
                return;
            }
            ContentValues[] values = new ContentValues[dtos.size()];
            for (int i = 0; i < dtos.size(); i++) {
                // A null element in dtos stays a null entry at the same position in the array.
                values[i] = dtos.get(i) == null ? null : deConstruct(dtos.get(i));
            }
            // Null selection and arguments make the provider's replace cover the whole table
            // rather than one key.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY, null, null, values);
            resolver.call(CacheProvider.CacheUri.COMMUNITY, CacheProvider.FUNCTION_CACHE, null, bundle);
        }
    }

    public static List<CommunityModel> getAllOrderByPinyin(Context context) {
        List<CommunityModel> communityModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The query is unfiltered, so every cached community comes back in capital-then-pinyin
            // order.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY, PROJECTION, null, null, ORDER_BY_PINYIN);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    communityModels.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return communityModels;
    }

    /**
     * Null when the community is not cached.
     */
    public static CommunityModel getCommunityModelById(Context context, Long id) {
        Cursor cursor = null;
        try {
            // The Long id is bound as its decimal text, e.g. 1024L becomes "1024".
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY, PROJECTION,
                    KEY_COMMUNITY_ID + " = ?", new String[]{String.valueOf(id)}, null);
            // If several rows share the id, only the first one is used.
            if (cursor != null && cursor.moveToFirst()) {
                return build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * The communities whose name or pinyin holds the keyword (all of them for a blank keyword),
     * sectioned by capital letter in pinyin order. With excludeUserRelated the communities of the
     * user's addresses are left out.
     */
    public static LinkedHashMap<String, List<CommunityModel>> getCommunitiesOrderByCapitalPinyin(Context context, boolean excludeUserRelated, String keyword) {
        // Without the exclusion flag an empty set is passed, and with inIds false no row is
        // skipped.
        Set<Long> excluded = excludeUserRelated ? getUserRelatedCommunityIds(context) : new HashSet<Long>();
        return getSections(context, keyword, excluded, false);
    }

    /**
     * Like getCommunitiesOrderByCapitalPinyin, but only the communities of the user's addresses.
     */
    public static LinkedHashMap<String, List<CommunityModel>> getUserRelatedCommunity(Context context, String keyword) {
        // inIds true keeps only rows whose id is in the user's set, so an empty set gives an empty
        // map.
        return getSections(context, keyword, getUserRelatedCommunityIds(context), true);
    }

    /**
     * The matching communities whose id is (inIds) or is not (!inIds) in ids, by capital letter.
     */
    private static LinkedHashMap<String, List<CommunityModel>> getSections(Context context, String keyword, Set<Long> ids, boolean inIds) {
        String selection = null;
        String[] selectionArgs = null;
        // When Utils.isNullString holds for the keyword, selection and its arguments stay null and
        // every row is read.
        if (!Utils.isNullString(keyword)) {
            selection = KEY_NAME + " LIKE ? OR " + KEY_PINYIN + " LIKE ?";
            // One pattern is bound twice, for name and for pinyin; keyword " yang " becomes
            // "%yang%" and matches pinyin "yangguangxiaoqu".
            String like = "%" + keyword.trim() + "%";
            selectionArgs = new String[]{like, like};
        }
        LinkedHashMap<String, List<CommunityModel>> sections = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY, PROJECTION, selection, selectionArgs, ORDER_BY_PINYIN);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row is kept only when its membership equals inIds: with inIds false and
                    // the id in ids, contains gives true, true != false holds, and the row is
                    // skipped.
                    if (ids.contains(cursor.getLong(_COMMUNITY_ID)) != inIds) {
                        continue;
                    }
                    String capital = cursor.getString(_CAPITAL);
                    // Sections are created on first sight of a capital, and the LinkedHashMap
                    // keeps them in query order; rows with capitals "#", "#", "Y" give the keys
                    // "#" then "Y".
                    List<CommunityModel> section = sections.get(capital);
                    if (section == null) {
                        section = new ArrayList<>();
                        sections.put(capital, section);
                    }
                    section.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return sections;
    }

    /**
     * The ids in the community lists of the user's cached addresses.
     */
    private static Set<Long> getUserRelatedCommunityIds(Context context) {
        Set<Long> ids = new HashSet<>();
        // The Set holds each id once even when several addresses share a community.
        for (AddressModel addressModel : AddressCache.getAll(context)) {
            for (CommunityInfoDTO communityInfoDTO : AddressCache.getCommunityInfos(addressModel)) {
                ids.add(communityInfoDTO.getId());
            }
        }
        return ids;
    }
}
