/*
 * Caches one punch-day status response per calendar day and organization, matched on the year,
 * month, day and organizationId columns. Each row keeps the whole response as JSON plus several
 * copied fields, and reads rebuild the response from the JSON column only. update queries first
 * and then updates or inserts, and the public writes and reads hold the class monitor. The
 * organizationId and namespace columns are filled at write time from WorkbenchHelper.getOrgId()
 * and the app base config, not from update's organizationId argument, so a stored row is found
 * again only when the two ids agree.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;

/**
 * Cache for punch day status, stored through the cache content provider.
 */
public class OAPunchDayStatusCache {

	public static final String TABLE_NAME =  "table_oa_punch_day_status";
    public static final String KEY_JSON = "_json";
	public static final String KEY_API_KEY = "api_key";
	private static final String _ID = "id";
	private static final String YEAR = "year";
	private static final String MONTH = "month";
	private static final String DAY = "day";
	private static final String PUNCH_DATE = "punchDate";
	private static final String EXPIRY_TIME = "expiryTime";
	private static final String PUNCH_TIMES_PER_DAY = "punchTimesPerDay";
	private static final String PUNCH_TYPE = "punchType";
	private static final String PUNCH_INTERVAL_NO = "punchIntervalNo";
	private static final String PUNCH_NORMAL_TIME = "punchNormalTime";
	private static final String CLOCK_STATUS = "clockStatus";
	private static final String EXCEPTION_STATUS = "exceptionStatus";
	private static final String INTERVALS = "intervals";
	private static final String STATUS_LIST = "statusList";
	private static final String NAMESPACE = "namespace";
	private static final String ORGANIZATION_ID = "organizationId";
	private static final String TIME_RULE_NAME = "timeRuleName";
	private static final String TIME_RULE_ID = "timeRuleId";
	private static final String RULE_TYPE = "ruleType";

	/**
	 * Schema; api_key, login_account and table_version are never put by toContentValues here.
	 */
	public static final String CREATE_TABLE = "create table if not exists "+TABLE_NAME+" ("+
			_ID+" integer primary key autoincrement, "
			+KEY_API_KEY+" text, "
			+YEAR+" integer, "
			+MONTH+" integer, "
			+ DAY +" integer, "
			+ PUNCH_DATE +" bigint, "
			+ EXPIRY_TIME +" bigint, "
			+ PUNCH_TIMES_PER_DAY +" integer, "
			+ PUNCH_TYPE +" integer, "
			+ PUNCH_INTERVAL_NO +" integer, "
			+ PUNCH_NORMAL_TIME +" bigint, "
			+ CLOCK_STATUS +" integer, "
			+ INTERVALS +" text, "
			+ STATUS_LIST +" text, "
			+ NAMESPACE +" bigint, "
			+ ORGANIZATION_ID +" bigint, "
            +KEY_JSON+" text, "
			+ "login_account bigint" +", "
			+ "table_version integer" +"); ";

	/**
	 * Columns for the queries in this class. The JSON is looked up by name, so order does not
	 * matter as long as KEY_JSON stays in the list.
	 */
	private static final String[] PROJECTION = {
			/*0*/_ID,
			/*1*/YEAR,
			/*2*/MONTH,
			/*3*/ DAY,
			/*4*/ PUNCH_DATE,
			/*5*/ EXPIRY_TIME,
			/*6*/ PUNCH_TIMES_PER_DAY,
			/*7*/ PUNCH_TYPE,
			/*8*/ PUNCH_INTERVAL_NO,
			/*9*/ PUNCH_NORMAL_TIME,
			/*10*/ CLOCK_STATUS,
			/*11*/ INTERVALS,
			/*12*/ STATUS_LIST,
			/*13*/ NAMESPACE,
			/*14*/ ORGANIZATION_ID,
			/*15*/ KEY_JSON,
	};


    public static final Uri URI = CacheProvider.CacheUri.OA_PUNCH_DAY_STATUS_CACHE;

