/*
 * Keeps the state shared by launchpad navigator views: the app list, per-module badge counts, and
 * the item group's config parsed as a Navigator. The constructor registers with EventBus and the
 * local preferences, loads cached badge counts and reads the column count. bindData(list) stores
 * the list, remembers the entry with module id -10000, attaches badges, asks
 * GetUserBadgeCounterService for fresh counts, then calls the subclass's bindData(). New counts
 * come back through the preference listener, which re-attaches badges and rebinds. A
 * GetUserBadgeCounterEvent triggers another request, and onDestory must be called to drop both
 * registrations.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserBadgeCounterService;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Navigator;
import com.taltevo.rest.messaging.BadgeCounterCommand;
import com.taltevo.rest.messaging.BadgeCounterResponse;
import com.taltevo.rest.messaging.ModuleBadge;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNavigatorView {

    /**
     * Fallback column count, used when the item group gives none or a value of zero or below.
     */
    protected int DEFAULT_COLOMN_COUNT = 4;

    protected int mColumnCount = DEFAULT_COLOMN_COUNT;
    protected List<LaunchPadApp> mLaunchPadApps;

    /**
     * Badge list from the last stored BadgeCounterResponse. It stays null until one has been
     * stored, and LaunchPadApp.wrap receives it as it is.
     */
    protected List<ModuleBadge> mModuleBadges;

    protected Activity mContext;

    protected LayoutInflater mInflater;
    protected OnDataListener mOnDataListener;

    @ColorInt
    protected int mRootBackgroundColor = Color.WHITE;
    protected Long mLayoutId;
    protected int mLaunchpadType;
    protected ItemGroupDTO mItemGroup;

    /**
     * Entry with module id -10000 from a bound list. It is only replaced when a new list holds
     * such an entry. It is still sent in badge requests after it has been removed from the list.
     */
    private LaunchPadApp mAllItem;
    protected String mInstanceConfig;
    protected Navigator mConfig;

    public BaseNavigatorView(Activity context, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        // Registering here means each instance receives GetUserBadgeCounterEvent until onDestory
        // unregisters it.
        EventBus.getDefault().register(this);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mLayoutId = layoutId;
        this.mLaunchpadType = launchpadType;
        this.mItemGroup = itemGroup;
        this.mOnDataListener = onDataListener;

        // The listener field is initialized before this constructor body runs, so it is already
        // non-null when registered below.
        sharedPreferences = LocalPreferences.getPref(context);
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

        // Cached counts let the first bind show badges before the service answers.
        BadgeCounterResponse badgeCounterResponse = LocalPreferences.getUserBadgeCounter(mContext);
        if(badgeCounterResponse!=null && badgeCounterResponse.getDto()!=null){
            this.mModuleBadges = badgeCounterResponse.getDto().getBadgeList();
        }

        // A parse failure is only printed, leaving mConfig null and the column count at its value
        // so far, so subclasses must cope with a missing config.
        try{
            if (mItemGroup != null && mItemGroup.getInstanceConfig() != null) {
                // The instance config is serialized and parsed again to turn it into a Navigator;
                // the JSON text is also kept in mInstanceConfig.
                mInstanceConfig = GsonHelper.toJson(mItemGroup.getInstanceConfig());
                mConfig = GsonHelper.fromJson(mInstanceConfig, Navigator.class);
            }
            if (mItemGroup != null && mItemGroup.getColumnCount() != null) {
                mColumnCount = mItemGroup.getColumnCount();
                // For example, a column count of 0 or -1 falls back to 4.
                if(mColumnCount <= 0){
                    mColumnCount = DEFAULT_COLOMN_COUNT;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 绑定应用数据，记录“全部”条目并请求角标数。
     */
    public void bindData(List<LaunchPadApp> data){
        // data must not be null, because the loop below iterates it directly.
        this.mLaunchPadApps = data;
        for (LaunchPadApp app:mLaunchPadApps) {
            if(app!=null && app.getModuleId()!=null){
                if(app.getModuleId() == -10000){
                    mAllItem = app;
                    break;
                }
            }
        }
        // Badges are attached before the request goes out, so the first render uses the cached
        // counts.
        LaunchPadApp.wrap(mLaunchPadApps, mModuleBadges);
        getUserBadgeCounterReq();
        bindData();
    }


    /**
     * Sends nothing when the list is empty or the user is not logged in. Otherwise it builds a
     * BadgeCounterCommand from the group, namespace, user, first phone number and app context,
     * plus the module objects of every listed app. It hands the JSON to
     * GetUserBadgeCounterService; the answer is not returned here but arrives through the
     * preference listener.
     */
    private void getUserBadgeCounterReq() {

        if(CollectionUtils.isEmpty(mLaunchPadApps)){
            return;
        }

        if(!LocalPreferences.isLoggedIn(mContext)){
            return;
        }

        List<LaunchPadApp> launchPadApps  = mLaunchPadApps;

        // If the -10000 entry is no longer in the list, it is added to a copy so its badge is
        // still requested without changing the bound list.
        if (mAllItem != null
                && !mLaunchPadApps.contains(mAllItem)) {
            launchPadApps = new ArrayList<>(mLaunchPadApps);
            launchPadApps.add(mAllItem);
        }

        BadgeCounterCommand command = new BadgeCounterCommand();

        if (mItemGroup != null) {
            command.setGroupId(mItemGroup.getGroupId());
        }

        command.setNamespaceId((long) TaltevoApp.getBaseConfig().getNamespace());
        command.setUserId(LocalPreferences.getUid(mContext));
        UserInfo userInfo = UserCacheSupport.get(mContext);
        if(userInfo!=null){
            if(CollectionUtils.isNotEmpty(userInfo.getPhones())){
                // Only the first phone number is sent as the identify token.
                command.setIdentifyToken(userInfo.getPhones().get(0));
            }
        }

        AppContext appContext = ContextHelper.getAppContext();
        command.setFamilyId((appContext.getFamilyId()));
        command.setCommunityId(appContext.getCommunityId());
        command.setOrganizationId(appContext.getOrganizationId());
        command.setModuleAppObjectList(LaunchPadApp.getModuleAppObjectList(launchPadApps));

        GetUserBadgeCounterService.startService(mContext, GsonHelper.toJson(command));
    }

    /**
     * 返回一个view，可以是任何的子类view。
     */
    public abstract View getView(LinearLayout parent, ViewGroup rootView);

    /**从bindData()方法调过来。*/
    protected abstract void bindData();

    public int getRootBackgroundColor() {
        return mRootBackgroundColor;
    }

    /**
     * Unregisters from EventBus and the preferences; clearing mContext makes any later badge event
     * return early.
     */
    public void onDestory(){
        EventBus.getDefault().unregister(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        mContext = null;
    }

    /**
     * Reacts only to the key under which the badge counter is stored; other preference changes are
     * ignored.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if("pref_key_user_badge_counter".equals(key)){
                BadgeCounterResponse badgeCounterResponse = LocalPreferences.getUserBadgeCounter(mContext);
                if(badgeCounterResponse!=null
                        &&  badgeCounterResponse.getDto() != null){
                    mModuleBadges = badgeCounterResponse.getDto().getBadgeList();

                    if(mLaunchPadApps!=null){

                        // As in the request path, the "all" entry is added to a copy, so the shown
                        // list is not changed and a removed "all" item stays removed.
                        List<LaunchPadApp> launchPadApps = mLaunchPadApps;
                        if (mAllItem != null
                                && !mLaunchPadApps.contains(mAllItem)) {
                            launchPadApps = new ArrayList<>(mLaunchPadApps);
                            launchPadApps.add(mAllItem);
                        }
                        LaunchPadApp.wrap(launchPadApps, mModuleBadges);
                        bindData();
                    }

                }
            }
        }
    };

    private SharedPreferences sharedPreferences;

    /**
     * Runs on the main thread; each event starts a new badge request for the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserBadgeCounterEvent(GetUserBadgeCounterEvent getUserBadgeCounterEvent) {
        if(getUserBadgeCounterEvent == null
                || mContext == null){
            return;
        }
        getUserBadgeCounterReq();
    }
}
