/*
 * Reads and writes address rows through CacheProvider rather than a database directly. Every read
 * goes through query, which turns each row's json column back into an AddressModel, while
 * replaceAll sends all rows in one provider call. The plain columns exist so the provider can
 * filter and sort, as the workbench selection does; the models themselves come only from the json.
 * Lookups by community cannot use a column and load every address into memory instead.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the user's addresses (families and organizations), each as the JSON of its AddressModel,
 * with id, type, member status and workbench flag as columns for lookups and sorting.
 */
public class AddressCache {

    public static final String TABLE_NAME = "table_address";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ADDRESS_ID = "address_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_WORKPLATFORM_FLAG = "workplatform_flag";
    public static final String KEY_JSON = "json";
    /**
     * Indexes follow PROJECTION order; index 0 is _id.
     */
    private static final int _JSON = 5;
    /**
     * Reordering this array moves _JSON; build reads only index _JSON, so it works only on cursors
     * made with this projection.
     */
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ADDRESS_ID,
            KEY_TYPE,
            KEY_STATUS,
            KEY_WORKPLATFORM_FLAG,
            KEY_JSON
    };
    /**
     * if not exists makes repeated runs harmless but leaves an existing table's columns as they
     * are; login_account and table_version are neither read nor written by this class.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ADDRESS_ID + " bigint, "
            + KEY_TYPE + " integer, "
            + KEY_STATUS + " integer, "
            + KEY_WORKPLATFORM_FLAG + " integer, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Workbench addresses: the organization supports the workbench and the user is an active
     * member of it.
     */
    private static final String WHERE_WORKBENCH_VALID = KEY_WORKPLATFORM_FLAG + " = ? AND " + KEY_STATUS + " = ?";
    /**
     * Codes are passed as strings because selection arguments are strings, in the order of the two
     * placeholders.
     */
    private static final String[] WHERE_WORKBENCH_VALID_ARGS = {
            String.valueOf(TrueOrFalseFlag.TRUE.getCode()),
            String.valueOf(GroupMemberStatus.ACTIVE.getCode())
    };

    public static AddressModel build(Cursor cursor) {
        return GsonHelper.fromJson(cursor.getString(_JSON), AddressModel.class);
    }

    /**
     * Never returns null: a null cursor gives an empty list, and the cursor is closed even if
     * parsing a row throws.
     */
    private static List<AddressModel> query(Context context, String selection, String[] selectionArgs, String order) {
        List<AddressModel> addressModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, selectionArgs, order);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addressModels.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return addressModels;
    }

    public static List<AddressModel> getAll(Context context) {
        return getAll(context, null);
    }

    public static List<AddressModel> getAll(Context context, String order) {
        // A null order leaves sorting to the provider.
        return query(context, null, null, order);
    }

    /**
     * Null when the address is not cached.
     */
    public static AddressModel getAddressById(Context context, Long id) {
        // A null id becomes the text null and matches no row, giving null; with duplicate rows the
        // first in cursor order wins.
        List<AddressModel> addressModels = query(context, KEY_ADDRESS_ID + " = ?", new String[]{String.valueOf(id)}, null);
        return addressModels.isEmpty() ? null : addressModels.get(0);
    }

    /**
     * The addresses whose community list holds the given community.
     */
    public static List<AddressModel> getAddressesByCommunity(Long communityId) {
        List<AddressModel> result = new ArrayList<>();
        // Uses the application context, so no caller context is needed; every address is parsed
        // and its community list JSON parsed again.
        for (AddressModel addressModel : getAll(TaltevoApp.getContext())) {
            for (CommunityInfoDTO communityInfoDTO : getCommunityInfos(addressModel)) {
                // A null community id never matches, since equals(null) is false; break keeps an
                // address from being added twice when its list repeats the community.
                if (communityInfoDTO.getId() != null && communityInfoDTO.getId().equals(communityId)) {
                    result.add(addressModel);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The communities an address belongs to, read from its community list JSON; null entries are
     * left out.
     */
    static List<CommunityInfoDTO> getCommunityInfos(AddressModel addressModel) {
        List<CommunityInfoDTO> result = new ArrayList<>();
        List<CommunityInfoDTO> communityInfoDTOs = GsonHelper.fromJson(addressModel.getCommunityInfoListJson(),
                new TypeToken<List<CommunityInfoDTO>>() {}.getType());
        // A null parse result gives an empty list.
        if (communityInfoDTOs != null) {
            for (CommunityInfoDTO communityInfoDTO : communityInfoDTOs) {
                if (communityInfoDTO != null) {
                    result.add(communityInfoDTO);
                }
            }
        }
        return result;
    }

    /**
     * Replaces the user's cached addresses by the given ones in one step; observers of the cache
     * hear one change.
     */
    public static void replaceAll(Context context, List<AddressModel> addressModels) {
        // Row order follows the list; the JSON that build reads back is written alongside the id,
        // type, status and flag copied into their columns.
        ContentValues[] values = new ContentValues[addressModels.size()];
        for (int i = 0; i < values.length; i++) {
            AddressModel addressModel = addressModels.get(i);
            values[i] = new ContentValues();
            values[i].put(KEY_ADDRESS_ID, addressModel.getId());
            values[i].put(KEY_TYPE, addressModel.getType());
            values[i].put(KEY_STATUS, addressModel.getStatus());
            values[i].put(KEY_WORKPLATFORM_FLAG, addressModel.getWorkplatformFlag());
            values[i].put(KEY_JSON, GsonHelper.toJson(addressModel));
        }
        // CacheUtil.toBundle packs the uri and rows for the provider's FUNCTION_CACHE; an empty
        // list sends an empty array.
        context.getContentResolver().call(CacheProvider.CacheUri.ADDRESS, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.ADDRESS, null, null, values));
    }

    public static int getCount(Context context) {
        Cursor cursor = null;
        try {
            // Only _id is projected, since just the row count is needed.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.ADDRESS, new String[]{KEY_MAIN_ID}, null, null, null);
            return cursor == null ? 0 : cursor.getCount();
        } finally {
            Utils.close(cursor);
        }
    }

    public static List<AddressModel> getSupportWorkBenchValidAddresses(Context context) {
        return query(context, WHERE_WORKBENCH_VALID, WHERE_WORKBENCH_VALID_ARGS, null);
    }

    public static int getSupportWorkBenchValidAddressCount(Context context) {
        // Counts by loading and parsing every matching address.
        return getSupportWorkBenchValidAddresses(context).size();
    }
}