    /**
     * Builds the row for one day, and response must be non-null. Intervals are stored as JSON
     * text, or "" when absent, while statusList is put as returned.
     */
    public static ContentValues toContentValues(int year, int month, int day, GetPunchDayStatusResponse response) {
        ContentValues values = new ContentValues();
		values.put(YEAR, year);
		values.put(MONTH, month);
		values.put(DAY, day);
		values.put(PUNCH_DATE, response.getPunchDate());
		values.put(EXPIRY_TIME, response.getExpiryTime());
		values.put(PUNCH_TIMES_PER_DAY, response.getPunchTimesPerDay());
		values.put(PUNCH_TYPE, response.getPunchType());
		values.put(PUNCH_INTERVAL_NO, response.getPunchIntervalNo());
		values.put(PUNCH_NORMAL_TIME, response.getPunchNormalTime());
		values.put(CLOCK_STATUS, response.getClockStatus());
		values.put(INTERVALS, response.getIntervals() == null ? "" : GsonHelper.toJson(response.getIntervals()));
		values.put(STATUS_LIST, response.getStatusList());
		values.put(NAMESPACE, TaltevoApp.getBaseConfig().getNamespace());
		values.put(ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        // The full response serialized here is what query and build read back.
        values.put(KEY_JSON, GsonHelper.newGson().toJson(response));
        return values;
    }

    /**
     * Reads the row the cursor already points at without moving it, so the caller must position
     * the cursor first. Returns null when the JSON column is null or empty.
     */
    public static GetPunchDayStatusResponse build(Cursor cursor) {
		GetPunchDayStatusResponse response = null;

		String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
		if (!TextUtils.isEmpty(json)) {
			response = GsonHelper.newGson().fromJson(json, GetPunchDayStatusResponse.class);
		}
		return response;

    }

    /**
     * Deletes the rows for one day and organization and returns the count reported by the
     * provider.
     */
    public static synchronized int delete(Context context, int year, int month, int day, long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
				.append(YEAR).append(" = '").append(year).append("'")
				.append(" AND ")
				.append(MONTH).append(" = '").append(month).append("'")
				.append(" AND ")
				.append(DAY).append(" = '").append(day).append("'")
				.append(" AND ")
				.append(ORGANIZATION_ID).append(" = '").append(organizationId).append("'")
				.append(" ")
				.toString();
        return resolver.delete(URI, selection, null);
    }

    public static synchronized void update(Context context, int year, int month, int day, GetPunchDayStatusResponse response, long organizationId) {
		// A null response means no write at all.
		if(response == null)
			return;
        ContentValues values = toContentValues(year, month, day, response);
        ContentResolver resolver = context.getContentResolver();
		String selection = new StringBuilder()
				.append(YEAR).append(" = '").append(year).append("'")
				.append(" AND ")
				.append(MONTH).append(" = '").append(month).append("'")
				.append(" AND ")
				.append(DAY).append(" = '").append(day).append("'")
				.append(" AND ")
				.append(ORGANIZATION_ID).append(" = '").append(organizationId).append("'")
				.append(" ")
				.toString();
        Cursor cursor = null;
		try {
			cursor = resolver.query(URI, PROJECTION, selection, null, null);
			// A match updates the existing day in place, otherwise a new row is added; without the
			// check, each refresh would add another row for the same day.
			if(cursor!=null && cursor.moveToNext()){
				resolver.update(URI, values, selection, null);
			}else{
				resolver.insert(URI, values);
			}
		} finally {
			// Closes the cursor even if the write throws.
			Utils.close(cursor);
		}
    }

	/**
	 * Returns the response from the first row matching the day and organization, or null when
	 * there is no match or the provider returns no cursor.
	 */
	public static synchronized GetPunchDayStatusResponse query(Context context, int year, int month, int day, long organizationId) {
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		String selection = new StringBuilder()
				.append(YEAR).append(" = '").append(year).append("'")
				.append(" AND ")
				.append(MONTH).append(" = '").append(month).append("'")
				.append(" AND ")
				.append(DAY).append(" = '").append(day).append("'")
				.append(" AND ")
				.append(ORGANIZATION_ID).append(" = '").append(organizationId).append("'")
				.append(" ")
				.toString();

		GetPunchDayStatusResponse punchDayStatusResponse = null;

		try {
			cursor = resolver.query(URI, PROJECTION, selection, null, null);
			if(cursor!=null && cursor.moveToNext()){
				String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
				punchDayStatusResponse = GsonHelper.fromJson(json, GetPunchDayStatusResponse.class);
			}
		} finally {
			Utils.close(cursor);
		}
		return punchDayStatusResponse;
	}

}
