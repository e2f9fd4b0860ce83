/*
 * Holds shared string keys for the enterprise notice code. The private constructor stops
 * instantiation, so members are used statically.
 */
package com.taltevo.android.oa.enterprisenotice;

public class EnterpriseNoticeConstants {

    private static final String TAG = "EnterpriseNoticeConstants";
    public static final String SHOW_LIST_ENTRY = "showListEntry";
    public static final String KEY_ID = "bulletinId";
    public static final String KEY_BULLETIN_TITLE = "bulletinTitle";
    public static final String KEY_SHOW_TYPE = "showType";
    public static final String IS_UNREAD = "is_unread";

    private EnterpriseNoticeConstants() {

    }

}
