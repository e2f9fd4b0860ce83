/*
 * Registers navigation paths with Router, group by group, from a single map() call. Each group
 * builds a new ExtraTypes, lists which named parameters are int, long, boolean or byte, and hands
 * that object to one or more Router.map calls. A call either names a target class with a null
 * invoker, or passes a null class with an anonymous MethodInvoker whose invoke forwards the
 * Context and Bundle unchanged to a static launcher method. Alias paths share one ExtraTypes
 * object, and ten paths are registered twice with different targets or type tables. Invoker bodies
 * run only when invoke is called, never during map().
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.ads.AdsPreloadService;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.card.SmartCardActivity;
import com.taltevo.android.contacts.enterprisecontact.EnterpriseMemberApplyHandleFragment;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.bulletin.BulletinDetailActivity;
import com.taltevo.android.forum.bulletin.BulletinFragment;
import com.taltevo.android.forum.bulletin.BulletinHistoryFragment;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyApproveFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.JoinOrganizationActivity;
import com.taltevo.android.modual.form.FromRouter;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.thirdparty.ThirdPartyOpenAppActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesMainActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeDetailActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.punch.activity.PunchActivity;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.remind.activity.OARemindCreateActivity;
import com.taltevo.android.oa.remind.activity.OARemindShareDetailActivity;
import com.taltevo.android.plugin.wifi.WifiConnectActivity;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.container.ContainerFragment;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkListActivity1;
import com.taltevo.android.vendor.modual.accesscontrol.customization.MykeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.MonitorActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.MyNewKeyActivity;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeResultActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeRouterActivity;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardRechargeResultActivity;
import com.taltevo.android.vendor.modual.propertyrepair.CostConfirmFragment;
import com.taltevo.android.vendor.modual.propertyrepair.GoodsInfoFragment;
import com.taltevo.android.vendor.modual.propertyrepair.PaySuccessFragment;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceTransferPageFragment;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.CommentActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceEventDetailActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.NewServiceAllianceFragment;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseResultActivity;

/**
 * Declares no fields. All of its work is the registration sequence in map, and the only state it
 * builds is the local extraTypes variable that is handed to each Router.map call.
 */
public class RouterMapping_base extends BaseRouterMapping {

    /**
     * Package-private, so only code in com.taltevo.android.router can create this mapping.
     */
    RouterMapping_base() {
    }

    /**
     * Registers every entry in a fixed top-to-bottom order. These ten paths each receive two
     * registrations, in the order written: browser/i, group/index, post/index, activity/index,
     * container/index, service-alliance/index, resource-reservation/list,
     * resource-reservation/index, resource-reservation/detail and vehicle-release/index. Moving a
     * block changes which registration of such a path comes first. Each pair differs either in
     * target (class versus invoker, or two different classes) or in the typed names declared.
     */
    @Override
    public void map() {
        // Every group in this method begins the same way: a new ExtraTypes followed by
        // setTransfer(null), before any typed names are added. This block adds no typed names, so
        // the preload invoker's path carries only that setting.
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);

