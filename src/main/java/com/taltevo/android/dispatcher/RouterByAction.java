/*
 * Maps route strings, declared in @Router annotations, to static handlers that each take a Context
 * and a Bundle of extras, read the typed values named in the annotation, and start a screen,
 * service, browser redirect or external intent. Handlers keep no shared state, so they may run in
 * any order. A key missing from the Bundle reads as Android's default (0, false or null), which is
 * why many handlers treat 0 as absent. Some handlers reshape extras into the keys or JSON that
 * their target expects, and service-alliance/index builds JSON and hands it to the
 * service-alliance/main handler.
 */
package com.taltevo.android.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.group.services.JoinGroupByQRCodeService;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.IntoFamilyActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.appmanagement.AppManagementActivity;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;
import com.taltevo.android.oa.filemanager.activity.FileManagerMainActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingMainActivity;
import com.taltevo.android.oa.remind.activity.OARemindMainActivity;
import com.taltevo.android.oa.salary.activity.SalaryDetailActivity;
import com.taltevo.android.oa.salary.activity.SalaryMainActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.support.wechat.WeChatHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShotFaceActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.controller.AccessControlRouterAction;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.parkbus.ParkbusActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceTimelinePageFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceCateActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.portal.RentalInstanceConfig;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Each handler's annotation lists the route paths it serves and the parameter names grouped by
 * type. The body reads those names with the matching Bundle getter, so a name added to the
 * annotation also needs the matching getter here.
 */
public class RouterByAction {

    /**
     * Fallback for routes the app cannot handle: it shows a short "unsupported" toast and starts
     * nothing.
     */
    @Router("action/un-support")
    public static void actionUnsupport(Context context, Bundle extras) {
        ToastManager.showToastShort(context, context.getString(R.string.unsupport));
    }

    /**
     * Accepts the route and does nothing, so a link can be tied to this route without any
     * navigation happening.
     */
    @Router(value = "action/none")
    public static void actionNone(Context context, Bundle extras) {

    }

    /**
     * Only title and layoutName are passed on to the launchpad screen. The other declared params
     * are accepted but not read here.
     */
    @Router(value = "launcher/navigation", stringParams = {"title", "layoutName", "itemLocation", "entityTag"})
    public static void actionNavigation(Context context, Bundle extras) {
        OpaqueNavigatorLaunchpadFragment.actionActivity(context, extras.getString("title"), extras.getString("layoutName"));
    }


    /**
     * userId 0 means the key was absent, so nothing opens. If the id equals the logged-in uid from
     * LocalPreferences, the own-profile editor opens instead of the public profile, so a user
     * never sees their own profile from the outside.
     */
    @Router(value = "user/d", longParams = {"userId"})
    public static void actionUserDetail(Context context, Bundle extras) {
        long userId = extras.getLong("userId");
        if (0 == userId) {
            return;
        }

        if (userId == LocalPreferences.getUid(context)) {
            MyProfileEditorActivity.actionActivity(context);
        } else {
            UserInfoActivity.actionActivity(context, userId);
        }
    }

    /**
     * getLong returns a primitive 0 for a missing key, and autoboxing turns it into a non-null
     * Long. In practice the 0 test is what rejects a missing id and shows the invalid-id toast.
     */
    @Router(value = "family/d", longParams = {"familyId", "inviterId"})
    public static void actionFamilyDetails(Context context, Bundle extras) {
        Long familyId = extras.getLong("familyId");
        if (familyId == null || 0 == familyId) {
            ToastManager.showToastShort(context, R.string.toast_family_detail_invalid_id);
            return;
        }
        // If the address is in the local AddressCache, it goes to IntoFamilyActivity as JSON.
        // Otherwise addressString stays null and the activity gets only the id.
        AddressModel addressModel = AddressCache.getAddressById(context, familyId);
        String addressString = null;
        if (addressModel == null) {
            IntoFamilyActivity.actionActivity(context, familyId, addressString);
        } else {
            addressString = GsonHelper.toJson(addressModel);
            IntoFamilyActivity.actionActivity(context, familyId, addressString);
        }
    }

