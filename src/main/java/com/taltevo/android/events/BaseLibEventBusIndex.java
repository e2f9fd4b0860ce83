/*
 * Builds a fixed lookup table that tells the greenrobot EventBus which methods on each subscriber
 * class receive which event types, so the bus can find handlers by name instead of scanning every
 * method by reflection. A static initializer fills one shared map once. It calls putIndex for each
 * subscriber class with a SimpleSubscriberInfo that lists each handler's method name, its event
 * type and, where given, the thread it is delivered on. After class initialization the map is only
 * read: EventBus calls getSubscriberInfo with a class when an instance of it registers, and a null
 * answer leaves that class to reflective discovery.
 */
package com.taltevo.android.events;

import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.jssdk.BluetoothApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.card.SmartCardActivity;
import com.taltevo.android.card.SmartCardBarCodeLandscapeActivity;
import com.taltevo.android.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.android.card.event.CardCollectionEvent;
import com.taltevo.android.card.event.ScanSmartCardEvent;
import com.taltevo.android.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.card.event.UpdateUserConfigEvent;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.events.conversation.UpdateConversationSettingEvent;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.GroupChatDissolvedEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.forum.DeleteForumTopicEvent;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.activity.FeedbackActivity;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostWebDetailActivity;
import com.taltevo.android.forum.bulletin.BulletinFragment;
import com.taltevo.android.forum.bulletin.BulletinHistoryFragment;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.gallery.CheckImageEvent;
import com.taltevo.android.gallery.ImageChooserGridActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.group.AllClubFragment;
import com.taltevo.android.group.BroadcastActivity;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.ClubFragment;
import com.taltevo.android.group.ClubSettingActivity;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.group.MemberActivity;
import com.taltevo.android.group.MyClubActivity;
import com.taltevo.android.group.SearchClubActivity;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.modual.activity.fragment.EvaluateFragment;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.address.AddAddressByTypeActivity;
import com.taltevo.android.modual.address.AddAddressSucEvent;
import com.taltevo.android.modual.address.JoinOrganizationActivity;
import com.taltevo.android.modual.address.fragment.MyAddressFragment;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.AuthEmailSendedFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthVerifyingFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment;
import com.taltevo.android.modual.bill.EnterPayAmountFragment;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.editor.MediaInputView;
import com.taltevo.android.modual.form.component.editor.MultiLineInputView;
import com.taltevo.android.modual.form.component.editor.NumberInputView;
import com.taltevo.android.modual.form.component.editor.SingleLineInputView;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.VankeSmartCardView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAAssociatesCaredEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAAssociatesContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAEnterpriseNoticeContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAMeetingContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.BaseNavigatorView;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.approval.activity.OAApprovalEditActivity;
import com.taltevo.android.oa.approval.event.ApprovalListChangedEvent;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.oa.approval.fragment.ApprovalListFragment;
import com.taltevo.android.oa.approval.fragment.MyApprovalTaskFragment;
import com.taltevo.android.oa.associates.activity.OAAssocaitesEditDynamicActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesMainActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesTagManageActivity;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesMomentEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesTagStatus;
import com.taltevo.android.oa.contacts.activity.OAContactsSearchActivity;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.fragment.OAContactsFragment;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;
import com.taltevo.android.oa.enterprisenotice.event.EnterpriseNoticeUpateReadEvent;
import com.taltevo.android.oa.meeting.activity.OAMeetingAttendStatusEditActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingRoomActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.meeting.bean.MeetingAttendStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendStatusEditFragment;
import com.taltevo.android.oa.meeting.fragment.OAMeetingMinutesFragment;
import com.taltevo.android.oa.meeting.fragment.OAMeetingRoomFragment;
import com.taltevo.android.oa.meeting.fragment.OAMyMeetingFragment;
import com.taltevo.android.oa.punch.activity.PunchOutDetailActivity;
import com.taltevo.android.oa.punch.activity.PunchStatusMemberActivity;
import com.taltevo.android.oa.punch.event.PunchDayStatusEvent;
import com.taltevo.android.oa.punch.event.PunchMonthStatusEvent;
import com.taltevo.android.oa.punch.fragment.PunchLogFragment;
import com.taltevo.android.oa.punch.fragment.PunchOutFragment;
import com.taltevo.android.oa.remind.activity.OARemindCategoryManagerActivity;
import com.taltevo.android.oa.remind.activity.OARemindCreateActivity;
import com.taltevo.android.oa.remind.activity.OARemindMainActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportWriteReportFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.push.PushAndMessageDebugFragment;
import com.taltevo.android.scan.logon.LogonSucByScanEvent;
import com.taltevo.android.scan.logon.PcLogonStepActivity;
import com.taltevo.android.scan.logon.ScanLogonIdSucEvent;
import com.taltevo.android.scan.upload.FileUploadBaseActivity;
import com.taltevo.android.scan.upload.PcDownloadStepActivity;
import com.taltevo.android.scan.upload.PcUploadStepActivity;
import com.taltevo.android.scan.upload.ScanUploadIdSucEvent;
import com.taltevo.android.scan.upload.SyncFileCompleteEvent;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.services.FindNearbyCommunityService;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.BindPhoneActivity;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.SignUpSuccessFragment;
import com.taltevo.android.user.account.view.AccountBlockListItemView;
import com.taltevo.android.user.account.view.AccountNickInfoView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.AccountForRuiAnFragment;
import com.taltevo.android.vendor.main.fragment.AccountForWanZhiHuiFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.SettingsAccountFragment;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.CommunityLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LaunchPadForGangWanOneFragment;
import com.taltevo.android.vendor.main.fragment.container.LaunchPadForWanZhiHuiFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.StandardCommunityLaunchpadFragment;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkActiveActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkActiveActivity1;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkActiveQrNextActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkActiveQrNextActivity1;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkListActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkListActivity1;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkMsgActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkWifiActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseAlidTypeEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseBuildingEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.WifiConfig;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.RealTimeMonitorFragment;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.event.ListCurrentVideoEvent;
import com.taltevo.android.vendor.modual.accesscontrol.userside.MyNewKeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.TopKeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.ChangeEvent;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.UpdateEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.ProgressCallBackEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity;
import com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.vendor.modual.park.event.CarVerificationEvent;
import com.taltevo.android.vendor.modual.park.event.ChangeParkingLotEvent;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRenewalActivity;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardRechargeActivity;
import com.taltevo.android.vendor.modual.park.vehicle.AddVehicleActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleInfoActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleManagerActivity;
import com.taltevo.android.vendor.modual.park.workflow.PaymentConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.event.FinishFlowCaseEvent;
import com.taltevo.android.vendor.modual.resourcereservation.event.RefreshVIPOrderEvent;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.VIPReserveFragment;
import com.taltevo.android.vendor.modual.search.SearchCategoryListActivity;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.android.vendor.modual.workflow.FireButtonActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.NextSectionHandllerActivity;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.rest.techpark.punch.ListPunchStatusMembersResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the EventBus SubscriberInfoIndex contract. The bus consults it only after an instance
 * has been added through its builder. All data lives in static members, so every instance answers
 * from the same map.
 */