        // A null class together with a non-null MethodInvoker selects the callback form. When the
        // route is invoked, the Context and Bundle go straight to AdsPreloadService.preload;
        // nothing is launched here during registration.
        Router.map("internal/ads/preload", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AdsPreloadService.preload(context, bundle);
            }
        }, extraTypes);

        // Assigning a new object, instead of calling setters on the old one, leaves the instance
        // already passed for internal/ads/preload unchanged by the setters that follow.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // "timeout".split(",") yields the one-element array {"timeout"}. The split form lets the
        // same setter take several comma-separated names, as later groups do; for example, "a,b"
        // becomes {"a","b"}.
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        // The poster path and its /default variant receive the same ExtraTypes instance, so both
        // declare timeout as int, supportSkip as boolean and action as byte.
        Router.map("internal/ads/poster", PosterAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, extraTypes);

        // The video block repeats the poster declarations in a separate object. Editing one ads
        // table therefore does not affect the other.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        Router.map("internal/ads/video", VideoAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/video/default", VideoAdsActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The class form has a null invoker, and the table declares no typed names.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // declareFlag is typed byte for the callback form of browser/i.
        extraTypes.setByteExtra("declareFlag".split(","));
        // First of two registrations for browser/i. This one forwards to UrlHandler.redirect; a
        // second registration below targets WebViewFragment with a different type table.
        Router.map("browser/i", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.redirect(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // browser/e forwards to UrlHandler.open, whereas browser/i forwards to redirect. Its table
        // declares no typed names.
        Router.map("browser/e", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.open(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // This table is for the WebViewFragment form of browser/i. It adds key_is_top_padding as
        // boolean and keeps declareFlag as byte, so it differs from the callback table above by
        // that one name.
        extraTypes.setBooleanExtra("key_is_top_padding".split(","));
        extraTypes.setByteExtra("declareFlag".split(","));
        Router.map("browser/i", WebViewFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The path is served by a static actionActivity rather than by naming SmartCardActivity as
        // the class, so whatever that method does with the bundle decides the launch.
        Router.map("smart-card/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SmartCardActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The invoker calls a static method on a class named as a fragment. The route therefore
        // depends on EnterpriseMemberApplyHandleFragment.actionActivity and not on the router
        // creating the fragment.
        Router.map("enterprise/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // From here on, most callback entries forward to one static method each on RouterByAction,
        // passing the Context and Bundle unchanged. action/none and action/un-support declare no
        // typed names.
        Router.map("action/none", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNone(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("action/un-support", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUnsupport(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Uses an empty table and goes to actionNavigation.
        Router.map("launcher/navigation", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNavigation(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Declares one name, userId, as long, for the user detail callback.
        extraTypes.setLongExtra("userId".split(","));
        Router.map("user/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUserDetail(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // "familyId,inviterId" splits into two names, and both are declared long.
        extraTypes.setLongExtra("familyId,inviterId".split(","));
        Router.map("family/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFamilyDetails(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // groupId and inviterId are declared long, and privateFlag is declared byte. Type tables
        // are kept per path: the group/list table below declares privateFlag as int.
        extraTypes.setLongExtra("groupId,inviterId".split(","));
        extraTypes.setByteExtra("privateFlag".split(","));
        Router.map("group/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroupDetails(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Forwards to actionDownloadApp with an empty table.
        Router.map("action/download", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionDownloadApp(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Splitting gives three long names: forumId, topicId and activityId. The activity/d and
        // activity/detail tables below declare the same three.
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/check-in", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityCheckIn(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Four long names come from the split. The message/notice-list table further down declares
        // the same four names in the same order.
        extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid,categoryId".split(","));
        Router.map("message/open-session", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenSession(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Only dstChannelId is declared, unlike message/open-session, which also declares
        // srcChannelId, senderUid and categoryId.
        extraTypes.setLongExtra("dstChannelId".split(","));
        Router.map("message/send", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSendMessage(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // forumEntryId is long and indexFlag is boolean. The class form of post/index below
        // instead declares key_index as its boolean.
        extraTypes.setLongExtra("forumEntryId".split(","));
        extraTypes.setBooleanExtra("indexFlag".split(","));
        Router.map("post/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostIndex(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Splitting on commas gives seven names (forumId, contentCategory, actionCategory,
        // organizationId, communityId, embeddedAppId, excludeCategories), and all seven are typed
        // long.
        extraTypes.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories".split(","));
        Router.map("post/list-by-category", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostByCategory(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // action/dial and action/launch-intent each use an empty table and a separate
        // RouterByAction method.
        Router.map("action/dial", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPhoneCall(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("action/launch-intent", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionLaunchIntent(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // type and parentId are declared long for this callback form of service-alliance/index.
        // The NewServiceAllianceFragment form below repeats these and adds key_index.
        extraTypes.setLongExtra("type,parentId".split(","));
        Router.map("service-alliance/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAllianceIndex(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // service-alliance/main goes to actionServiceAlliance, a different method from the one
        // used by service-alliance/index.
        Router.map("service-alliance/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAlliance(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // privateFlag is declared int here, while the group/d table declares it as byte.
        extraTypes.setIntExtra("privateFlag".split(","));
        Router.map("group/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroups(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Forwards to actionListPublicGroups with no typed names.
        Router.map("group/list-all-public", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionListPublicGroups(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Splitting gives seven names, and all are typed int, including appId. Most other tables
        // in this method type appId as long.
        extraTypes.setIntExtra("isSupportSmart,isSupportQR,isSupportKeyShowing,isHighlight,isSupportFace,isSupportLongRange,appId".split(","));
        Router.map("access-control/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessControl(context, bundle);
            }
        }, extraTypes);
        // access-control/index is an alias: it shares the same ExtraTypes object and the same
        // target method as access-control/main.
        Router.map("access-control/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessControl(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // access-control/parkbus and community-bus/index share one empty table and both call
        // actionAParkbus.
        Router.map("access-control/parkbus", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAParkbus(context, bundle);
            }
        }, extraTypes);
        Router.map("community-bus/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAParkbus(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // access-control2/index goes to actionRemoteOpenDoor, not to the actionAccessControl used
        // by access-control/index.
        Router.map("access-control2/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionRemoteOpenDoor(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The two face-recognition paths call two different methods (actionFacephoto and
        // actionShotFacePhoto), each with its own empty table.
        Router.map("face-recognition/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFacephoto(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("face-recognition/home", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionShotFacePhoto(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // scope is declared int and categoryId long for activity/list-nearby.
        extraTypes.setIntExtra("scope".split(","));
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-nearby", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivities(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Five int names plus categoryId as long. The class form of activity/index below declares
        // exactly the same names with the same types, in a separate object.
        extraTypes.setIntExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityIndex(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The final modifiers on the parameters change nothing here, because the body only passes
        // them on. The table declares no typed names.
        Router.map("browser/nar", null, new MethodInvoker() {
            @Override
            public void invoke(final Context context, final Bundle bundle) {
                RouterByAction.actionOfflineWebApp(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three long names (appId, resourceTypeId, communityId) and five byte names. The callback
        // paths list and index share this object, and the ResourceTransferPageFragment form below
        // repeats the same declarations in a new instance.
        extraTypes.setLongExtra("appId,resourceTypeId,communityId".split(","));
        extraTypes.setByteExtra("pageType,communityFilterFlag,payMode,limitCommunityFlag,invoiceEntryFlag".split(","));
        Router.map("resource-reservation/list", null, new MethodInvoker() {
            @Override
            public void invoke(final Context context, final Bundle bundle) {
                RouterByAction.actionResourceReservation(context, bundle);
            }
        }, extraTypes);
        Router.map("resource-reservation/index", null, new MethodInvoker() {
            @Override
            public void invoke(final Context context, final Bundle bundle) {
                RouterByAction.actionResourceReservation(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // categoryId is the only typed name for the official activity list.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-official", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfficialActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // access/auth uses an empty table and goes to actionNeedAuth.
        Router.map("access/auth", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNeedAuth(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // organizationId and appId are declared long, and two paths share this table and target
        // method. vehicle-release/index is registered a second time below, with
        // VehicleReleaseActivity as the class.
        extraTypes.setLongExtra("organizationId,appId".split(","));
        Router.map("park-service/vehicle-release", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVehicleRelease(context, bundle);
            }
        }, extraTypes);
        Router.map("vehicle-release/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVehicleRelease(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("categoryId".split(","));
        // The same five names that activity/index types as int are declared byte here. Each path
        // reads its own table, so the declared type depends on the path opened.
        extraTypes.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        Router.map("activity/list-by-tags", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityByTags(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Empty table, forwarding to actionAccessRemote.
        Router.map("access-control/remote", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessRemote(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // approval/list and approval/index share one table that declares organizationId as long,
        // and both call actionApprovalList.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("approval/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionApprovalList(context, bundle);
            }
        }, extraTypes);
        Router.map("approval/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionApprovalList(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // tabIndex is int, and organizationId and appId are long. work-report/main and
        // work-report/index share this object and the same method.
        extraTypes.setIntExtra("tabIndex".split(","));
        extraTypes.setLongExtra("organizationId,appId".split(","));
        Router.map("work-report/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReport(context, bundle);
            }
        }, extraTypes);
        Router.map("work-report/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReport(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three long names identify the report detail: reportId, reportValId and organizationId.
        extraTypes.setLongExtra("reportId,reportValId,organizationId".split(","));
        Router.map("work-report/details", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReportDetail(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // file-management main and index are aliases with one shared table that declares
        // organizationId as long.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("file-management/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFileManager(context, bundle);
            }
        }, extraTypes);
        Router.map("file-management/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFileManager(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Both enterprise-bulletin paths reuse this table and call actionEnterpriseNoticeMain.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("enterprise-bulletin/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionEnterpriseNoticeMain(context, bundle);
            }
        }, extraTypes);
        Router.map("enterprise-bulletin/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionEnterpriseNoticeMain(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // remind/main and remind/index are aliases; both declare organizationId as long and call
        // actionOARemindMain.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("remind/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOARemindMain(context, bundle);
            }
        }, extraTypes);
        Router.map("remind/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOARemindMain(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // salary/payslip-list and salary/index both go to actionSalaryMain through one shared
        // table.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("salary/payslip-list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryMain(context, bundle);
            }
        }, extraTypes);
        Router.map("salary/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryMain(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // payslipDetailId and organizationId are both long for the detail path.
        extraTypes.setLongExtra("payslipDetailId,organizationId".split(","));
        Router.map("salary/payslip-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryDetail(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The two meeting-reservation paths share this table and call actionMeetingMain.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("meeting-reservation/meeting-main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMeetingMain(context, bundle);
            }
        }, extraTypes);
        Router.map("meeting-reservation/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMeetingMain(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // video-conference/index declares organizationId as long and goes to
        // actionVideoConference.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("video-conference/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVideoConference(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // itemShowNum is int, and layoutId and groupId are long. The app-management/more table
        // below drops layoutId.
        extraTypes.setIntExtra("itemShowNum".split(","));
        extraTypes.setLongExtra("layoutId,groupId".split(","));
        Router.map("app-management/all", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAppManagementAll(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("itemShowNum".split(","));
        extraTypes.setLongExtra("groupId".split(","));
        Router.map("app-management/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAppManagementMore(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // type is declared int for this third-party callback.
        extraTypes.setIntExtra("type".split(","));
        Router.map("third-party/openWXMiniApp", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenWeChatMiniProgram(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // targetCommunityId is the only typed name, declared long.
        extraTypes.setLongExtra("targetCommunityId".split(","));
        Router.map("address-switch/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAddressSwitch(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Forwards to the static actionActivity of FamilyMemberApplyHandleFragment, with no typed
        // names.
        Router.map("family/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // post/d and post/detail share this table and the PostDetailActivity target, so both
        // declare forumId and topicId as long.
        extraTypes.setLongExtra("forumId,topicId".split(","));
        Router.map("post/d", PostDetailActivity.class, null, extraTypes);
        Router.map("post/detail", PostDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Five long names and one byte name (visibleRegionType) for the post editor.
        extraTypes.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        extraTypes.setByteExtra("visibleRegionType".split(","));
        Router.map("post/new", PostEditorActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // bulletinId and communityId are long for the bulletin detail callback.
        extraTypes.setLongExtra("bulletinId,communityId".split(","));
        Router.map("bulletin/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // bulletin/index and bulletin/history build identical tables (communityId and appId as
        // long) in separate objects and call different classes.
        extraTypes.setLongExtra("communityId,appId".split(","));
        Router.map("bulletin/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("communityId,appId".split(","));
        Router.map("bulletin/history", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinHistoryFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // First of two group/index registrations. This class form declares isGuild as int and
        // key_index as boolean; the callback form that follows declares only isGuild.
        extraTypes.setIntExtra("isGuild".split(","));
        extraTypes.setBooleanExtra("key_index".split(","));
        Router.map("group/index", ClubTabFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("isGuild".split(","));
        // Second group/index registration. It forwards to ClubTabFragment.actionActivity instead
        // of naming the class.
        Router.map("group/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ClubTabFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The three group apply paths call three different static methods: manager-apply goes to
        // GroupManagerApplyHandleFragment, member-apply to GroupMemberApplyApproveFragment and
        // invite-apply to GroupMemberApplyHandleFragment.
        Router.map("group/manager-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("group/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyApproveFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("group/invite-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three types appear in one table: type and intentFlag are int, id is long, and back2main
        // is boolean. The invoker calls ConversationActivity.conversation rather than an
        // actionActivity method.
        extraTypes.setIntExtra("type,intentFlag".split(","));
        extraTypes.setLongExtra("id".split(","));
        extraTypes.setBooleanExtra("back2main".split(","));
        Router.map("conversation/open", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ConversationActivity.conversation(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Declares the same four long names as message/open-session, so a bundle built for one
        // path carries the same typed keys for the other.
        extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid,categoryId".split(","));
        Router.map("message/notice-list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                NoticeListActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // message/index uses an empty table and goes to SessionFragment.actionActivity.
        Router.map("message/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SessionFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // activityId is long for the attachment list callback.
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/attachment", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityAttachmentsActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // activity/d and activity/detail share this table, which declares three longs.
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes);
        Router.map("activity/detail", ActivityDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // activityId is long for the enroll detail callback.
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/enroll-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // address/list and address/index share one empty table and both call
        // AddressOpenHelper.actionActivity.
        Router.map("address/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AddressOpenHelper.actionActivity(context, bundle);
            }
        }, extraTypes);
        Router.map("address/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AddressOpenHelper.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // organizationId is long for the join-organization class target.
        extraTypes.setLongExtra("organizationId".split(","));
        Router.map("address/join-organization", JoinOrganizationActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // layoutType is int, and formId and formValueId are long. The callback goes to
        // FromRouter.route.
        extraTypes.setIntExtra("layoutType".split(","));
        extraTypes.setLongExtra("formId,formValueId".split(","));
        Router.map("form/second/submit", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FromRouter.route(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // park-service/hot-line and hot-line/index are aliases for HotlinesActivity with no typed
        // names.
        Router.map("park-service/hot-line", HotlinesActivity.class, null, extraTypes);
        Router.map("hot-line/index", HotlinesActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // user-apply/index opens EnrollOfMineActivity by class with no typed names.
        Router.map("user-apply/index", EnrollOfMineActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // user-collection/index calls actionActivity, while user-publish/index below calls
        // actionFavActivity. Each path is tied to a different static method on
        // PostAndActivityOfMineFragment.
        Router.map("user-collection/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PostAndActivityOfMineFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("user-publish/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PostAndActivityOfMineFragment.actionFavActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Names are given exactly as written, underscores included: target_id is long, and
        // feedback_type and target_type are byte. A name like target_id is a different key from
        // targetId.
        extraTypes.setLongExtra("target_id".split(","));
        extraTypes.setByteExtra("feedback_type,target_type".split(","));
        Router.map("report/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ReportActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // third-party/openApp opens ThirdPartyOpenAppActivity by class with no typed names.
        Router.map("third-party/openApp", ThirdPartyOpenAppActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // approval/create reaches ApprovalActivity by class with approvalId and sourceId as long.
        // form/create below reaches the same activity through its static actionActivity and
        // declares sourceId and ownerId instead.
        extraTypes.setLongExtra("approvalId,sourceId".split(","));
        Router.map("approval/create", ApprovalActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("sourceId,ownerId".split(","));
        Router.map("form/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ApprovalActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // appId and organizationId are long for moments/index.
        extraTypes.setLongExtra("appId,organizationId".split(","));
        Router.map("moments/index", OAAssociatesMainActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // enterprise/contact and enterprise-contact/index are aliases sharing one table for
        // OAContactsActivity.
        extraTypes.setLongExtra("organizationId,appId".split(","));
        Router.map("enterprise/contact", OAContactsActivity.class, null, extraTypes);
        Router.map("enterprise-contact/index", OAContactsActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // showListEntry is declared long alongside bulletinId and organizationId, and showType is
        // byte.
        extraTypes.setLongExtra("bulletinId,organizationId,showListEntry".split(","));
        extraTypes.setByteExtra("showType".split(","));
        Router.map("enterprise-bulletin/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseNoticeDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // fileSize is long and operationType is byte. The callback goes to launcherFragment rather
        // than to an actionActivity method.
        extraTypes.setLongExtra("fileSize".split(","));
        extraTypes.setByteExtra("operationType".split(","));
        Router.map("file-management/preview-details", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FileManagerViewerFragment.launcherFragment(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // organizationId and meetingReservationId are long for the meeting detail callback.
        extraTypes.setLongExtra("organizationId,meetingReservationId".split(","));
        Router.map("meeting-reservation/meeting-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OAMeetingDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The minutes detail uses meetingRecordId in place of meetingReservationId.
        extraTypes.setLongExtra("organizationId,meetingRecordId".split(","));
        Router.map("meeting-reservation/meeting-recordDetail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OAMinutesDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // attendance/punch and attendance/index are aliases for PunchActivity and share this
        // table.
        extraTypes.setLongExtra("organizationId,appId".split(","));
        Router.map("attendance/punch", PunchActivity.class, null, extraTypes);
        Router.map("attendance/index", PunchActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three long names, including date, for the punch record class target.
        extraTypes.setLongExtra("organizationId,userId,date".split(","));
        Router.map("attendance/punchClockRecord", PunchRecordActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // type is declared byte for the punch clock tool callback on PunchUtils.
        extraTypes.setByteExtra("type".split(","));
        Router.map("attendance/punchClockTool", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PunchUtils.actionpunchClockTool(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // remindId and organizationId are long for the reminder creation callback.
        extraTypes.setLongExtra("remindId,organizationId".split(","));
        Router.map("remind/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OARemindCreateActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Share detail adds remindUserId, so three long names are declared.
        extraTypes.setLongExtra("remindId,remindUserId,organizationId".split(","));
        Router.map("remind/share-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OARemindShareDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // park-service/wifi and wifi/index are aliases for WifiConnectActivity with no typed
        // names.
        Router.map("park-service/wifi", WifiConnectActivity.class, null, extraTypes);
        Router.map("wifi/index", WifiConnectActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Forwards to ShareActivity.action with an empty table.
        Router.map("share/default", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ShareActivity.action(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // native/scan and scan/index are aliases for CaptureActivity.
        Router.map("native/scan", CaptureActivity.class, null, extraTypes);
        Router.map("scan/index", CaptureActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // login/index opens LogonActivity by class with no typed names.
        Router.map("login/index", LogonActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Second activity/index registration, this time with ActivitiesScrollableTabFragment as
        // the class. Its table repeats the callback form's five int names and categoryId as long.
        extraTypes.setIntExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/index", ActivitiesScrollableTabFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Second post/index registration, with InfoFlowFragment as the class. forumEntryId is long
        // as before, but the boolean declared is key_index rather than indexFlag.
        extraTypes.setLongExtra("forumEntryId".split(","));
        extraTypes.setBooleanExtra("key_index".split(","));
        Router.map("post/index", InfoFlowFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // container/index is registered twice: first by ContainerFragment class, then through
        // ContainerFragment.actionActivity. Each registration declares containerType as int in its
        // own object.
        extraTypes.setIntExtra("containerType".split(","));
        Router.map("container/index", ContainerFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("containerType".split(","));
        Router.map("container/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ContainerFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // appId is long for access-manage/index.
        extraTypes.setLongExtra("appId".split(","));
        Router.map("access-manage/index", AclinkListActivity1.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        // access-control/mykeys and access-control1/index share this empty table and target
        // MykeyActivity.
        extraTypes.setTransfer(null);

        Router.map("access-control/mykeys", MykeyActivity.class, null, extraTypes);
        Router.map("access-control1/index", MykeyActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // appId is long and sceneType is byte for access-control3/index.
        extraTypes.setLongExtra("appId".split(","));
        extraTypes.setByteExtra("sceneType".split(","));
        Router.map("access-control3/index", MonitorActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // appId is long for access-control/keys.
        extraTypes.setLongExtra("appId".split(","));
        Router.map("access-control/keys", MyNewKeyActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // versionCode is declared long for association/main.
        extraTypes.setLongExtra("versionCode".split(","));
        Router.map("association/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AssociationIndexFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // ownerId and businessType are both long for the attachment list.
        extraTypes.setLongExtra("ownerId,businessType".split(","));
        Router.map("attachment/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AttachmentListActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // attendance/approval opens MyAttendanceApprovalActivity by class with no typed names.
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // bulletin/own-by-org forwards to BulletinManageFragment.actionActivity with an empty
        // table.
        Router.map("bulletin/own-by-org", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinManageFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // categoryId is long for the exchange-hall path.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // park-service/enterprises and park-enterprises/index are aliases for
        // CommunityEnterprisesActivity.
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes);
        Router.map("park-enterprises/index", CommunityEnterprisesActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // community-map/main names CommunityMapActivity as the class, while community-map/index
        // below reaches the same class through its static actionActivity.
        Router.map("community-map/main", CommunityMapActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("community-map/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                CommunityMapActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // communityId and categoryId are long for the building list.
        extraTypes.setLongExtra("communityId,categoryId".split(","));
        Router.map("park-service/settle-building-list", BuildingActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // categoryId is long and limitCommunityFlag is byte. park-service/settle and
        // park-settle/index share the table.
        extraTypes.setLongExtra("categoryId".split(","));
        extraTypes.setByteExtra("limitCommunityFlag".split(","));
        Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, extraTypes);
        Router.map("park-settle/index", EnterpriseSettledBaseActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three long names and type as byte for the maker-zone path.
        extraTypes.setLongExtra("forumId,categoryId,parentId".split(","));
        extraTypes.setByteExtra("type".split(","));
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // community-news/d and news-feed/detail are aliases for NewsInDetailActivity with no typed
        // names.
        Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes);
        Router.map("news-feed/detail", NewsInDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // park-service/news-feed opens NewsListActivity, while the newsflash block below maps
        // news-feed/index to NewsFlashListActivity.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // park-service/newsflash and news-feed/index share this table, which declares categoryId
        // as long.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes);
        Router.map("news-feed/index", NewsFlashListActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three paths share this one object: parking/query, park-service/parking-recharge and
        // parking/index. All declare appId and resourceTypeId as long and searchCarFlag as byte.
        extraTypes.setLongExtra("appId,resourceTypeId".split(","));
        extraTypes.setByteExtra("searchCarFlag".split(","));
        Router.map("parking/query", ParkActivity.class, null, extraTypes);
        Router.map("park-service/parking-recharge", ParkActivity.class, null, extraTypes);
        Router.map("parking/index", ParkActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // orderId is long for the month card recharge status screen.
        extraTypes.setLongExtra("orderId".split(","));
        Router.map("parking/monthCardRechargeStatus", CardRechargeResultActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Five long names, including namespaceId, plus invoiceTypeFlag as byte. The
        // property-repair tables below declare namespaceId as int.
        extraTypes.setLongExtra("namespaceId,communityId,parkingLotId,organizationId,familyId".split(","));
        extraTypes.setByteExtra("invoiceTypeFlag".split(","));
        Router.map("parking/card-recharge", CardRechargeRouterActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // orderId is long for the temporary fee status screen.
        extraTypes.setLongExtra("orderId".split(","));
        Router.map("parking/tempFeeStatus", TempCardRechargeResultActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // namespaceId is int, taskId and ownerId are long, and submitType is byte for the cost
        // confirmation callback.
        extraTypes.setIntExtra("namespaceId".split(","));
        extraTypes.setLongExtra("taskId,ownerId".split(","));
        extraTypes.setByteExtra("submitType".split(","));
        Router.map("property-repair/costconfirm", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                CostConfirmFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // goodsinfo repeats the costconfirm names except submitType.
        extraTypes.setIntExtra("namespaceId".split(","));
        extraTypes.setLongExtra("taskId,ownerId".split(","));
        Router.map("property-repair/goodsinfo", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GoodsInfoFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // paysuccess uses an empty table.
        Router.map("property-repair/paysuccess", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PaySuccessFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // orderId is long for the order confirmation class target.
        extraTypes.setLongExtra("orderId".split(","));
        Router.map("resource-reservation/confirmorder", OrderConfirmActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // First resource-reservation/detail registration, using the OrderDetailActivity imported
        // from the resourcereservation.activity package.
        extraTypes.setLongExtra("orderId".split(","));
        Router.map("resource-reservation/detail", OrderDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // resource-reservation/booking opens ResourceReserveActivity by class, while booking-v2
        // below calls ReserveFragment.actionActivity. Both declare rentalSiteID (capital ID) as
        // long.
        extraTypes.setLongExtra("rentalSiteID".split(","));
        Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("rentalSiteID".split(","));
        Router.map("resource-reservation/booking-v2", null, new MethodInvoker() {
            @Override
            public void invoke(final Context context, final Bundle bundle) {
                ReserveFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Class form of resource-reservation list and index, targeting
        // ResourceTransferPageFragment. The declarations match the callback form above: three long
        // names and five byte names, in a new object.
        extraTypes.setLongExtra("appId,resourceTypeId,communityId".split(","));
        extraTypes.setByteExtra("pageType,communityFilterFlag,payMode,limitCommunityFlag,invoiceEntryFlag".split(","));
        Router.map("resource-reservation/list", ResourceTransferPageFragment.class, null, extraTypes);
        Router.map("resource-reservation/index", ResourceTransferPageFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Second resource-reservation/detail registration, with a different class. The fully
        // qualified name is required because the simple name OrderDetailActivity already refers to
        // the imported resourcereservation.activity class.
        extraTypes.setLongExtra("orderId".split(","));
        Router.map("resource-reservation/detail", com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // search/main and search/index are aliases for SearchActivity.
        Router.map("search/main", SearchActivity.class, null, extraTypes);
        Router.map("search/index", SearchActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // service-alliance/comment opens CommentActivity by class with no typed names.
        Router.map("service-alliance/comment", CommentActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // eventId is long for the event detail class target.
        extraTypes.setLongExtra("eventId".split(","));
        Router.map("yellow-page/eventDetail", ServiceAllianceEventDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Second service-alliance/index registration, with NewServiceAllianceFragment as the
        // class. It adds key_index as boolean to the type and parentId longs declared by the
        // callback form.
        extraTypes.setLongExtra("type,parentId".split(","));
        extraTypes.setBooleanExtra("key_index".split(","));
        Router.map("service-alliance/index", NewServiceAllianceFragment.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // vehiclerelease/create and vehicle-release/index share this table. vehicle-release/index
        // was also mapped above to the actionVehicleRelease callback.
        extraTypes.setLongExtra("organizationId,appId".split(","));
        Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, extraTypes);
        Router.map("vehicle-release/index", VehicleReleaseActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // workflow/toDealDetail and workflow/detail build identical tables (flowCaseId and
        // moduleId as long) but open different activity classes.
        extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
        Router.map("workflow/toDealDetail", FlowCaseDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
        Router.map("workflow/detail", FlowCaseSimpleDetailActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // workflow/tasks and workflow/index are aliases for MyTaskActivity with no typed names.
        Router.map("workflow/tasks", MyTaskActivity.class, null, extraTypes);
        Router.map("workflow/index", MyTaskActivity.class, null, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // sourceType is int, module_id and organization_id are long, and searchType is byte. The
        // search table spells its keys with underscores, while the search-result table below uses
        // moduleId, so the two paths declare different key names.
        extraTypes.setIntExtra("sourceType".split(","));
        extraTypes.setLongExtra("module_id,organization_id".split(","));
        extraTypes.setByteExtra("searchType".split(","));
        Router.map("workflow/search", null, new MethodInvoker() {
            @Override
            public void invoke(final Context context, final Bundle bundle) {
                SearchFlowCaseActivity.actionActivity(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // moduleId is long and flowCaseSearchType is byte for the search result callback. This is
        // the last registration in map.
        extraTypes.setLongExtra("moduleId".split(","));
        extraTypes.setByteExtra("flowCaseSearchType".split(","));
        Router.map("workflow/search-result", null, new MethodInvoker() {
            @Override
            public void invoke(final Context context, final Bundle bundle) {
                SearchFlowCaseResultActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
    }

}
