/*
 * Exposes one SQLite cache database through Android's ContentProvider interface. Each registered
 * content URI maps to one table, and every read and write is tied to the current user id kept in
 * the login_account column. onCreate calls init, which reads the applicationId meta-data to build
 * the authority root and fills the CacheUri statics. It then lists URI/table pairs in sItems and
 * registers two matcher codes per pair; getTableName, getUri and getType turn a matcher code back
 * into its pair by halving it. query, delete, insert, update and bulkInsert resolve the table,
 * narrow by row id when the URI ends in one, and add the user filter or stamp. call routes
 * FUNCTION_CACHE to deleteTHENbulkInsert, which deletes and inserts inside one transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;

/**
 * This class is the content provider for the whole database. It will check if the call is correct
 * then delegate the work to the corresponding database class.
 */
public class CacheProvider extends ContentProvider {

    /**
     * Method name recognised by call(). A caller passing it through ContentResolver.call gets
     * deleteTHENbulkInsert, with the arguments read from the extras keys "uri", "selection",
     * "selectionArgs" and "contentValues".
     */
    public static final String FUNCTION_CACHE = "function_cache";

    /**
     * Shared by all operations. Registered codes are 2i for a table URI and 2i+1 for a row URI of
     * the entry at index i in sItems. NO_MATCH is -1, which is why callers treat a negative result
     * as an unsupported URI.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The position of an entry is its identity: index i owns matcher codes 2i and 2i+1. Inserting
     * or reordering entries shifts the codes of every later entry, which is harmless only because
     * the codes are used solely inside this class.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<ProviderItem>();
    /**
     * Set in onCreate; every operation below opens the writable database through it.
     */
    private CacheDBHelper cacheDBHelper;  // The database helper instance.