    /**
     * A private group, where privateFlag equals GroupPrivacy.PRIVATE's code, goes through a join
     * flow. Any other flag, including a missing one that reads as 0, opens the club detail screen
     * directly.
     */
    @Router(value = "group/d", longParams = {"groupId", "inviterId"}, byteParams = {"privateFlag"}, stringParams = {"scanJoinUrl"})
    public static void actionGroupDetails(Context context, Bundle extras) {
        Byte privateFlag = extras.getByte("privateFlag");
        Long groupId = extras.getLong("groupId");
        Long inviterId = extras.getLong("inviterId");
        if (privateFlag != null && privateFlag.byteValue() == GroupPrivacy.PRIVATE.getCode()) {
            String scanJoinUrl = extras.getString("scanJoinUrl");
            // With a scanJoinUrl, the join happens in the browser flow and the ids are appended as
            // query params. The separator is chosen by whether a '?' is already present. For
            // example, "join?x=1" with groupId 5, uid 7 and inviterId 9 becomes
            // "join?x=1&groupId=5&userId=7&inviterId=9".
            if (!Utils.isNullString(scanJoinUrl)) {
                UrlHandler.redirect(context, new StringBuilder(scanJoinUrl)
                    .append(scanJoinUrl.contains("?")?"&":"?")
                    .append("groupId=")
                    .append(groupId)
                    .append("&userId=")
                    .append(LocalPreferences.getUid(context))
                    .append("&inviterId=")
                    .append(inviterId)
                    .toString());
            } else {
                // Without a join URL, the join is sent to a background service using the group and
                // inviter ids.
                JoinGroupByQRCodeService.startService(context, groupId, inviterId);
            }
        } else {
            ClubDetailActivity.actionActivity(context, groupId);
        }
    }