public class BaseLibEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object. Two classes with the same simple name in
     * different packages are therefore separate keys, and a subclass has no entry of its own
     * unless it is listed. Each value carries the method descriptors for its key class only.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Assigned first in the initializer because every putIndex call below writes into this
        // map. Moving any putIndex call above this assignment would throw a NullPointerException
        // during class initialization.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry has this shape: the subscriber class, the shouldCheckSuperclass flag (true
        // for every entry here), and one SubscriberMethodInfo per handler. When the bus reads an
        // entry, it looks up each listed name via getDeclaredMethod, with the given event type as
        // the single parameter. Renaming a handler or changing its parameter type without editing
        // the string therefore makes registration of this class fail with an EventBusException.
        putIndex(new SimpleSubscriberInfo(PcLogonStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanLogonIdSucEvent", ScanLogonIdSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogonSucByScanEvent", LogonSucByScanEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means the bus calls the handler directly when the event is posted on the
        // Android main thread, and otherwise queues the call to the main looper. A View subscriber
        // needs this before it touches its widgets.
        putIndex(new SimpleSubscriberInfo(LaunchPadBaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchpadUpdateEvent", StandardLaunchpadUpdateEvent.class, ThreadMode.MAIN),
        }));

        // The handler name does not have to resemble the event type: onLogonByTokenSuccess
        // receives AuthChangedEvent. BaseFragmentActivity handles the same type in the last entry,
        // so one post of that event reaches both if both are registered.
        putIndex(new SimpleSubscriberInfo(DataInitialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // NewPostEvent is listed by eleven entries in this index, spanning the forum, bulletin,
        // club, activities, info-flow and feedback screens. Each registered instance among them
        // gets its own call for a single post, always on the main thread.
        putIndex(new SimpleSubscriberInfo(OfficialActivitesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The two handlers take different event types, so their order in the array has no effect
        // on delivery. UpdateUserCacheEvent is also handled by three other entries further down,
        // and GetUserTreasureEvent by AccountBlockListItemView.
        putIndex(new SimpleSubscriberInfo(AccountNickInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // The event type is the UpdateEvent nested inside TaskTodoContentView, not the imported
        // UpdateEvent that MyNewKeyActivity handles. They are separate Class objects, and the bus
        // files subscriptions by the event's Class.
        putIndex(new SimpleSubscriberInfo(TaskTodoContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdate", TaskTodoContentView.UpdateEvent.class, ThreadMode.MAIN),
        }));

        // Entries without a ThreadMode use the library default, POSTING: the handler runs
        // synchronously on whichever thread called post. The String.class handler here receives
        // every String posted to this bus. OAMeetingRoomFragment subscribes to String as well, so
        // both see the same plain-text events.
        putIndex(new SimpleSubscriberInfo(OAMyMeetingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("strEvent", String.class),
            new SubscriberMethodInfo("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        // OARemindSortEvent reaches this activity and OARemindCategoryManagerActivity.
        // OARemindCategoryChangedEvent reaches this activity and OARemindCreateActivity. All of
        // these handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(OARemindMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // UpdateSupervisorEvent is handled with POSTING here and in both flow-case detail
        // activities. These three handlers run on the poster's thread, which is the main thread
        // only when the poster is on it.
        putIndex(new SimpleSubscriberInfo(TaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
        }));

        // A REST DTO, MeetingReservationDetailDTO, is used directly as the event type. Four
        // entries subscribe to it: this one, OAMyMeetingFragment, OAMeetingRoomFragment and
        // OAMeetingDetailActivity. Any post of that DTO notifies every one of them that is
        // registered.
        putIndex(new SimpleSubscriberInfo(OAMeetingRoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMeetingRoomStatusEvent", MeetingRoomStatusEvent.class),
        }));

        // The event type is Tip, nested in FindNearbyCommunityService. The key is
        // BaseLaunchpadFragment itself. For a subclass instance, the bus first asks about the
        // subclass and then moves up the hierarchy, so this entry is used once the search reaches
        // this class.
        putIndex(new SimpleSubscriberInfo(BaseLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNearbyCommunityTip", FindNearbyCommunityService.Tip.class, ThreadMode.MAIN),
        }));

        // GetUserBadgeCounterEvent is handled with POSTING here and in the meeting and
        // enterprise-notice content views, but with MAIN in BaseNavigatorView. One post of it can
        // therefore run these handlers on different threads.
        putIndex(new SimpleSubscriberInfo(OAAssociatesContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesCardEvent", OAAssociatesCaredEvent.class),
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // Address, a model class, serves as the event type. AclinkActiveActivity and
        // AclinkActiveActivity1 also subscribe to it under the same handler name, so each
        // registered one receives any posted Address.
        putIndex(new SimpleSubscriberInfo(AddActivityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        // LogonEvent has four subscribers in this index: this activity, BindPhoneActivity,
        // AppGuidanceActivity and ClubTabFragment. ClubTabFragment takes it through a method named
        // onEvent.
        putIndex(new SimpleSubscriberInfo(LogonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // ConfigLaunchPadRefreshEvent is listed by five launchpad or workbench entries. All of
        // them use the same method name, onConfigLaunchPadRefreshEvent, on the main thread.
        putIndex(new SimpleSubscriberInfo(LucencyNavigatorLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // PaymentNotifyEvent has twelve entries in this index, covering card recharge and renewal,
        // order confirm and detail screens, flow-case detail, pay-amount entry and the activity
        // sign-up pages. Each of these that is registered when the event is posted receives it on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(TempCardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // WifiConfig, a model class, is the event here. AclinkMsgActivity also subscribes to it,
        // alongside its ActiveResultEvent handler.
        putIndex(new SimpleSubscriberInfo(AclinkWifiActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiConfigEvent", WifiConfig.class, ThreadMode.MAIN),
        }));

        // SearchCategoryListActivity declares the same onEvent handler for DeleteForumTopicEvent.
        // A single posted deletion therefore reaches both search lists when both are registered.
        putIndex(new SimpleSubscriberInfo(SearchDetailsListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers share the name onEvent and differ only by parameter type; lookup by name
        // plus parameter type keeps the overloads apart. Both run in the default POSTING mode, as
        // in MemberActivity, which lists the same pair.
        putIndex(new SimpleSubscriberInfo(SearchClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // EnterpriseAuthFinishEvent is listed by ten entries. They cover the company-auth, email,
        // chooser, verifying, account and email-sent screens, plus sign-up success, the capture
        // activity, join-organization and add-address.
        putIndex(new SimpleSubscriberInfo(AuthCompanyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // EventSelectionData, a workflow model, is posted as the event and handled on the posting
        // thread. No other entry subscribes to it.
        putIndex(new SimpleSubscriberInfo(FireButtonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSelectionData.class),
        }));

        // ApprovalListChangedEvent is delivered with the default POSTING mode, and this is its
        // only subscriber in the index.
        putIndex(new SimpleSubscriberInfo(ApprovalListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getApprovalListChangedEvent", ApprovalListChangedEvent.class),
        }));

        // Same onEnterpriseAuthFinishEvent handler name as the other auth entries; the bus
        // resolves it separately against this fragment's own declared methods.
        putIndex(new SimpleSubscriberInfo(SignUpSuccessFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // RefreshRecordsEvent appears only in this entry.
        putIndex(new SimpleSubscriberInfo(ShowingsRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshRecordsEvent", RefreshRecordsEvent.class, ThreadMode.MAIN),
        }));

        // This is the only subscriber to ListCurrentVideoEvent here, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(RealTimeMonitorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onListCurrentVideoEvent", ListCurrentVideoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PostShotsInCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WorkbenchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // UserPhoneChangedEvent also reaches SettingsAccountFragment under the same handler name.
        putIndex(new SimpleSubscriberInfo(MyProfileEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // CategoryLoadedEvent and SubCategoryLoadedEvent appear only here. SelectCategoryEvent,
        // handled by SubCategoryFragment, is a separate type.
        putIndex(new SimpleSubscriberInfo(BrandCategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategoryLoadedEvent", CategoryLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSubCategoryLoadedEvent", SubCategoryLoadedEvent.class, ThreadMode.MAIN),
        }));

        // DeleteImageEvent has four subscribers. This entry, MediaInputView and
        // OAAssocaitesEditDynamicActivity take it on the main thread. PunchOutFragment takes it
        // with POSTING, under the name getDeleteImageEvent.
        putIndex(new SimpleSubscriberInfo(EditAttachments.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // MeetingAttendStatusEvent is handled with POSTING here and in
        // OAMeetingAttendStatusEditActivity.
        putIndex(new SimpleSubscriberInfo(OAMeetingAttendStatusEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingAttendStatusEvent", MeetingAttendStatusEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(EnterpriseAuthVerifyingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EnterpriseChooserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PaymentConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // AttachmentUploadSuccessEvent goes to this activity, ApprovalActivity and
        // WorkReportWriteReportFragment. Each has a handler named onAttachmentUploadSuccess on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(OAApprovalEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Lists the same two handlers as PcDownloadStepActivity. FileUploadBaseActivity lists only
        // onSyncFileCompleteEvent.
        putIndex(new SimpleSubscriberInfo(PcUploadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EnterPayAmountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EnterpriseAuthAccFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Handles FormInputUpdateEvent on the main thread; this is the only subscriber to that
        // type in the index.
        putIndex(new SimpleSubscriberInfo(FormLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFormInputUpdateEvent", FormInputUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Method names are matched exactly, case included, so OnFormLayoutFinishLoad with its
        // capital O must match the declared name. NumberInputView and SingleLineInputView list the
        // same handler for FormLayoutFinishLoadEvent.
        putIndex(new SimpleSubscriberInfo(MultiLineInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        // This is the only subscriber to UpdateConversationTitleEvent here.
        putIndex(new SimpleSubscriberInfo(ConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateConversationTitleEvent", UpdateConversationTitleEvent.class, ThreadMode.MAIN),
        }));

        // RefreshMainComboEvent is also handled by MyAddressFragment under the same name,
        // onRefreshMainCombo. ShowWorkBenchOpenAlertEvent is handled only here.
        putIndex(new SimpleSubscriberInfo(StandardMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWorkBenchOpenAlert", ShowWorkBenchOpenAlertEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OARemindCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // UpdateEvent here is the imported access-control user-side event, not the type nested in
        // TaskTodoContentView.
        putIndex(new SimpleSubscriberInfo(MyNewKeyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateEvent", UpdateEvent.class, ThreadMode.MAIN),
        }));

        // Names are compared character for character, so onCardCollectiontEvent must stay spelled
        // exactly as declared. ScanSmartCardEvent reaches four subscribers: this activity, the two
        // landscape code activities and the smart-card launchpad view.
        putIndex(new SimpleSubscriberInfo(SmartCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCardCollectiontEvent", CardCollectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TopKeyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeEvent", ChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InfoFlowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ImageChooserGridActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckImageEvent", CheckImageEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, all on the main thread. Two of them are overloads of onEvent, for
        // FinishClubEvent and RefreshClubEvent. FinishClubEvent also reaches ClubSettingActivity
        // and MyClubActivity.
        putIndex(new SimpleSubscriberInfo(ClubDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OrderRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordUpdateEvent", RecordUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingsAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // Same pair of onEvent handlers as SearchClubActivity, with POSTING delivery.
        putIndex(new SimpleSubscriberInfo(MemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // RefreshClubEvent runs here on the posting thread, while ClubDetailActivity, ClubFragment
        // and MyClubActivity take it on the main thread. UpdateClubParamsEvent is POSTING both
        // here and in MyClubActivity.
        putIndex(new SimpleSubscriberInfo(AllClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ParkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
        }));

        // The scanner activity listens for EnterpriseAuthFinishEvent alongside its barcode result
        // event.
        putIndex(new SimpleSubscriberInfo(CaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckBarcodeResultEvent", CheckBarcodeResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // GetBrandEvent is shared with AddVehicleActivity and ApplyCardActivity.
        // AttestationStatusEvent is shared with VehicleManagerActivity.
        putIndex(new SimpleSubscriberInfo(VehicleInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttestationStatus", AttestationStatusEvent.class, ThreadMode.MAIN),
        }));

        // Mixes MAIN handlers with two POSTING ones, getRefreshFlowCaseEvent and
        // updateSupervisorEvent. FlowCaseDetailActivity lists those two with the same names and
        // modes.
        putIndex(new SimpleSubscriberInfo(FlowCaseSimpleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishFlowCaseEvent", FinishFlowCaseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
        }));

        // AppVersionCheckerEvent has no import, so it resolves to a class in this file's own
        // package; SettingsFragment handles it as well. The EmptyIndexEvent type is nested in
        // StandardMainFragment.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdsCompletedEvent", AdsCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEmptyIndexEvent", StandardMainFragment.EmptyIndexEvent.class, ThreadMode.MAIN),
        }));

        // ApprovalUnReadCountChangeEvent also reaches MyApprovalTaskFragment with the same handler
        // name.
        putIndex(new SimpleSubscriberInfo(ApprovalMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // One subscriber can mix modes. The two report handlers run on the main thread, while
        // getWorkReportListDataEvent runs on the posting thread, matching
        // WorkReportReciverListFragment's handler of the same name.
        putIndex(new SimpleSubscriberInfo(WorkReportReporterListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkReportWriteReportEvent", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // ChoosenStaffData, a workflow model, is the event here, delivered with POSTING.
        putIndex(new SimpleSubscriberInfo(NextSectionHandllerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChoosenStaffData.class),
        }));

        // Written fully qualified because another OrderConfirmActivity, from the VIP parking
        // package, is imported. The two are different Class keys, so both entries stay in the map.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NumberInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        // Lists only the sync-complete handler, which the two PC step activities also declare.
        putIndex(new SimpleSubscriberInfo(FileUploadBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
        }));

        // GoOutPunchLogDTO, a REST model, is the event here and in PunchOutFragment, on the main
        // thread in both.
        putIndex(new SimpleSubscriberInfo(PunchOutDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AddVehicleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // OAAssociatesTagStatus has only this subscriber, with POSTING delivery.
        putIndex(new SimpleSubscriberInfo(OAAssociatesTagManageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesTagStatus", OAAssociatesTagStatus.class),
        }));

        // Four parking handlers on the main thread. RefreshVehicleEvent is also handled by
        // ParkActivity under the same name.
        putIndex(new SimpleSubscriberInfo(ParkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeParkingLotEvent", ChangeParkingLotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangePlateNumberEvent", ChangePlateNumberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCarVerificationEvent", CarVerificationEvent.class, ThreadMode.MAIN),
        }));

        // Same GoOutPunchLogDTO handler as PunchOutDetailActivity, plus a POSTING handler for
        // DeleteImageEvent, which the other subscribers take on the main thread.
        putIndex(new SimpleSubscriberInfo(PunchOutFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getDeleteImageEvent", DeleteImageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MediaInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // MeetingRecordDetailInfoDTO and MinutesDeleteEvent are both handled with POSTING here, in
        // OAMeetingDetailActivity and in OAMinutesDetailActivity.
        putIndex(new SimpleSubscriberInfo(OAMeetingMinutesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesDeleteEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OAAssocaitesEditDynamicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // A JS-bridge API object, not a screen, subscribes here. PermissionGrantedEvent also goes
        // to LocationApi and ScanApi, so a single grant notifies every registered one of the
        // three.
        putIndex(new SimpleSubscriberInfo(ImageApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountBlockListItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EnterpriseSettledBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProgressCallBackEvent", ProgressCallBackEvent.class, ThreadMode.MAIN),
        }));

        // ClubFragment takes RefreshClubEvent on the main thread, unlike AllClubFragment.
        putIndex(new SimpleSubscriberInfo(ClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ApprovalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StandardCommunityLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SmartCardBarCodeLandscapeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EnterpriseAuthByEmailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // WorkflowEvent is handled only here. The other two handlers match
        // FlowCaseSimpleDetailActivity's POSTING pair.
        putIndex(new SimpleSubscriberInfo(FlowCaseDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkflowEvent", WorkflowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(EvaluateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportWriteReportEvent also goes to WorkReportReporterListFragment, which names its
        // handler onWorkReportWriteReportEvent rather than onWorkReportWriteReport.
        putIndex(new SimpleSubscriberInfo(WorkReportDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportWriteReport", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SubCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountForRuiAnFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // ActiveResultEvent is listed by six entries: this one, AclinkActiveActivity1, both
        // QR-next activities and both list activities.
        putIndex(new SimpleSubscriberInfo(AclinkMsgActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActiveResultEvent", ActiveResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiConfigEvent", WifiConfig.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BulletinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // EnterpriseNoticeUpateReadEvent reaches only this activity, through getUpdateReadEvent
        // with POSTING.
        putIndex(new SimpleSubscriberInfo(EnterpriseNoticeMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getUpdateReadEvent", EnterpriseNoticeUpateReadEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AclinkActiveQrNextActivity1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActiveResultEvent", ActiveResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyApprovalTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PostWebDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ApplyCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // Console takes four group-chat events on the main thread, and none of these types appears
        // in another entry.
        putIndex(new SimpleSubscriberInfo(Console.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGroupChatDissolvedEvent", GroupChatDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateConversationSettingEvent", UpdateConversationSettingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JoinOrganizationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VehicleManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttestationStatus", AttestationStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchCategoryListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PcDownloadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // The month and day punch-status events are each handled only here.
        putIndex(new SimpleSubscriberInfo(PunchLogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPunchMonthStatusEvent", PunchMonthStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPunchDayStatusEvent", PunchDayStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SmartCardQrCodeLandscapeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        // Also subscribes to String with POSTING, like OAMyMeetingFragment. Any String posted to
        // the bus reaches both handlers named strEvent.
        putIndex(new SimpleSubscriberInfo(OAMeetingRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("strEvent", String.class),
        }));

        putIndex(new SimpleSubscriberInfo(AclinkActiveActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. The Choose, ChooseBuilding and ChooseAlidType events appear
        // only here, while Address and ActiveResultEvent are shared with other entries.
        putIndex(new SimpleSubscriberInfo(AclinkActiveActivity1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseEvent", ChooseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseBuildingEvent", ChooseBuildingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseAlidTypeEvent", ChooseAlidTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActiveResultEvent", ActiveResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OAMeetingContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OARemindCategoryManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ClubSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
        }));

        // Three overloads of onEvent, told apart by parameter type. LogonEvent reaches this
        // fragment through that generic name rather than onLogonEvent.
        putIndex(new SimpleSubscriberInfo(ClubTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateLoadingStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OAAssociatesMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesMomentEvent", OAAssociatesMomentEvent.class),
            new SubscriberMethodInfo("getOAAssociateToDetailEvent", OAAssociateToDetailEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CardRenewalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AclinkListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActiveResultEvent", ActiveResultEvent.class, ThreadMode.MAIN),
        }));

        // Four POSTING handlers spanning reservation and minutes events. MeetingStatusEvent is
        // shared only with OAMyMeetingFragment.
        putIndex(new SimpleSubscriberInfo(OAMeetingDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesDeleteEvent.class),
            new SubscriberMethodInfo("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        // A REST response class, ListPunchStatusMembersResponse, is the event, delivered on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(PunchStatusMemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getListPunchStatusMembersResponse", ListPunchStatusMembersResponse.class),
        }));

        putIndex(new SimpleSubscriberInfo(WorkReportMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUnReadCountChangedEvent", WorkReportUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AddAddressByTypeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddAddressSucEvent", AddAddressSucEvent.class, ThreadMode.MAIN),
        }));

        // This is the only MAIN-mode handler of GetUserBadgeCounterEvent in the index.
        putIndex(new SimpleSubscriberInfo(BaseNavigatorView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class, ThreadMode.MAIN),
        }));

        // OAContactsSearchActivity handles OAWaterMarkText and OAContactAdminEvent under the same
        // names, listed there in the opposite order. That order does not change delivery, since
        // each handler takes a different event type.
        putIndex(new SimpleSubscriberInfo(OAContactsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAContactAdminEvent", OAContactAdminEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWaterMarkText", OAWaterMarkText.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getOAContactNotifyDataSetChangedEvent", OAContactNotifyDataSetChangedEvent.class, ThreadMode.MAIN),
        }));

        // BluetoothApi takes PermissionCallbackEvent, a different type from the
        // PermissionGrantedEvent that the other JS-bridge APIs listen to.
        putIndex(new SimpleSubscriberInfo(BluetoothApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionCallbackEvent", PermissionCallbackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PostShotsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AclinkListActivity1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActiveResultEvent", ActiveResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SingleLineInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        // Four main-thread handlers. UpdateUserConfigEvent is shared with SmartCardActivity, and
        // ScanSmartCardEvent with the smart-card activities.
        putIndex(new SimpleSubscriberInfo(VankeSmartCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LocationApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BroadcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
        }));

        // Ten main-thread handlers, one per event type. CloseActivityEvent, HideActivityBtnEvent
        // and the activity DTO events are listed only here.
        putIndex(new SimpleSubscriberInfo(ActivityDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityModify", ActivityModifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdatePostDTOEvent", UpdatePostDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // ShareEvent reaches this activity, PostWebDetailActivity and ActivityDetailActivity.
        // PollSucEvent is handled only here, through onEvent.
        putIndex(new SimpleSubscriberInfo(PostDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PollSucEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AclinkActiveQrNextActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActiveResultEvent", ActiveResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WorkReportWriteReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BulletinHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // Besides the shared launchpad refresh handler, this entry listens for BannerEvent, which
        // no other entry lists.
        putIndex(new SimpleSubscriberInfo(LaunchPadForGangWanOneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfigBannerThemeColor", BannerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OAContactsSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getWaterMarkText", OAWaterMarkText.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getOAContactAdminEvent", OAContactAdminEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ScanApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // The event type is nested in the debug fragment itself.
        putIndex(new SimpleSubscriberInfo(PushAndMessageDebugFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageLogUpdateEvent", PushAndMessageDebugFragment.MessageLogUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityConfirmSignUpActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyAddressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportUpdateUnReadCountEvent is handled only here. The list-data handler matches the
        // reporter list fragment's.
        putIndex(new SimpleSubscriberInfo(WorkReportReciverListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUpdateUnReadCountEvent", WorkReportUpdateUnReadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // Fully qualified for the same reason as the resource-reservation OrderConfirmActivity
        // entry: a VIP parking class with the same simple name is imported.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OAMinutesDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesDeleteEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CommunityLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // DrawerLayoutChildViewClickEvent is handled only here.
        putIndex(new SimpleSubscriberInfo(LaunchPadForWanZhiHuiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDrawLayoutChildViewClick", DrawerLayoutChildViewClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AuthEmailSendedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountForWanZhiHuiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OAMeetingAttendStatusEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingAttendStatusEvent", MeetingAttendStatusEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AppGuidanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // PermissionEvent here is a different type from the PermissionGrantedEvent and
        // PermissionCallbackEvent used by the JS APIs.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // Mixes modes for the club events: FinishClubEvent and RefreshClubEvent on the main
        // thread, UpdateClubParamsEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(MyClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        // The longest list in this index: eleven main-thread handlers for page start and finish,
        // progress, title, errors, JS callbacks, file chooser results, history, blocked network
        // and OAuth redirect events. Each of these types is listed only here.
        putIndex(new SimpleSubscriberInfo(WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWebviewConfigTitleEvent", WebViewH5ConfigTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVisitedHistoryUpdate", VisitedHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProgressChanged", ProgressChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkBlocked", NetworkBlockedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedTitle", ReceivedTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOauthRedirectCancelEvent", OauthRedirectCancelEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OAEnterpriseNoticeContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(VIPReserveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVIPOrderEvent", RefreshVIPOrderEvent.class, ThreadMode.MAIN),
        }));

        // The last entry. AuthChangedEvent is handled here as onAuthStatusChangedEvent and in
        // DataInitialFragment as onLogonByTokenSuccess.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any earlier value for the same class, so a second entry for one
     * subscriber class would silently drop the first; keep all of a class's handlers in a single
     * entry. This method is private and called only from the static initializer, so the map is not
     * written after class initialization.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Answers the bus's per-class query with an exact-key lookup. For a class with no entry it
     * returns null, and EventBus then discovers that class's handlers by reflection before moving
     * on to its superclass.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the result of the lookup, null included, so the check adds no
        // behavior.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
