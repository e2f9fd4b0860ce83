/*
 * Answers identity checks for a user and performs a forced local logout. isRealName treats every
 * user as verified outside one namespace; inside it, the user must have an ID-card identifier with
 * a non-empty token. exitOffline clears a notification, the stored login state, the session id and
 * the client connection.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.user.IdentifierType;
import com.taltevo.rest.user.UserIdentifierDetailInfo;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

public class UserInfoUtils {

    public static boolean isRealName(UserInfo userInfo){
        if(!isRealNameNamespace()){
            return true;
        }
        
        // The loop does not break, and any matching identifier sets true; a null identifier list
        // leaves the result false.
        Boolean isRealName = false;
        List<UserIdentifierDetailInfo> identifierList = userInfo.getIdentifiers();
        if(identifierList != null){
            for(UserIdentifierDetailInfo userIdentifierDetailInfo : identifierList){
                if(userIdentifierDetailInfo.getIdentifierType() == IdentifierType.ID_CARD.getCode()
                        && !Utils.isNullString(userIdentifierDetailInfo.getIdentifierToken())){
                    isRealName = true;
                }
            }
        }
        return isRealName;
    }

    public static boolean isRealNameNamespace(){
        int namespace = TaltevoApp.getBaseConfig().getNamespace();
        // Only this one namespace value turns on the real-name requirement.
        if(namespace == 999931){
            return true;
        }

        return false;
    }

    public static void exitOffline(Context context){
        NotificationUtils.cancelNotification(context,1);
        LocalPreferences.offLine(context);
        // Goes through StaticUtils, so the cleared session id is also persisted to shared
        // preferences.
        StaticUtils.setSessionId("");
        TaltevoApp.getClientController().disconnect(true);
    }
}
