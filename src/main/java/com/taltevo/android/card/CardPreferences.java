/*
 * Keeps smart-card settings in one private SharedPreferences file and mirrors part of the server's
 * user config in static fields. saveUserConfig copies per-card-type display and default flags into
 * those fields, stores the router URL and the whole response as JSON, turns off the per-user
 * switch of any card type not displayed, and posts an UpdateUserConfigEvent. The per-user switches
 * append the uid from LocalPreferences to their key, so each user keeps separate values.
 * isSupportPay and isSupportAccess fall back to the default flags last set in memory, which hold
 * their initial values in a new process until saveUserConfig runs.
 */
package com.taltevo.android.card;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.card.event.UpdateUserConfigEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.DragableImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardDisplayConfig;
import com.taltevo.rest.user.SmartCardType;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 一卡通 本地配置  包括用户配置
 */
public class CardPreferences {
    /**
     * The name of the preferences file. It is public, so other code can open the same file
     * directly.
     */
    public static final String SANDBOX = "shared_prefs_card";
    public static final String PREF_KEY_USER_CONFIG = "pref_key_user_config";
    private static final String PREF_KEY_AUTO_OPEN = "pref_key_auto_open";
    private static final String PREF_KEY_SUPPORT_PAY = "pref_key_support_pay";
    private static final String PREF_KEY_SUPPORT_ACCESS = "pref_key_support_access";
    private static final String PREF_KEY_HOMEPAGE_CARD_LOCATION = "pref_key_homepage_card_location";
    private static final String PREF_KEY_SMART_CARD_ROUTER_URL = "pref_key_smart_card_router_url";
    public static final int TIME_PERIOD = 30;
    /**
     * Both display flags start false and become true only when a display config for their type
     * carries a TRUE flag. While a flag is false, saveUserConfig stores the matching switch as
     * off.
     */
    public static boolean ACCESS_DISPLAY;
    public static boolean PAY_DISPLAY;
    /**
     * Used as the fallback when the current user has never stored a switch value. Only
     * saveUserConfig changes these flags, and they are not persisted.
     */
    private static boolean ACCESS_DEFAULT_CHECKED = true;
    private static boolean PAY_DEFAULT_CHECKED = true;


    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            // A null context yields "" rather than defValue.
            return "";
        }

        SharedPreferences sandbox = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        return sandbox.getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        SharedPreferences sandbox = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sandbox.edit();
        edit.putString(key, value);
        // apply commits in the background, but the new value is visible to the next read from the
        // same SharedPreferences at once.
        edit.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue){
        if(context==null){
            // A null context reads as false whatever defValue is passed.
            return false;
        }
        SharedPreferences sandbox = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        return sandbox.getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value){
        if(context==null){
            return;
        }
        SharedPreferences sandbox = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sandbox.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void saveUserConfig(Context context, GetUserConfigAfterStartupResponse response) {
        if (context == null) {
            return;
        }
        if(response != null && response.getSmartCardInfo() !=null) {
            List<SmartCardDisplayConfig> smartCardDisplayConfigs = response.getSmartCardInfo().getDisplayConfigs();
            // Only codes that SmartCardType.fromCode recognises change the flags, and a type
            // absent from the list keeps its previous values. For example, a list holding only a
            // PAY entry with isDisplay TRUE sets PAY_DISPLAY true, while ACCESS_DISPLAY stays as
            // it was (false in a fresh process), so access is switched off below.
            if (CollectionUtils.isNotEmpty(smartCardDisplayConfigs)) {
                for (SmartCardDisplayConfig config : smartCardDisplayConfigs) {
                    SmartCardType smartCardType = SmartCardType.fromCode(config.getSmartCardType());
                    if (smartCardType != null) {
                        // A flag counts as set only when fromCode maps it to TRUE; every other
                        // result reads as false.
                        boolean display = TrueOrFalseFlag.fromCode(config.getIsDisplay()) == TrueOrFalseFlag.TRUE;
                        boolean defaultChecked = TrueOrFalseFlag.fromCode(config.getDefaultValue()) == TrueOrFalseFlag.TRUE;
                        switch (smartCardType) {
                            case SMART_CARD_ACLINK:
                                ACCESS_DISPLAY = display;
                                ACCESS_DEFAULT_CHECKED = defaultChecked;
                                break;
                            case SMART_CARD_PAY:
                                PAY_DISPLAY = display;
                                PAY_DEFAULT_CHECKED = defaultChecked;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // This runs whenever smart-card info is present, even with an empty config list, so
            // the stored URL is replaced by whatever the response carries.
            saveRouterUrl(context, response.getSmartCardInfo().getSmartCardRouteUrl());
        }
        // These checks run even for a null response, using whatever the display flags already
        // held. In a fresh process that means both switches are stored as off for the current uid.
        if(!ACCESS_DISPLAY)
            saveSupportAccess(context, false);
        if(!PAY_DISPLAY)
            saveSupportPay(context, false);
        SharedPreferences sandbox = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sandbox.edit();
        // A null response stores null, so getUserConfig then parses null. The event is posted for
        // any non-null context, whether or not a response arrived.
        edit.putString(PREF_KEY_USER_CONFIG, response == null ? null : GsonHelper.toJson(response));
        edit.apply();
        EventBus.getDefault().post(new UpdateUserConfigEvent());
    }

    public static GetUserConfigAfterStartupResponse getUserConfig(Context context) {
        if (context == null) {
            return null;
        }
        String json = getString(context, PREF_KEY_USER_CONFIG, null);
        return GsonHelper.fromJson(json, GetUserConfigAfterStartupResponse.class);
    }

    public static boolean isAutoOpen(Context context) {
        if (context == null) {
            return false;
        }

        // The key is the prefix followed by the uid, for example "pref_key_auto_open42" for uid
        // 42, so switching users reads a different entry.
        return getBoolean(context, PREF_KEY_AUTO_OPEN + LocalPreferences.getUid(context), false);

    }

    public static void saveAutoOpen(Context context, boolean autoOpen) {
        if (context == null) {
            return;
        }

        saveBoolean(context, PREF_KEY_AUTO_OPEN + LocalPreferences.getUid(context), autoOpen);
    }

    public static boolean isSupportPay(Context context) {
        if (context == null) {
            return false;
        }

        // A user who never chose a value gets PAY_DEFAULT_CHECKED as last set by saveUserConfig.
        return getBoolean(context, PREF_KEY_SUPPORT_PAY + LocalPreferences.getUid(context), PAY_DEFAULT_CHECKED);
    }

    public static void saveSupportPay(Context context, boolean isSupportPay) {
        if (context == null) {
            return;
        }

        saveBoolean(context, PREF_KEY_SUPPORT_PAY + LocalPreferences.getUid(context), isSupportPay);
    }

    public static boolean isSupportAccess(Context context) {
        if (context == null) {
            return false;
        }

        return getBoolean(context, PREF_KEY_SUPPORT_ACCESS + LocalPreferences.getUid(context), ACCESS_DEFAULT_CHECKED);
    }

    public static void saveSupportAccess(Context context, boolean isSupportAccess) {
        if (context == null) {
            return;
        }

        saveBoolean(context, PREF_KEY_SUPPORT_ACCESS + LocalPreferences.getUid(context), isSupportAccess);
    }

    public static DragableImageView.Location getHomepageCardLocaltion(Context context) {
        if (context == null) {
            return null;
        }

        // The location key has no uid suffix, so the saved position is shared by every user on the
        // device.
        String value = getString(context, PREF_KEY_HOMEPAGE_CARD_LOCATION, null);
        return GsonHelper.fromJson(value, DragableImageView.Location.class);
    }

    public static void saveHomepageCardLocation(Context context, DragableImageView.Location location) {
        if (context == null) {
            return;
        }

        String value = null;
        if (location != null) {
            value = GsonHelper.toJson(location);
        }
        // Passing a null location stores null for the key.
        saveString(context, PREF_KEY_HOMEPAGE_CARD_LOCATION, value);
    }

    public static void saveRouterUrl(Context context, String url) {
        if (context == null) {
            return;
        }

        saveString(context, PREF_KEY_SMART_CARD_ROUTER_URL, url);
    }

    public static String getRouterUrl(Context context) {
        if (context == null) {
            return null;
        }


        return getString(context, PREF_KEY_SMART_CARD_ROUTER_URL, null);
    }
}
