/*
 * Keeps the current user's UserInfo as a JSON string in local preferences. get parses it back, and
 * update writes it and announces the change.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class UserCacheSupport {

	public static final String TAG = UserCacheSupport.class.getName();

	public static final String PREF_USERINFO = "pref_userinfo";



	/**
	 * Never returns null: with no context, no stored text, or a null parse result, it returns an
	 * empty UserInfo.
	 */
	public static UserInfo get(Context context) {	
		UserInfo userInfo = null;
		if(context != null) {
            String userStr = LocalPreferences.getString(context, PREF_USERINFO,"");
			if (!Utils.isNullString(userStr)) {
				userInfo = GsonHelper.fromJson(userStr, UserInfo.class);
			}
		}
	
		if (userInfo == null) {
			userInfo = new UserInfo();		
		}

		return userInfo;
	
	}
	
	public synchronized static void update(Context context, UserInfo userInfo) {
		
		LocalPreferences.saveString(context,PREF_USERINFO,GsonHelper.toJson(userInfo));
		// The JSON is saved first in every case. The last-logon uid is saved and
		// UpdateUserCacheEvent is posted only when the user has an id.
		if(userInfo != null){
			if(userInfo.getId() != null){
				LocalPreferences.saveLong(context, "pref_key_last_logon_uid",userInfo.getId());
				EventBus.getDefault().post(new UpdateUserCacheEvent());
			}
		}
	}
	
}