    private void init(Context context) {
        // Get the application id for the content://xxxxx part of the provider path.
        try {
            // Reads the "applicationId" value from the application's meta-data Bundle. If the
            // manifest declares no meta-data, metaData is null and the getString call throws the
            // NullPointerException caught below.
            String applicationPath = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("applicationId");
            CacheUri.init("content://" + applicationPath + ".phoenix.cacheprovider/");
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, CacheUri.init is skipped and every CacheUri field stays null,
            // so the ProviderItem entries below are built with null URIs.
            e.printStackTrace();

        } catch (NullPointerException e) {
            // Reached when the application has no meta-data Bundle; it is handled the same way as
            // a failed package lookup.
            e.printStackTrace();
        }

        // Each entry pairs a CacheUri path with its SQLite table, and the two names need not
        // match: "post" is stored in "table_post_cache". This first entry has index 0, so it owns
        // codes 0 and 1.
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));

        // BASE_MESSAGE is the fourth entry (index 3), so its table URI matches code 6 and its row
        // URIs match code 7.
        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_LAYOUT, "table_launchpad_layout"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, "table_standard_launchpad_layout"));
        //敲黑板：CONTENT_LAUNCHPAD_ITEMS 有别于 CONTENT_LAUNCHPAD_LAYOUT，请关联缓存使用同一个 id
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_ITEMS, "table_launchpad_items"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_BANNER, "table_banners"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_BANNER, "table_standard_banners"));

        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));

        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));
        sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));
        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));
        sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));
        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));
        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));
        sItems.add(new ProviderItem(CacheUri.PROMOTION_ENTITIES_CACHE, "table_promotion_entities"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));
        sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));
        sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));
        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));
        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_OPPUSH_CACHE, "table_launchpad_oppush"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APPS_CACHE, "table_launchpad_apps"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY, "table_communities"));
        sItems.add(new ProviderItem(CacheUri.ADDRESS, "table_address"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_MORE_ACTION, "table_launchpad_more_action"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_BIZ, "table_community_biz"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, "table_launchpad_app_category"));
        sItems.add(new ProviderItem(CacheUri.AUTH_COMMUNITY_CACHE, "table_auth_community"));
        sItems.add(new ProviderItem(CacheUri.AUTH_BUILDING_CACHE, "table_auth_building"));
        sItems.add(new ProviderItem(CacheUri.STANDARD_BULLETINS_CACHE, "table_standard_bulletins"));
        sItems.add(new ProviderItem(CacheUri.BULLETIN_CACHE, "table_bulletin_cache"));
        sItems.add(new ProviderItem(CacheUri.ACCOUNT_ORGANIZATION_CACHE, "table_account_organization"));
        sItems.add(new ProviderItem(CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, "table_resource_reserve_card_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_EXT_CACHE, "table_service_alliance_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.FLOWCASE_CACHE, "table_flow_cases_cache"));
        sItems.add(new ProviderItem(CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE, "table_oa_associates_dynamic"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_EDIT_TEXT_CACHE, "table_conversation_edit_cache"));
        sItems.add(new ProviderItem(CacheUri.OA_PUNCH_DAY_STATUS_CACHE, "table_oa_punch_day_status"));
        sItems.add(new ProviderItem(CacheUri.OA_ENTERPRISE_NOTICE_CACHE, "table_oa_enterprise_notice"));
        sItems.add(new ProviderItem(CacheUri.OA_CONTACTS_CACHE, "table_oa_contact"));
        sItems.add(new ProviderItem(CacheUri.OA_ORGANIZATION_CACHE, "table_oa_organization"));
        sItems.add(new ProviderItem(CacheUri.OA_CONTACT_LABEL_CACHE, "table_oa_contact_label"));

        // Even codes match the whole table, odd codes match a single row by id.
        int size = sItems.size();
        // Registers each path twice, once bare and once followed by "#", which UriMatcher accepts
        // only for a numeric segment. For example, ".../neighbor_group" matches 0 and
        // ".../neighbor_group/7" matches 1. Only the last path segment is used, so each CacheUri
        // path must be a single segment.
        for (int i = 0; i < size; i++) {
            ProviderItem item = sItems.get(i);
            // CONTENT_USER_URI and CONTENT_DRAFT are built by CacheUri.init but never added to
            // sItems, so they never match here and every operation on them throws
            // IllegalArgumentException.
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment(), i * 2);
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment() + "/#", i * 2
                    + 1);
        }
    }

    /**
     * The CacheUri statics and the matcher must exist before any query or write arrives, hence
     * init runs first. The method returns true regardless of whether the applicationId lookup
     * succeeded.
     */
    @Override
    public boolean onCreate() {
        // Initialize the global uri before anything.
        init(getContext());

        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    /**
     * A null observer argument means no observer is skipped. Observers registered on a table URI
     * with notifyForDescendants also hear changes posted for its row URIs.
     */
    private void notifyUriChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Both codes of an entry divide to the same index, so a table URI and its row URIs report
        // the same MIME type.
        int result = sUriMatcher.match(uri);
        if (result < 0)
            throw new IllegalArgumentException("Unsupported URI " + uri);
        return sItems.get(result / 2).getMimeType();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Reads go through the writable database as well; the helper may hand back the same
        // connection for both.
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // An odd code means the URI ended with a numeric id. For ".../post/12" the path segments
        // are ["post", "12"], so segment 1 is the id.
        if (sUriMatcher.match(uri) % 2 != 0) {
            // SQLiteQueryBuilder ANDs this clause with the selection passed to query below. A row
            // URI therefore still honours the caller's filter and the user filter.
            builder.appendWhere("_id=" + uri.getPathSegments().get(1)); // Go directly to the id of the instance.
        }

        builder.setTables(getTableName(uri));
        // The optional "limit" query parameter becomes the SQL LIMIT, so ".../post?limit=20"
        // returns at most 20 rows; without it the value is null and no limit applies. UriMatcher
        // ignores the query string, so the parameter does not affect matching. The selection is
        // wrapped by appendUser so only the current user's rows are returned.
        Cursor c = builder.query(db, projection, appendUser(selection), selectionArgs, null, null,
                sortOrder, uri.getQueryParameter("limit"));
        return c;
    }

    /**
     * The synchronized methods and the block in deleteTHENbulkInsert share this instance's
     * monitor, so these writes never interleave with each other. query and bulkInsert take no
     * lock.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int result = 0;
        try {
            db.beginTransaction();
            String tableName = getTableName(uri);

            if (sUriMatcher.match(uri) % 2 != 0) {
                String id = uri.getPathSegments().get(1);
                // Merges the id with any caller selection. For example, id 5 with "type=?" becomes
                // "_id=5 AND (type=?)", and appendUser then turns it into "login_account=<uid> AND
                // (_id=5 AND (type=?))".
                selection = "_id=" + id
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
            }
            // A null selection becomes "1", giving "login_account=<uid> AND (1)". That deletes
            // every row of the current user in the table, never other users' rows.
            result = db.delete(tableName, appendUser(selection == null ? "1" : selection),
                    selectionArgs);

            db.setTransactionSuccessful();
            // Observers are told only when at least one row was removed.
            if (result > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Returns values.length. Null entries are skipped without lowering that count, and a row whose
     * insert returns -1 does not abort the batch.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        // Without a database there is nothing to wrap in a transaction, so the call fails at once
        // with the URI in the message.
        if (db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        int count = 0;
        String tableName = getTableName(uri);
        db.beginTransaction();
        // The uid is read once before the loop, so every row of one batch is stamped with the same
        // account even if the login changes mid-batch.
        final long account = LocalPreferences.getUid(getContext());
        try {
            count = values.length;
            for (int i = 0; i < count; i++) {
                if (values[i] != null) {
                    // The caller's ContentValues objects are modified in place by these puts. Each
                    // row carries the same table_version constant as the rows written by insert
                    // and update.
                    values[i].put("login_account", account);
                    values[i].put("table_version", 112);
                    db.insert(tableName, null, values[i]);
                }
            }

            db.setTransactionSuccessful();
            // An empty array commits an empty transaction and sends no notification.
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Any other method name falls through to ContentProvider.call, which returns null. The cache
     * function also returns null, so a caller cannot tell from the result how many rows changed.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (FUNCTION_CACHE.equals(method)) {
            deleteTHENbulkInsert((Uri) extras.getParcelable("uri"), extras.getString("selection"), extras.getStringArray("selectionArgs"), (ContentValues[]) extras.getParcelableArray("contentValues"));
            return null;
        }
        return super.call(method, arg, extras);
    }

    /**
     * 删除+插入
     * 此方法只是为了替代{@link #delete}和{@link #bulkInsert}的组合
     */
    public void deleteTHENbulkInsert(Uri uri, String selection, String[] selectionArgs, ContentValues[] contentValuess) {
        // Locks the same monitor as the synchronized delete, insert and update, so those calls
        // cannot run between this delete and this insert. Together with the single transaction,
        // readers see either the old rows or the fully replaced set.
        synchronized(this){
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open db for " + uri);
        }
        String tableName = getTableName(uri);
        // The account is read once for the inserts; appendUser reads it again for the delete
        // filter.
        final long account = LocalPreferences.getUid(getContext());
        int result = 0;
        int count = 0;

            try {
                db.beginTransaction();

                // delete
                if (sUriMatcher.match(uri) % 2 != 0) {
                    String id = uri.getPathSegments().get(1);
                    selection = "_id=" + id
                            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                }
                result = db.delete(tableName, appendUser(selection == null ? "1" : selection),
                        selectionArgs);

                // bulkInsert
                count = contentValuess.length;
                for (int i = 0; i < count; i++) {
                    if (contentValuess[i] != null) {
                        contentValuess[i].put("login_account", account);
                        contentValuess[i].put("table_version", 112);
                        db.insert(tableName, null, contentValuess[i]);
                    }
                }

                db.setTransactionSuccessful();
                // A single notification covers both steps. For example, deleting 3 rows and
                // inserting an empty array gives 3 + 0 > 0, so observers are still told. The count
                // includes null array entries.
                if (result + count > 0) {
                    notifyUriChange(uri);
                }
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns the new row's URI, built from the registered table URI rather than the one passed
     * in: inserting through ".../post/9" with new row id 42 yields ".../post/42". Returns null
     * when the insert fails, and in that case no notification is sent.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues contentvalues) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            String tableName = getTableName(uri);
            // The caller cannot choose login_account: it is always overwritten with the current
            // uid, so the row is visible to appendUser filters for that user.
            contentvalues.put("login_account", LocalPreferences.getUid(getContext()));
            contentvalues.put("table_version", 112);

            long raw = db.insert(tableName, null, contentvalues);
            db.setTransactionSuccessful();
            if (raw > -1L) {
                Uri newUri = ContentUris.withAppendedId(getUri(uri), raw);
                notifyUriChange(newUri);
                return newUri;
            }

        } finally {
            db.endTransaction();
        }
        return null;
    }

    /**
     * Rows are selected by the current user's filter and, for a row URI, by its id. login_account
     * and table_version are then rewritten on every matched row.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int result = 0;
        try {
            db.beginTransaction();
            String tableName = getTableName(uri);
            if (sUriMatcher.match(uri) % 2 != 0) {
                String id = uri.getPathSegments().get(1);
                selection = "_id=" + id
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
            }
            // Wraps the merged selection so an update can only reach the current user's rows,
            // matching what query and delete see.
            String newSelection = appendUser(selection);
            contentvalues.put("login_account", LocalPreferences.getUid(getContext()));
            contentvalues.put("table_version", 112);
            result = db.update(tableName, contentvalues, newSelection, selectionArgs);

            if (result > 0) {
                notifyUriChange(uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }


        return result;
    }

    /**
     * Append the user id to the selection.
     *
     * @param selection The selection.
     * @return The new selection
     */
    private String appendUser(String selection) {
        StringBuilder builder = new StringBuilder();
        builder.append("login_account");
        builder.append('=');
        builder.append(LocalPreferences.getUid(getContext()));
        // A null or empty selection yields just "login_account=<uid>". Otherwise the selection is
        // grouped, so uid 1001 with "a=1 OR b=2" gives "login_account=1001 AND (a=1 OR b=2)", and
        // the OR cannot bypass the user filter.
        if (selection != null && selection.length() > 0) {
            // Append the user part to the selection
            builder.append(" AND ");
            // Put the original selection part between parenthesis.
            builder.append('(');
            builder.append(selection);
            builder.append(')');
        }
        return builder.toString();
    }

    /**
     * Get the table name associated to the uri.
     *
     * @param uri The requested URI.
     * @return The table name.
     */
    private String getTableName(Uri uri) {
        // Halving folds a row code onto its table entry. Codes 6 and 7 both map to index 3,
        // "table_base_message".
        int result = sUriMatcher.match(uri);
        if (result < 0)
            throw new IllegalArgumentException("Unsupported URI " + uri);
        return sItems.get(result / 2).tableName;
    }

    /**
     * Get the base table URI registered for the requested URI.
     *
     * @param uri The requested URI.
     * @return The registered table URI.
     */
    private Uri getUri(Uri uri) {
        // Used by insert so the new row id is appended to the bare table URI, not to a row URI
        // that already ends in an id.
        int result = sUriMatcher.match(uri);
        if (result < 0)
            throw new IllegalArgumentException("Unsupported URI " + uri);
        return sItems.get(result / 2).uri;
    }

    /**
     * This class contains a pair (uri, tableName) for quick and simple mapping between the two
     * values.
     */
    private static class ProviderItem {
        /**
         * The SQLite table name used in every statement for this entry.
         */
        String tableName;
        /**
         * The registered URI; its authority and last segment feed the matcher, and its last
         * segment also feeds the MIME type.
         */
        Uri uri;

        public ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }

        /**
         * Single-row URIs receive this same "dir" type, since getType maps both codes of an entry
         * here.
         */
        public String getMimeType() {
            // For a table path "neighbor_group", this gives
            // "vnd.android.cursor.dir/vnd.taltevo.phenix.neighbor_group".
            return "vnd.android.cursor.dir/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }
    }

    /**
     * This class contains all the URI associated to the different information. Those URI are all
     * content://&lt;applicationId&gt;.phoenix.cacheprovider/xxx . This class must be initialized
     * before use.
     */
    public static class CacheUri {
        /**
         * Built by init but not registered in sItems, so the provider rejects it.
         */
        public static Uri CONTENT_USER_URI;

        public static Uri CONTENT_NGROUP;
        public static Uri CONTENT_POST;

        // 记录我们主动申请的入群邀请/记录我们主动发起的入群申请
        public static Uri CONTENT_GROUP_MANAGER_APPLY;
        public static Uri CONTENT_GROUP_MEMBER_APPLY; // 记录别人主动申请入群

        /**
         * Like CONTENT_USER_URI, this is not registered and every provider operation on it throws
         * IllegalArgumentException.
         */
        public static Uri CONTENT_DRAFT;

        public static Uri BASE_MESSAGE;
        public static Uri CONVERSATION_MESSAGE;
        public static Uri SESSION_STORE;
        public static Uri MESSAGE_SNAPSHOT;
        public static Uri ASSIST_INFO;

        public static Uri CONTENT_LAUNCHPAD_LAYOUT;
        public static Uri CONTENT_STANDARD_LAUNCHPAD_LAYOUT;
        public static Uri CONTENT_LAUNCHPAD_ITEMS;

        public static Uri CONTENT_BANNER;
        public static Uri CONTENT_STANDARD_BANNER;
        public static Uri PATH_REFERENCE;//路径引用配置的缓存

        public static Uri QRCODE; //二维码信息缓存
        public static Uri CONTACT; //通讯录信息缓存
        public static Uri ACTIVITY;
        public static Uri CONTENT_TOPIC_QUERY_FILTER; //帖子过滤器缓存
        public static Uri CONTENT_TOPIC_SEND_SCOPE;
        public static Uri CONTENT_BULLETIN_FILTER_CACHE; //公告过滤器缓存

        public static Uri CONTENT_WIFI_SETTING_LIST_CACHE;
        public static Uri CONTENT_NEWS_CACHE;
        public static Uri ACLINK_LOG_CACHE;
        public static Uri ACTIVITY_CATEGORY_CACHE; // 活动分类缓存

        public static Uri SERVICE_ALLIANCE_CACHE;//服务联盟
        public static Uri APARTMENT_CACHE;//查询公寓
        public static Uri APPROVAL_CACHE;//审批
        public static Uri GROUP_MEMBERS_CACHE;//群组成员
        public static Uri PROMOTION_ENTITIES_CACHE;
        public static Uri COMMUNITY_MAP_CACHE;//community map
        public static Uri PUNCH_MONTH_STATUS_CACHE;//考勤
        public static Uri PUNCH_DAY_STATUS_CACHE;//考勤详情
        public static Uri ORGANIZATION_CACHE;
        public static Uri SCENCE_CONTACT_V2_CACHE;
        public static Uri WORKFLOW_SEAERCH;
        public static Uri ENTERPRISE_DETAIL_CACHE;
        public static Uri LAUNCHPAD_OPPUSH_CACHE;
        public static Uri LAUNCHPAD_APPS_CACHE;
        public static Uri COMMUNITY;
        public static Uri ADDRESS; // addresses of community
        public static Uri LAUNCHPAD_MORE_ACTION;
        public static Uri COMMUNITY_BIZ;
        public static Uri LAUNCHPAD_APP_CATEGORY_CACHE;
        public static Uri AUTH_COMMUNITY_CACHE;
        public static Uri AUTH_BUILDING_CACHE;
        public static Uri STANDARD_BULLETINS_CACHE;
        public static Uri BULLETIN_CACHE;
        public static Uri ACCOUNT_ORGANIZATION_CACHE; //企业通讯录缓存
        public static Uri RESOURCE_RESERVE_CARD_EXT_CACHE;
        public static Uri SERVICE_ALLIANCE_EXT_CACHE;

        public static Uri FLOWCASE_CACHE;

        public static Uri OA_ASSOCIATES_DYNAMIC_CACHE; // 审批模块联系人缓存

        public static Uri CONVERSATION_EDIT_TEXT_CACHE;

        public static Uri OA_PUNCH_DAY_STATUS_CACHE; // 审批模块考勤详情缓存

        public static Uri OA_ENTERPRISE_NOTICE_CACHE;

        public static Uri OA_CONTACTS_CACHE; // 审批模块组织架构联系人

        public static Uri OA_ORGANIZATION_CACHE; // 审批模块组织架构部门数

        public static Uri OA_CONTACT_LABEL_CACHE; // 审批模块联系人标签


		/**
		 * Every field is null until this runs, and CacheProvider.init must call it before filling
		 * sItems, because ProviderItem keeps whichever Uri the field holds at that moment. The
		 * path given to each field becomes both the UriMatcher path and the MIME type suffix, so
		 * renaming a path changes both for existing callers.
		 */
		public static void init(String root) {
            CONTENT_USER_URI = Uri.parse(root + "user");

            CONTENT_NGROUP = Uri.parse(root + "neighbor_group");

            CONTENT_DRAFT = Uri.parse(root + "draft");

            BASE_MESSAGE = Uri.parse(root + "base_message");
            CONVERSATION_MESSAGE = Uri.parse(root + "conversation_message");
            SESSION_STORE = Uri.parse(root + "session_store");
            MESSAGE_SNAPSHOT = Uri.parse(root + "message_snapshot");
            ASSIST_INFO = Uri.parse(root + "assist_info");

            CONTENT_POST = Uri.parse(root + "post");

            CONTENT_GROUP_MANAGER_APPLY = Uri.parse(root + "group_manager_apply");
            CONTENT_GROUP_MEMBER_APPLY = Uri.parse(root + "group_member_apply");

            CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(root + "launchpad_layout");
            CONTENT_STANDARD_LAUNCHPAD_LAYOUT = Uri.parse(root + "standard_launchpad_layout");
            CONTENT_LAUNCHPAD_ITEMS = Uri.parse(root + "launchpad_items");

            CONTENT_BANNER = Uri.parse(root + "banner");
            CONTENT_STANDARD_BANNER = Uri.parse(root + "standard_banner");

            PATH_REFERENCE = Uri.parse(root + "path_reference");//路径引用配置的缓存

            QRCODE = Uri.parse(root + "qrcode");//二维码缓存
            CONTACT = Uri.parse(root + "contact");//通讯录缓存
            CONTENT_TOPIC_QUERY_FILTER = Uri.parse(root + "topic_query_filter");//帖子过滤器缓存
            CONTENT_TOPIC_SEND_SCOPE = Uri.parse(root + "topic_send_scope");

            CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(root + "bulletin_filter_cache");//公告过滤器缓存
            ACTIVITY = Uri.parse(root + "activity");

            CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(root + "wifi_setting_list_cache");
            CONTENT_NEWS_CACHE = Uri.parse(root + "news_cache");
            ACLINK_LOG_CACHE = Uri.parse(root + "aclink_log_cache");
            ACTIVITY_CATEGORY_CACHE = Uri.parse(root + "activity_category_cache");
            SERVICE_ALLIANCE_CACHE = Uri.parse(root + "service_alliance_cache");
            APARTMENT_CACHE = Uri.parse(root + "apartment_cache");
            APPROVAL_CACHE = Uri.parse(root + "approval_cache");
            GROUP_MEMBERS_CACHE = Uri.parse(root + "group_members");
            PROMOTION_ENTITIES_CACHE = Uri.parse(root + "promotion_entities_cache");
            COMMUNITY_MAP_CACHE = Uri.parse(root + "community_map_cache");
            PUNCH_MONTH_STATUS_CACHE = Uri.parse(root + "punch_month_status_cache");
            PUNCH_DAY_STATUS_CACHE = Uri.parse(root + "punch_day_status_cache");
            WORKFLOW_SEAERCH =Uri.parse(root + "workflow_search");
            ORGANIZATION_CACHE = Uri.parse(root + "organization");
            SCENCE_CONTACT_V2_CACHE = Uri.parse(root + "scene_contact_v2");

            ENTERPRISE_DETAIL_CACHE = Uri.parse(root + "enterprise_detail_cache");
            LAUNCHPAD_OPPUSH_CACHE = Uri.parse(root + "launchpad_oppush");
            LAUNCHPAD_APPS_CACHE = Uri.parse(root + "launchpad_apps");
            LAUNCHPAD_APP_CATEGORY_CACHE = Uri.parse(root + "launchpad_app_category_cache");
            COMMUNITY = Uri.parse(root + "community");
            ADDRESS = Uri.parse(root + "address");
            LAUNCHPAD_MORE_ACTION = Uri.parse(root + "launchpad_more_action");

            COMMUNITY_BIZ = Uri.parse(root + "community_biz");
            AUTH_COMMUNITY_CACHE = Uri.parse(root + "auth_community_cache");
            AUTH_BUILDING_CACHE = Uri.parse(root + "auth_building_cache");

            STANDARD_BULLETINS_CACHE = Uri.parse(root + "standard_bulletins_cache");
            BULLETIN_CACHE = Uri.parse(root + "bulletin_cache");
            ACCOUNT_ORGANIZATION_CACHE = Uri.parse(root + "account_organization");
            RESOURCE_RESERVE_CARD_EXT_CACHE = Uri.parse(root + "resource_reserve_card_ext_cache");
            SERVICE_ALLIANCE_EXT_CACHE = Uri.parse(root + "service_alliance_ext_cache");

            FLOWCASE_CACHE = Uri.parse(root + "flow_case_cache");

            OA_ASSOCIATES_DYNAMIC_CACHE = Uri.parse(root + "oa_associates_dynamic_cache");

            CONVERSATION_EDIT_TEXT_CACHE = Uri.parse(root + "conversation_edit_text_cache");

            OA_PUNCH_DAY_STATUS_CACHE = Uri.parse(root + "oa_punch_day_status_cache");

            OA_ENTERPRISE_NOTICE_CACHE = Uri.parse(root + "oa_enterprise_notice_cache");

            OA_CONTACTS_CACHE = Uri.parse(root + "oa_contact_cache");

            OA_ORGANIZATION_CACHE = Uri.parse(root + "oa_organization_cache");

            OA_CONTACT_LABEL_CACHE = Uri.parse(root + "oa_contact_label_cache");
        }
    }

}