    /**
     * Only androidUrl is used, and it is opened with ACTION_VIEW. When it is null or empty,
     * nothing happens. iosUrl is accepted for cross-platform links but not read.
     */
    @Router(value = "action/download", stringParams = {"androidUrl", "iosUrl"})
    public static void actionDownloadApp(Context context, Bundle extras) {
        String androidUrl = extras.getString("androidUrl");
        if (!TextUtils.isEmpty(androidUrl))
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl)));
    }

    /**
     * Only activityId reaches the check-in service. forumId and topicId are declared but not
     * forwarded.
     */
    @Router(value = "activity/check-in", longParams = {"forumId", "topicId", "activityId"})
    public static void actionActivityCheckIn(Context context, Bundle extras) {
        CheckInActivityService.startService(context, extras.getLong("activityId"));
    }

    /**
     * categoryId 0 is turned into null below, so the conversation sees "no category" instead of
     * category 0.
     */
    @Router(value = "message/open-session", longParams = {"dstChannelId", "srcChannelId", "senderUid", "categoryId"}, stringParams = {"dstChannel", "srcChannel"})
    public static void actionOpenSession(Context context, Bundle extras) {
        String dstChannel = extras.getString("dstChannel");
        String srcChannel = extras.getString("srcChannel");
        Long dstChannelId = extras.getLong("dstChannelId");
        Long srcChannelId = extras.getLong("srcChannelId");
        Long senderUid = extras.getLong("senderUid");
        Long categoryId = extras.getLong("categoryId") == 0 ? null : extras.getLong("categoryId");
        ChannelType dstChannelType = ChannelType.fromCode(dstChannel);

        // The branches are checked in order. A known source channel type with a non-zero id wins
        // and opens the source-to-destination conversation. Next, a GROUP destination opens a
        // group conversation with no second channel. Next, a USER destination opens a user
        // conversation whose own side is senderUid. Any other combination opens nothing.
        if (ChannelType.fromCode(srcChannel) != null && srcChannelId != null && srcChannelId != 0) {
            ConversationActivity.actionActivity(context, srcChannel, srcChannelId, dstChannel, dstChannelId, senderUid, categoryId);
        } else if (dstChannelType == ChannelType.GROUP) {
            ConversationActivity.actionActivity(context, dstChannel, dstChannelId, null, 0, senderUid, categoryId);
        } else if (dstChannelType == ChannelType.USER) {
            ConversationActivity.actionActivity(context, ChannelType.USER.getCode(), senderUid, dstChannel, dstChannelId, senderUid, categoryId);
        }
    }

    /**
     * The session type comes from a participant list of the destination channel first and the
     * current user second. It picks which MessageSessionManager lookup supplies the real session,
     * keyed by dstChannelId.
     */
    @Router(value = "message/send", longParams = {"dstChannelId"}, stringParams = {"dstChannel"})
    public static void actionSendMessage(Context context, Bundle extras) {
        String dstChannel = extras.getString("dstChannel");
        Long dstChannelId = extras.getLong("dstChannelId");
        long uid = LocalPreferences.getUid(context);
        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        List<MessageChannel> channelList = new ArrayList<>();
        MessageChannel channel = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(uid));
        MessageChannel dstMessageChannel = new MessageChannel(dstChannel, String.valueOf(dstChannelId));
        channelList.add(dstMessageChannel);
        channelList.add(channel);
        MessageSession session = new MessageSession();
        session.setParticipants(channelList);
        MessageSessionType sessionType = session.getSessionType();
        // U2U_CONTEXT_SESSION and U2U_SESSION both resolve through getUserToUserSession. A type
        // outside these four cases keeps the locally built participant-only session.
        switch (sessionType) {
            case U2G_SESSION:
                session = sessionManager.getUserToGroupSession(uid, dstChannelId, null);
                break;
            case U2U_CONTEXT_SESSION:
                session = sessionManager.getUserToUserSession(dstChannelId, null);
                break;
            case U2U_SESSION:
                session = sessionManager.getUserToUserSession(dstChannelId, null);
                break;
            case GROUP_SESSION:
                session = sessionManager.getGroupSession(dstChannelId, null);
                break;
        }
        // back2main is false, so the conversation config does not ask to return to the main
        // screen. The whole config travels to ConversationActivity as JSON under "key_config".
        ConversationConfig config = new ConversationConfig();
        config.back2main = false;
        config.messageSession = session;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("key_config", ConversationConfig.toJson(config));

        context.startActivity(intent);
    }

    /**
     * Incoming params are renamed to the keys InfoFlowFragment reads: indexFlag becomes key_index,
     * tag becomes key_tag, and forumEntryId becomes key_forum_entry_id. displayName keeps its
     * name.
     */
    @Router(value = "post/index", longParams = {"forumEntryId"}, stringParams = {"displayName", "tag"}, booleanParams = {"indexFlag"})
    public static void actionPostIndex(Context context, Bundle extras) {
        Bundle b = new Bundle();
        b.putBoolean("key_index", extras.getBoolean("indexFlag"));
        b.putString("displayName", extras.getString("displayName"));
        b.putString("key_tag", extras.getString("tag"));
        b.putLong("key_forum_entry_id", extras.getLong("forumEntryId"));
        FragmentLaunch.launch(context, InfoFlowFragment.class.getName(), b);
    }

    @Router(value = "post/list-by-category", longParams = {"forumId", "contentCategory", "actionCategory", "organizationId", "communityId", "embeddedAppId", "excludeCategories"}, stringParams = {"entityTag", "displayName"})
    public static void actionPostByCategory(Context context, Bundle extras) {
        // The community comes from the current CommunityHelper state, not from the route's
        // communityId param. A null community is passed as 0. Visibility is fixed to the COMMUNITY
        // region, and displayName fills both the first and the last argument.
        Long communityId = CommunityHelper.getCommunityId();
        PostShotsInCategoryFragment.actionActivity(context, extras.getString("displayName"), extras.getString("entityTag"), extras.getLong("forumId"), VisibleRegionType.COMMUNITY.getCode(), communityId == null ? 0 : communityId, extras.getLong("contentCategory"), extras.getLong("actionCategory"), extras.getString("displayName"));
    }

    /**
     * The number string goes to DeviceUtils.call unchanged.
     */
    @Router(value = "action/dial", stringParams = "number")
    public static void actionPhoneCall(Context context, Bundle extras) {
        DeviceUtils.call(context, extras.getString("number"));
    }

    /**
     * getLaunchIntentForPackage returns null when no launchable app with that package is
     * installed. In that case the download URL is opened in a viewer if it is non-empty. Otherwise
     * the installed app is launched.
     */
    @Router(value = "action/launch-intent", stringParams = {"pkg", "download"})
    public static void actionLaunchIntent(Context context, Bundle extras) {
        String packageN = extras.getString("pkg");
        String download = extras.getString("download");
        Intent aimIntent = context.getPackageManager().getLaunchIntentForPackage(packageN);
        if (aimIntent == null) {
            if (!TextUtils.isEmpty(download))
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
        } else context.startActivity(aimIntent);
    }

    // it consists of display type and action type
    @Router(value = "service-alliance/index", longParams = {"type", "parentId"}, stringParams = {"displayType", "displayName"})
    public static void actionServiceAllianceIndex(Context context, Bundle extras) {
        // The flat route params are packed into a ServiceAllianceActionData serialized under
        // "actionData", and the result is handed to the service-alliance/main handler. Both routes
        // therefore share one display-type dispatch, and displayName reaches it as the JSON title.
        Bundle bundle = new Bundle();
        bundle.putString("displayName", extras.getString("displayName"));
        ServiceAllianceActionData actionData = new ServiceAllianceActionData();
        actionData.title = extras.getString("displayName");
        actionData.type = extras.getLong("type");
        actionData.displayType = extras.getString("displayType");
        actionData.parentId = extras.getLong("parentId");
        bundle.putString("actionData", GsonHelper.toJson(actionData));
        actionServiceAlliance(context, bundle);
    }

    @Router(value = "service-alliance/main", stringParams = {"actionData", "displayName"})
    public static void actionServiceAlliance(Context context, Bundle extras) {
        String jsonStr = extras.getString("actionData");
        String displayName = extras.getString("displayName");
        if (!Utils.isNullString(jsonStr)) {
            ServiceAllianceActionData actionData = GsonHelper.fromJson(jsonStr, ServiceAllianceActionData.class);
            long type = actionData.type;
            long parentId = actionData.parentId;
            String displayType = actionData.displayType;
            if (!Utils.isNullString(actionData.title)) {
                displayName = actionData.title;
            }
            // An empty displayType falls back to the grid screen, the same target as "grid". An
            // unrecognised value such as "cards" matches no case and opens nothing.
            if (TextUtils.isEmpty(displayType)) {//default grid list
                ServiceAllianceGridFragment.actionActivity(context, displayName, type, parentId);
            } else {
                switch (displayType) {
                    case "grid":
                        ServiceAllianceGridFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    case "list":
                        ServiceAllianceCateActivity.actionActivity(context, displayName, type, parentId);
                        break;
                    case "tab":
                        ServiceAllianceTabFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    case "icontab":
                        ServiceAllianceIconTabFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    case "typelist":
                        ServiceAllianceCategoryListFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only privateFlag 1 opens a screen, the private group list. Any other value, including a
     * missing key that reads as 0, does nothing.
     */
    @Router(value = "group/list", intParams = {"privateFlag"})
    public static void actionGroups(Context context, Bundle extras) {
        int privateFlag = extras.getInt("privateFlag");
        if (privateFlag == 1) {
            PrivateGroupListFragment.actionActivity(context, privateFlag);
        }
    }

    @Router(value = "group/list-all-public", stringParams = {"displayName"})
    public static void actionListPublicGroups(Context context, Bundle extras) {
    }

    @Router(value = {"access-control/main", "access-control/index"}, stringParams = {"displayName", "doorId", "hardwareId"}, intParams = {"isSupportSmart", "isSupportQR", "isSupportKeyShowing", "isHighlight", "isSupportFace", "isSupportLongRange", "appId"})
    public static void actionAccessControl(Context context, Bundle extras) {
        // The optional flags default to 0 when absent, and 0 means unsupported. The capabilities
        // are written to CacheAccessControl as JSON before AccesscontrolActivity starts, so the
        // cached value is already in place when that screen launches.
        AccessCapability capability = new AccessCapability();
        capability.setIsSupportQR(extras.getInt("isSupportQR"));
        capability.setIsSupportSmart(extras.getInt("isSupportSmart"));
        capability.setIsShowMyKey(extras.getInt("isSupportKeyShowing", 0));
        capability.setIsHighlight(extras.getInt("isHighlight", 0));
        capability.setIsSupportFace(extras.getInt("isSupportFace",0));
        capability.setIsSupportLongRange(extras.getInt("isSupportLongRange",0));
        capability.setAppId(extras.getInt("appId", 0));

        if (capability.getIsSupportQR() == 0 && capability.getIsSupportSmart() == 0) {//假如不支持智能门禁和二维码门禁功能，就不进入了
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        } else {
            CacheAccessControl.cacheAccessCapapility(context,GsonHelper.toJson(capability));
            AccesscontrolActivity.actionActivity(context,extras.getString("displayName"),2,0);
        }

    }

    /**
     * Both route aliases open the park-bus screen with only displayName.
     */
    @Router(value = {"access-control/parkbus", "community-bus/index"}, stringParams = {"displayName"})
    public static void actionAParkbus(Context context, Bundle extras) {
        ParkbusActivity.actionActivity(context,extras.getString("displayName"));
    }

    @Router(value = {"access-control/remote"},stringParams = {"hardwareId", "displayName"})
    public static void actionAccessRemote(Context context, Bundle extras) {
    }

    /**
     * Only hardwareId reaches openDoor on the shared AccessControlRouterAction instance. No screen
     * is started from here.
     */
    @Router(value = {"access-control2/index"},stringParams = {"displayName", "hardwareId"})
    public static void actionRemoteOpenDoor(Context context, Bundle extras) {
        String previousTitle = extras.getString("displayName");
        String hardwareId = extras.getString("hardwareId");
        AccessControlRouterAction.instance().openDoor(context,hardwareId);
    }

    /**
     * Face-status screen titled by displayName.
     */
    @Router(value = {"face-recognition/index"},stringParams = {"displayName"})
    public static void actionFacephoto(Context context, Bundle extras) {
        AccessControlFaceStatusActivity.actionActivity(context,extras.getString("displayName"));
    }
    /**
     * This route carries no params and goes straight to the face-capture screen.
     */
    @Router(value = {"face-recognition/home"})
    public static void actionShotFacePhoto(Context context, Bundle extras) {
        ShotFaceActivity.actionActivity(context);
    }

    /**
     * A missing type reads as 0 and is passed explicitly. userName and path are forwarded as-is,
     * and no Context is needed for this call.
     */
    @Router(value = "third-party/openWXMiniApp", intParams = {"type"}, stringParams = {"userName", "path"})
    public static void actionOpenWeChatMiniProgram(Context context, Bundle extras) {
        WeChatHelper.launchMiniProgram(extras.getString("userName"), extras.getString("path"), extras.getInt("type", 0));
    }

    /**
     * scope and categoryId are read as int and long and passed straight to ActivitiesFragment,
     * with no ActivityActionData built.
     */
    @Router(value = "activity/list-nearby", intParams = {"scope"}, longParams = {"categoryId"}, stringParams = {"displayName"})
    public static void actionActivities(Context context, Bundle extras) {
        ActivitiesFragment.actionActivity(context, extras.getString("displayName"), extras.getInt("scope"), extras.getLong("categoryId"));
    }

    /**
     * Here the flags arrive as ints and are narrowed to byte, which keeps only the low 8 bits. For
     * example, 300 becomes 44 and 200 becomes -56. Values from 0 to 127 pass through unchanged.
     */
    @Router(value = {"activity/index"}, intParams = {"scope", "publishPrivilege", "livePrivilege", "listStyle", "style"}, longParams = {"categoryId"}, stringParams = {"displayName"})
    public static void actionActivityIndex(Context context, Bundle extras) {
        String displayName = extras.getString("displayName");
        ActivityActionData actionData = new ActivityActionData();
        actionData.setScope((byte) extras.getInt("scope"));
        actionData.setCategoryId(extras.getLong("categoryId"));
        actionData.setPublishPrivilege((byte) extras.getInt("publishPrivilege"));
        actionData.setLivePrivilege((byte) extras.getInt("livePrivilege"));
        actionData.setListStyle((byte) extras.getInt("listStyle"));
        actionData.setStyle((byte) extras.getInt("style"));
        actionData.setCategoryId(extras.getLong("categoryId"));
        ActivitiesFragment.actionActivity(context, displayName, actionData);
    }

    /**
     * Unlike activity/index, these flags are declared as bytes and read with getByte, with no
     * narrowing. The ActivityActionData is serialized to JSON for the scrollable tab screen.
     */
    @Router(value = {"activity/list-by-tags"}, byteParams = {"scope", "publishPrivilege", "livePrivilege", "listStyle", "style"}, longParams = {"categoryId"}, stringParams = {"displayName"})
    public static void actionActivityByTags(Context context, Bundle extras) {
        ActivityActionData actionData = new ActivityActionData();
        actionData.setScope(extras.getByte("scope"));
        actionData.setPublishPrivilege(extras.getByte("publishPrivilege"));
        actionData.setLivePrivilege(extras.getByte("livePrivilege"));
        actionData.setListStyle(extras.getByte("listStyle"));
        actionData.setStyle(extras.getByte("style"));
        actionData.setCategoryId(extras.getLong("categoryId"));
        ActivitiesScrollableTabFragment.actionActivity(context, extras.getString("displayName"), GsonHelper.toJson(actionData));
    }

    /**
     * Missing ids and flags default to 0, and identify may be null. All of them go into one
     * RentalInstanceConfig, which is handed to whichever page pageType selects along with appId
     * and displayName. communityId and communityFilterFlag are declared but not read here.
     */
    @Router(value = {"resource-reservation/list", "resource-reservation/index"}, longParams = {"appId", "resourceTypeId", "communityId"}, stringParams = {"displayName", "identify"}, byteParams = {"pageType", "communityFilterFlag", "payMode", "limitCommunityFlag", "invoiceEntryFlag"})
    public static void actionResourceReservation(Context context, Bundle extras) {
        long resourceTypeId = extras.getLong("resourceTypeId", 0);
        byte type = extras.getByte("pageType");// 0--->类型列表,1--->资源预定
        byte payMode = extras.getByte("payMode", (byte) 0);
        byte limitCommunityFlag = extras.getByte("limitCommunityFlag", (byte) 0);
        String displayName = extras.getString("displayName");
        long appId = extras.getLong("appId", 0);
        byte invoiceEntryFlag = extras.getByte("invoiceEntryFlag", (byte) 0);
        String identify = extras.getString("identify");
        RentalInstanceConfig instanceConfig = new RentalInstanceConfig();
        instanceConfig.setResourceTypeId(resourceTypeId);
        instanceConfig.setPageType(type);
        instanceConfig.setPayMode(payMode);
        instanceConfig.setLimitCommunityFlag(limitCommunityFlag);
        instanceConfig.setInvoiceEntryFlag(invoiceEntryFlag);
        instanceConfig.setIdentify(identify);
        // Only pageType 0 and 1 open a screen. Any other value, including negative bytes, falls
        // through to default and opens nothing.
        switch (type) {
            case 0:
                //列表
                ResourceDefaultPageFragment.actionActivity(context, displayName, instanceConfig, appId);
                break;
            case 1:
                //仅仅资源预定
                ResourceTimelinePageFragment.actionActivity(context, displayName, instanceConfig, appId);
                break;
            default:
                break;
        }
    }

    @Router(value = {"activity/list-official"}, longParams = {"categoryId"}, stringParams = {"displayName"})
    public static void actionOfficialActivity(Context context, Bundle extras) {
        // A missing categoryId is boxed as 0, never null.
        Long categoryId = extras.getLong("categoryId");
        OfficialActivitesFragment.actionActivity(context, extras.getString("displayName"), categoryId);
    }

    /**
     * The whole Bundle is passed unchanged to AddressOpenHelper.
     */
    @Router("access/auth")
    public static void actionNeedAuth(Context context, Bundle extras) {
        AddressOpenHelper.actionActivity(context, extras);
    }

    /**
     * From here on, most handlers pass the whole Bundle unchanged to the target activity, which
     * reads the declared keys itself.
     */
    @Router(value = {"park-service/vehicle-release", "vehicle-release/index"}, longParams = {"organizationId", "appId"}, stringParams = {"displayName"})
    public static void actionVehicleRelease(Context context, Bundle extras) {
        VehicleReleaseActivity.actionActivity(context, extras);
    }

    @Router(value = {"browser/nar"}, stringParams = {"realm", "entry"})
    public static void actionOfflineWebApp(Context context, Bundle extras) {
    }

    /**
     * Both approval aliases open the same main screen with all extras.
     */
    @Router(value = {"approval/list", "approval/index"}, longParams = {"organizationId"}, stringParams = {"displayName"})
    public static void actionApprovalList(Context context, Bundle extras) {
        ApprovalMainActivity.actionActivity(context, extras);
    }

    /**
     * tabIndex travels inside the forwarded Bundle with the other extras.
     */
    @Router(value = {"work-report/main", "work-report/index"}, longParams = {"organizationId", "appId"}, stringParams = {"displayName"}, intParams = {"tabIndex"} )
    public static void actionWorkReport(Context context, Bundle extras) {
        WorkReportMainActivity.actionActivity(context, extras);
    }

    /**
     * The report ids are forwarded inside the Bundle, and nothing is checked here.
     */
    @Router(value = {"work-report/details"}, longParams = {"reportId", "reportValId", "organizationId"})
    public static void actionWorkReportDetail(Context context, Bundle extras) {
        WorkReportDetailActivity.actionActivity(context, extras);
    }

    /**
     * Both file-management aliases share one handler.
     */
    @Router(value = {"file-management/main", "file-management/index"}, longParams = {"organizationId"}, stringParams = {"displayName"})
    public static void actionFileManager(Context context, Bundle extras) {
        FileManagerMainActivity.actionActivity(context, extras);
    }

    /**
     * Forwards organizationId inside the Bundle.
     */
    @Router(value = {"enterprise-bulletin/main", "enterprise-bulletin/index"}, longParams = {"organizationId"})
    public static void actionEnterpriseNoticeMain(Context context, Bundle extras) {
        EnterpriseNoticeMainActivity.actionActivity(context, extras);
    }
    /**
     * Both remind aliases open the same screen with the Bundle.
     */
    @Router(value = {"remind/main", "remind/index"}, longParams = {"organizationId"}, stringParams = {"displayName"})
    public static void actionOARemindMain(Context context, Bundle extras) {
        OARemindMainActivity.actionActivity(context, extras);
    }

    /**
     * Both salary aliases open the payslip list.
     */
    @Router(value = {"salary/payslip-list", "salary/index"}, longParams = {"organizationId"}, stringParams = {"displayName"})
    public static void actionSalaryMain(Context context, Bundle extras) {
        SalaryMainActivity.actionActivity(context, extras);
    }

    /**
     * salaryPeriod is declared as a single string param and forwarded with the ids.
     */
    @Router(value = {"salary/payslip-detail"}, longParams = {"payslipDetailId", "organizationId"}, stringParams = "salaryPeriod")
    public static void actionSalaryDetail(Context context, Bundle extras) {
        SalaryDetailActivity.actionActivity(context, extras);
    }

    /**
     * Both meeting aliases open the same main screen.
     */
    @Router(value = {"meeting-reservation/meeting-main", "meeting-reservation/index"}, longParams = {"organizationId"})
    public static void actionMeetingMain(Context context, Bundle extras) {
        OAMeetingMainActivity.actionActivity(context, extras);
    }

    /**
     * A fixed page is opened through UrlHandler whatever organizationId or displayName the route
     * carries.
     */
    @Router(value = {"video-conference/index"}, longParams = {"organizationId"}, stringParams = {"displayName"})
    public static void actionVideoConference(Context context, Bundle extras) {
        UrlHandler.redirect(context, "https://core.platform.example/mobile/static/app-video-meetting/index.html");
    }
    /**
     * The route parameter named "context" is read into ns and is separate from the Android Context
     * argument. The ids default to 0L, and itemShowNum reads 0 when absent.
     */
    @Router(value = {"app-management/all"}, longParams = {"layoutId","groupId"}, stringParams = {"displayName","widget","instanceConfig","context"}, intParams = {"itemShowNum"})
    public static void actionAppManagementAll(Context context, Bundle extras) {
        String displayName = extras.getString("displayName");
        long layoutId = extras.getLong("layoutId", 0L);
        long groupId = extras.getLong("groupId", 0L);
        String widget = extras.getString("widget");
        String instanceConfig = extras.getString("instanceConfig");
        int itemShowNum = extras.getInt("itemShowNum");
        String ns = extras.getString("context");
        AppManagementActivity.actionForAll(context, ns, displayName, layoutId, groupId, widget, instanceConfig, itemShowNum);
    }
    /**
     * Same as app-management/all but without layoutId or instanceConfig, and it calls
     * actionForMore.
     */
    @Router(value = {"app-management/more"}, longParams = {"groupId"}, stringParams = {"displayName","widget","context"}, intParams = {"itemShowNum"} )
    public static void actionAppManagementMore(Context context, Bundle extras) {
        String displayName = extras.getString("displayName");
        long groupId = extras.getLong("groupId", 0L);
        String widget = extras.getString("widget");
        int itemShowNum = extras.getInt("itemShowNum");
        String ns = extras.getString("context");
        AppManagementActivity.actionForMore(context, ns, displayName, groupId, widget, itemShowNum);
    }
    /**
     * A targetCommunityId of 0 means the key was absent, and the current community is left
     * unchanged. Any other id switches the current community and updates the address.
     */
    @Router(value = {"address-switch/index"}, longParams = {"targetCommunityId"})
    public static void actionAddressSwitch(Context context, Bundle extras) {
        long targetCommunityId = extras.getLong("targetCommunityId");
        if (targetCommunityId != 0)
            CommunityHelper.setCurrentAndUpdateAddress(context, targetCommunityId);
    }
}
