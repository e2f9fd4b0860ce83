/*
 * Opens the single cache.db through SQLiteOpenHelper and builds its schema from the create
 * statements each cache class supplies. getInstance hands out one shared helper made from the
 * application context. SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when its
 * stored version is lower than DATABASE_VERSION. onUpgrade drops every listed table and runs
 * onCreate again, so there is no migration step and each version change empties the cache.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.cache.AccountOrganizationCache;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.AuthBuildingCache;
import com.taltevo.android.cache.AuthCommunityCache;
import com.taltevo.android.cache.CommunityBizCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.LaunchPadAppCategoryCache;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.cache.LaunchPadMoreActionCache;
import com.taltevo.android.cache.OAAssociatesCache;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAEnterpriseNoticeCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.cache.OAPunchDayStatusCache;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.ServiceAllianceCache;
import com.taltevo.android.cache.ServiceAllianceExtCache;
import com.taltevo.android.cache.StandardBannerCache;
import com.taltevo.android.cache.StandardBulletinCache;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.TopicSendScopeCache;
import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.cache.WorkflowSearchCache;
import com.taltevo.android.message.BaseMessageBuilder;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.vendor.modual.accesscontrol.customization.cache.AclinklogCache;

/**
 * Opens the cache database and creates the tables of the cache classes and of the message store. The database version is
 * the table_version that CacheProvider stamps on every row; cached rows can always be fetched
 * again, so an older database is dropped and created anew.
 */
public class CacheDBHelper extends SQLiteOpenHelper {

    /**
     * One file holds every cache and message table, in the application's private database storage.
     */
    private static final String DATABASE_NAME = "cache.db";
    /**
     * Raise this number whenever any create statement or either list below changes; without that,
     * an installed database keeps its old tables because onUpgrade never runs.
     */
    private static final int DATABASE_VERSION = 112;

    /**
     * Every table created in CREATE_TABLES must also be named here: onUpgrade drops only these
     * names, so a table left out would survive an upgrade with its old columns while onCreate
     * tries to create it again.
     */
    private static final String[] TABLE_NAMES = {
            AccountOrganizationCache.TABLE_NAME,
            ActivityCache.TABLE_NAME,
            ActivityCategoryCache.TABLE_NAME,
            AddressCache.TABLE_NAME,
            AuthBuildingCache.TABLE_NAME,
            AuthCommunityCache.TABLE_NAME,
            CommunityBizCache.TABLE_NAME,
            CommunityCache.TABLE_NAME,
            ContactCache.TABLE_NAME,
            ConversationEditCache.TABLE_NAME,
            GroupCacheSupport.TABLE_NAME,
            LaunchPadAppCategoryCache.TABLE_NAME,
            LaunchPadItemsCache.TABLE_NAME,
            LaunchPadLayoutCache.TABLE_NAME,
            LaunchPadMoreActionCache.TABLE_NAME,
            OAAssociatesCache.TABLE_NAME,
            OAContactLabelCache.TABLE_NAME,
            OAContactsCache.TABLE_NAME,
            OAEnterpriseNoticeCache.TABLE_NAME,
            OAOrganizationCache.TABLE_NAME,
            OAPunchDayStatusCache.TABLE_NAME,
            OrganizationCache.TABLE_NAME,
            PostCache.TABLE_NAME,
            ServiceAllianceCache.TABLE_NAME,
            ServiceAllianceExtCache.TABLE_NAME,
            StandardBannerCache.TABLE_NAME,
            StandardBulletinCache.TABLE_NAME,
            StandardLaunchPadLayoutCache.TABLE_NAME,
            TopicQueryFilterCache.TABLE_NAME,
            TopicSendScopeCache.TABLE_NAME,
            WifiSettingListCache.TABLE_NAME,
            WorkflowSearchCache.TABLE_NAME,
            BaseMessageBuilder.TABLE_NAME,
            ConversationMessageBuilder.TABLE_NAME,
            AssistInfoProvider.TABLE_NAME,
            AclinklogCache.TABLE_NAME
    };

    /**
     * Run in array order by onCreate, on a new database and again after every upgrade. Some
     * classes name their statement differently (CREATE_TABLE, SQL_CRATE_TABLE), so each entry must
     * use the field exactly as its class declares it.
     */
    private static final String[] CREATE_TABLES = {
            AccountOrganizationCache.SQL_CREATE_TABLE,
            ActivityCache.SQL_CREATE_TABLE,
            ActivityCategoryCache.SQL_CREATE_TABLE,
            AddressCache.SQL_CREATE_TABLE,
            AuthBuildingCache.SQL_CREATE_TABLE,
            AuthCommunityCache.SQL_CREATE_TABLE,
            CommunityBizCache.SQL_CREATE_TABLE,
            CommunityCache.SQL_CREATE_TABLE,
            ContactCache.SQL_CREATE_TABLE,
            ConversationEditCache.SQL_CREATE_TABLE,
            GroupCacheSupport.SQL_CREATE_TABLE,
            LaunchPadAppCategoryCache.SQL_CREATE_TABLE,
            LaunchPadItemsCache.SQL_CREATE_TABLE,
            LaunchPadLayoutCache.SQL_CREATE_TABLE,
            LaunchPadMoreActionCache.SQL_CREATE_TABLE,
            OAAssociatesCache.SQL_CREATE_TABLE,
            OAContactLabelCache.SQL_CREATE_TABLE,
            OAContactsCache.SQL_CREATE_TABLE,
            OAEnterpriseNoticeCache.SQL_CRATE_TABLE,
            OAOrganizationCache.SQL_CREATE_TABLE,
            OAPunchDayStatusCache.CREATE_TABLE,
            OrganizationCache.SQL_CREATE_TABLE,
            PostCache.SQL_CREATE_TABLE,
            ServiceAllianceCache.SQL_CREATE_TABLE,
            ServiceAllianceExtCache.SQL_CREATE_TABLE,
            StandardBannerCache.SQL_CREATE_TABLE,
            StandardBulletinCache.SQL_CREATE_TABLE,
            StandardLaunchPadLayoutCache.SQL_CREATE_TABLE,
            TopicQueryFilterCache.SQL_CREATE_TABLE,
            TopicSendScopeCache.SQL_CREATE_TABLE,
            WifiSettingListCache.SQL_CREATE_TABLE,
            WorkflowSearchCache.SQL_CREATE_TABLE,
            BaseMessageBuilder.SQL_CREATE_TABLE,
            ConversationMessageBuilder.SQL_CREATE_TABLE,
            AssistInfoProvider.SQL_CREATE_TABLE,
            AclinklogCache.SQL_CREATE_TABLE
    };

    /**
     * Guarded by the class lock in getInstance; every caller shares this helper and so the same
     * database it opens.
     */
    private static CacheDBHelper sInstance;

    public static synchronized CacheDBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps this long-lived singleton from holding on to the first
            // caller's activity.
            sInstance = new CacheDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private CacheDBHelper(Context context) {
        // A null CursorFactory gives the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside one transaction, so a failing statement leaves no
        // half-built schema and the version is not stamped.
        for (String createTable : CREATE_TABLES) {
            db.execSQL(createTable);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // "drop table if exists" tolerates names that an older schema never had, so a table new in
        // this version does not stop the upgrade.
        for (String tableName : TABLE_NAMES) {
            db.execSQL("drop table if exists " + tableName);
        }
        // The tables are rebuilt empty, message tables included; nothing is copied across from the
        // dropped ones.
        onCreate(db);
    }
}
