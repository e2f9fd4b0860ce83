/*
 * Shows one club (a group) by id: a header with its logo, name, description, member and broadcast
 * counts and a join button, above a paged list of the posts in the group's forum. onCreate sends
 * the group request, and its reply sets mGroupDTO, the club type and mRole, then starts the
 * service-type, topic and broadcast requests. Every reply comes back to onRestComplete or
 * onRestError, and the integer id set on each request picks the branch. Rows come from a cursor
 * loader over the post cache, filtered by the topic request's api key, and reload when
 * ChangeNotifier reports that cache changed. Event-bus events, the options menu, dialogs and the
 * floating button send the join, leave and cancel requests or open other screens.
 */
package com.taltevo.android.group;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.ListForumServiceTypesRequest;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.rest.group.CancelGroupRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.forum.ForumServiceType;
import com.taltevo.rest.forum.ForumServiceTypeDTO;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListForumServiceTypesResponse;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.CancelGroupRequestCommand;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.DescriptionType;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.visibility.VisibilityScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own loader callback, scroll listener, item click listener, cache-change
 * listener and REST callback, so one instance handles all of them. Ids used here: 102 get group,
 * 103 broadcasts, 104 leave, 105 cancel application, 107 join, 119 topic page, 120 forum service
 * types.
 */
public class ClubDetailActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ChangeNotifier.ContentListener, RestCallback {
    private static final String TAG = ClubDetailActivity.class.getSimpleName();

    private UiSceneView uiSceneView;
    private FrameLayout mContainer;
    private FrameLayout mContent;
    private ListView mListView;
    private PostAdapter mAdapter;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImg;
    private TextView mEmtyTv;
    private PlayVoice mPlayVoice;
    private PostHandler handler;
    private FloatingActionMenu mFloatingActionsMenu;
    private ChangeNotifier mObserver;


    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    /**
     * Paging cursor for the topic list. Null asks for the first page; after each page it takes the
     * request's next anchor. Every path that restarts the list sets it back to null.
     */
    private Long mPageAnchor = null;
    /**
     * Whether the server reported more topic pages. It is copied from the last topic reply, and
     * the footer state (TheEnd or Idle) is what actually stops or allows further paging.
     */
    private boolean mHasNext = true;
    private LoadingFooter mLoadingFooter;
    /**
     * True from a finger-driven scroll until the list goes idle. onScroll only closes the floating
     * menu and pages while it is true, and clears it when a load starts, so one drag starts at
     * most one page request.
     */
    private boolean mIsUserOperation;
    private View mHeaderView;
    private NetworkImageView mImgLogo;
    private TextView mTvName;
    private TextView mTvDesc;
    private View mTvDescUrl;
    private View mTvCall;
    private View mLayoutDesc;
    private Toolbar mToolbar;
    private Toolbar mSuspendToolbar;
    /**
     * Role on this club, set only by handlerRole: 0 none, 1 ordinary member, 2 admin, 3 creator.
     * It picks which options menu items and which bottom dialog rows appear.
     */
    private int mRole = 0;//普通用户1，管理员2，创建者3

    private LinearLayout mLayoutMember;
    private TextView mTvMember;
    private TextView mTvPostCount;
    private TextView mTvBroadcast;
    private LinearLayout mLayoutBroadcast;
    private TextView mTvJoin;
    private View mPostLine;

    /**
     * Whether the current user may post here. The floating menu shows only when this is true and
     * forumServiceTypeDTOs is not empty.
     */
    private boolean isShowFloatingMenu;
    /**
     * Post kinds this club's forum offers, filled by reply 120. One entry gives a single direct
     * button; more entries give a menu of buttons.
     */
    private List<ForumServiceTypeDTO> forumServiceTypeDTOs;

    /**
     * Club type, NORMAL until the group reply replaces it. FinishClubEvent and RefreshClubEvent
     * are handled only when their type equals this one, and it also picks the forum module type
     * and joined counter in ClubHelper.
     */
    private ClubType type = ClubType.NORMAL;

    /**
     * Group id read from the "group_id" extra. It is used for the group, join, broadcast, member
     * and cancel requests.
     */
    private Long mGroupId;
    private View mToolDivider;

    /**
     * Null until reply 102 arrives. The click listeners, listTopic, generateApiKey and the dialogs
     * read it without a null check, so they depend on that reply having come first.
     */
    private GroupDTO mGroupDTO;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event){
        // Refetches only the broadcast count after a new broadcast. Page size 1 with no anchor is
        // enough because reply 103 reads only the count.
        listBroadcasts(mGroupId,BroadcastOwnerType.GROUP.getCode(),null,1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Restarts the list from the first page. The footer must be Idle first because loadData
        // does nothing in any other footer state. The adapter is set again because emptyCheck
        // detaches it when the list was empty.
        ListViewUtils.smoothScrollListViewToTop(mListView);

        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }
        mPageAnchor = null;
        mHasNext = true;
        if (mListView != null && mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Closes only if the event's club type matches this page. This activity posts the event
        // itself after a leave or a cancelled application, which closes this page and any other
        // open detail page of the same type.
        if (event != null && event.getType() == this.type) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        // Resets paging and the footer, then reloads the group. Posts reload from the group reply,
        // not directly here. This page also posts this event after join, leave and cancel, so it
        // refreshes itself.
        if (event != null && event.getType() == this.type){
            if (!isFinishing()){
                mPageAnchor = null;
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                getGroup(mGroupId);
            }
        }
    }

    /**
     * Starts the detail page for a group. The id travels as a Serializable Long under "group_id",
     * which onCreate reads back with the same key.
     */
    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);

        initView();

        // The id is read after initView. No view setup needs it, but the retry listener installed
        // there reads mGroupId only later, when it runs.
        mGroupId = (Long) getIntent().getSerializableExtra("group_id");

        getGroup(mGroupId);
    }

    /**
     * Maps the group to a role, checking creator, then admin, then member. A user who counts as
     * both creator and admin therefore gets 3. A null group gives 0.
     */
    private void handlerRole(GroupDTO groupDTO) {
        if (groupDTO == null) {
            mRole = 0;
            return;
        }
        if (ClubHelper.isCreator(groupDTO)) {
            mRole = 3;
        } else if (ClubHelper.isAdmin(groupDTO)) {
            mRole = 2;
        } else if (ClubHelper.isUser(groupDTO)) {
            mRole = 1;
        } else {
            mRole = 0;
        }
    }

    /**
     * Two toolbars share the top: the plain one is the action bar at first, and the suspended one
     * stays hidden until onScroll swaps them as the header scrolls away. Titles start empty so
     * nothing shows over the header.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.tool_bar);
        mToolbar.setTitle("");
        mSuspendToolbar = findViewById(R.id.suspend_tool_bar);
        mSuspendToolbar.setTitle("");
        mSuspendToolbar.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.bg_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initView(){
        initToolbar();
        mToolDivider = findViewById(R.id.tool_divider);
        mContainer = findViewById(R.id.container);
        mContent = findViewById(R.id.content);
        // The scene view shows loading, success and failure states over the content. Retry resets
        // the anchor and refetches the group, since everything else follows from that reply.
        uiSceneView = new UiSceneView(this, mContent);
        mContainer.addView(uiSceneView.getView());
        uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        uiSceneView.setOnRetryListener(new UiSceneView.OnUiSceneRetryListener() {
            @Override
            public void onUiSceneRetry() {
                mPageAnchor = null;
                getGroup(mGroupId);
            }
        });
        mFloatingActionsMenu = findViewById(R.id.floating_actions_menu);
        mFloatingActionsMenu.setClosedOnTouchOutside(true);

        mListView = findViewById(R.id.list_shots);
        mEmptyView = findViewById(R.id.layout_empty);
        mEmptyImg = findViewById(R.id.img_empty_post);
        mEmtyTv = findViewById(R.id.tv_hint);
        // The header is inflated without a parent and added to the list below. The header fields
        // bound here are filled in the group reply.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_club_detail_list_header,null);
        mImgLogo = mHeaderView.findViewById(R.id.img_logo);
        mImgLogo.setConfig(new NetworkImageView.Config(1));
        mTvName = mHeaderView.findViewById(R.id.tv_name);
        mTvDesc = mHeaderView.findViewById(R.id.tv_desc);
        mTvDescUrl = mHeaderView.findViewById(R.id.tv_desc_url);
        mTvCall = mHeaderView.findViewById(R.id.tv_call);
        mLayoutDesc = mHeaderView.findViewById(R.id.layout_desc);
        mTvJoin = mHeaderView.findViewById(R.id.tv_join);
        mLayoutMember = mHeaderView.findViewById(R.id.layout_member);
        mTvMember = mHeaderView.findViewById(R.id.tv_member);
        mPostLine = mHeaderView.findViewById(R.id.post_line);
        mTvPostCount = mHeaderView.findViewById(R.id.tv_post_count);
        mTvBroadcast = mHeaderView.findViewById(R.id.tv_broadcast);
        mLayoutBroadcast = mHeaderView.findViewById(R.id.layout_broadcast);
        // prepare must run before the adapter is built because the adapter is handed the
        // PostHandler it creates.
        prepare();
        mAdapter = new PostAdapter(this,handler,mListView);
        mLoadingFooter = new LoadingFooter(this);
        mListView.addFooterView(mLoadingFooter.getView());
        // Every change in the adapter's data runs emptyCheck, which toggles the empty view and the
        // list height.
        mAdapter.registerDataSetObserver(mDataSetObserver);

        mAdapter.noTargetDisplay(true);
        mAdapter.noDelete(false);

        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        // Row clicks go to onItemClick and scrolling to onScroll, which drives both the toolbar
        // swap and paging.
        mListView.setOnItemClickListener(this);

        mListView.setOnScrollListener(this);
        // The footer starts Idle, with no anchor and more pages assumed. loadData will not run
        // until the group reply calls it.
        mLoadingFooter.setState(LoadingFooter.State.Idle);

        mPageAnchor = null;
        mHasNext = true;

        // All header clicks share one listener that branches on the view id and first requires the
        // AUTH access check.
        mTvJoin.setOnClickListener(mMildClickListener);
        mTvDescUrl.setOnClickListener(mMildClickListener);
        mTvCall.setOnClickListener(mMildClickListener);

        mListView.addHeaderView(mHeaderView);

        mLayoutMember.setOnClickListener(mMildClickListener);
        mLayoutBroadcast.setOnClickListener(mMildClickListener);
    }

    /**
     * Loader id 0 is the same id used in onContentDirty. The notifier calls onContentDirty when
     * the post cache changes. It is called only from the group reply when content is visible to
     * the user.
     */
    private void initData() {
        getLoaderManager().initLoader(0, null, this);
        mObserver = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();
    }

    private void prepare() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        // Lets the post adapter send requests and show progress through this activity. It keeps
        // the listener for the next activity result so onActivityResult can hand the result back.
        // cancel, onComplete and onError do nothing; onError returns false.
        handler = new PostHandler(this) {

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent,
                                         int requestCode) {
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };

    }

    /**
     * Sends only one topic request at a time. While a request runs, onRestStateChanged keeps the
     * footer in Loading, and after the last page it is TheEnd, so both block this call.
     */
    private void loadData(){
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        listTopic();
    }

    /**
     * 初始化右下浮动按钮
     */
    private void initFloatingMenu() {
        // Hidden when the user may not post or no post types are known. It is called both from the
        // group reply and from reply 120, so whichever arrives last sees both values.
        if (!isShowFloatingMenu) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }
        if (CollectionUtils.isEmpty(forumServiceTypeDTOs)) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }
        mFloatingActionsMenu.setVisibility(View.VISIBLE);
        mFloatingActionsMenu.removeAllMenuButtons();
        // With one type, no child buttons are added and the main button carries that type's code,
        // so one tap opens that editor. With several, each child button carries its code and the
        // main button carries "menu", which only toggles the menu open or closed.
        if (forumServiceTypeDTOs.size() == 1) {
            mFloatingActionsMenu.setMenuButtonTag(forumServiceTypeDTOs.get(0).getServiceType());
        } else {
            FloatingActionButton floatingActionButton;
            for (ForumServiceTypeDTO dto : forumServiceTypeDTOs) {
                floatingActionButton = new FloatingActionButton(this);
                floatingActionButton.setTag(R.id.fab_tag, dto.getServiceType());
                initFloatingBtn(floatingActionButton, dto);

                mFloatingActionsMenu.addMenuButton(floatingActionButton);
                floatingActionButton.setOnClickListener(mFloatingListener);
            }
            mFloatingActionsMenu.setMenuButtonTag("menu");
        }
        mFloatingActionsMenu.setOnMenuButtonClickListener(mFloatingListener);
    }

    /**
     * Sets the icon and label for a known service type. An unknown code returns early, and the
     * button keeps no icon, label or theme colours.
     */
    private void initFloatingBtn(FloatingActionButton btn, ForumServiceTypeDTO dto) {
        if (dto == null || btn == null) {
            return;
        }
        ForumServiceType serviceType = ForumServiceType.fromCode(dto.getServiceType());
        if (serviceType == null) {
            return;
        }
        switch (serviceType) {
            case ACTIVITY:
                btn.setImageResource(R.drawable.ic_new_activity);
                btn.setLabelText(getString(R.string.menu_new_activity));
                break;
            case TOPIC:
                btn.setImageResource(R.drawable.ic_new_topic);
                btn.setLabelText(getString(R.string.menu_new_topic));
                break;
            case POLL:
                btn.setImageResource(R.drawable.ic_new_vote);
                btn.setLabelText(getString(R.string.menu_new_vote));
                break;
        }
        btn.setColorNormalResId(R.color.sdk_color_theme);
        btn.setColorPressedResId(R.color.sdk_color_theme_pressed);
    }

    /**
     * Reads the service type code from the tapped button's tag. "menu" toggles the menu. Each
     * known type opens its editor for the group's forum, using 0 when the group has no owning
     * forum id, and then closes the menu if it is open.
     */
    private MildClickListener mFloatingListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
                return;
            }
            String serviceType = (String) v.getTag(R.id.fab_tag);
            if ("menu".equals(serviceType)) {
                mFloatingActionsMenu.toggle(true);
                return;
            }
            ForumServiceType forumServiceType = ForumServiceType.fromCode(serviceType);
            if (forumServiceType == null) {
                return;
            }
            switch (forumServiceType) {
                case ACTIVITY:
                    AddActivityActivity.actionActivity(ClubDetailActivity.this, mGroupDTO.getOwningForumId() != null ? mGroupDTO.getOwningForumId().longValue() : 0, ClubHelper.getClubForumModuleType(type).getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                case TOPIC:
                    PostEditorActivity.actionActivity(ClubDetailActivity.this, PostCategory.GENERAL, mGroupDTO.getOwningForumId() != null ? mGroupDTO.getOwningForumId().longValue() : 0, 0L, ClubHelper.getClubForumModuleType(type).getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                case POLL:
                    PostEditorActivity.actionActivity(ClubDetailActivity.this, PostCategory.VOTE, mGroupDTO.getOwningForumId() != null ? mGroupDTO.getOwningForumId().longValue() : 0, 0L, ClubHelper.getClubForumModuleType(type).getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
            }
        }
    };

    /**
     * Asks which post kinds the club forum supports, using the namespace, the module type for the
     * current club type and category 0. It must run after the group reply has set the type.
     */
    private void listForumServiceTypesReq() {
        ListForumServiceTypesCommand cmd = new ListForumServiceTypesCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setModuleType(ClubHelper.getClubForumModuleType(this.type).getCode());
        cmd.setCategoryId(0l);

        ListForumServiceTypesRequest request = new ListForumServiceTypesRequest(this, cmd);
        request.setId(120);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Requests one topic page of the group's forum, starting at mPageAnchor, so it needs mGroupDTO
     * to be loaded. The reply arrives as id 119.
     */
    private void listTopic() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(mGroupDTO.getOwningForumId());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());

        ListTopicsRequest request = new ListTopicsRequest(this, cmd);
        request.setId(119);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as listTopic, from the same forum, scope, community and current
     * anchor, only to read its api key. The cursor loader uses that key to select the cached rows
     * that belong to this list.
     */
    private String generateApiKey() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(mGroupDTO.getOwningForumId());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());

        ListTopicsRequest request = new ListTopicsRequest(this, cmd);
        return request.getApiKey();
    }

    /**
     * Callers pass the group id and the GROUP owner type here. The reply arrives as id 103.
     */
    private void listBroadcasts(Long communityId, String type, Long anchor, Integer pageSize) {
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setOwnerId(communityId);
        cmd.setOwnerType(type);
        cmd.setPageAnchor(anchor);
        cmd.setPageSize(pageSize);

        ListBroadcastsRequest request = new ListBroadcastsRequest(ClubDetailActivity.this, cmd);
        request.setId(103);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Fetches the group. Its reply (id 102) drives the whole page, and its failure switches the
     * scene view to the failed state.
     */
    private void getGroup(Long groupId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);

        GetRequest request = new GetRequest(ClubDetailActivity.this, cmd);
        request.setId(102);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Rebuilt on each invalidateOptionsMenu, which the group reply and the toolbar swap both call.
     * "More" is always shown. Settings shows only for the creator (role 3) while the club is not
     * waiting for audit.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_club_setting, menu);
        MenuItem menuItemSetting = menu.findItem(R.id.menu_settings);
        MenuItem menuItemMore = menu.findItem(R.id.menu_more);
        menuItemMore.setVisible(true);
        //mRole普通用户1，管理员2，创建者3
        switch (mRole) {
            case 3:
                if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                    menuItemSetting.setVisible(false);
                } else {
                    menuItemSetting.setVisible(true);
                }
                break;
            case 2:
            case 1:
                menuItemSetting.setVisible(false);
                break;
            case 0:
            default:
                menuItemSetting.setVisible(false);
                break;
        }
        return true;
    }

    /**
     * Without AUTH access the tap is consumed and nothing opens. Settings receives the group as
     * JSON together with the club type code.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_settings) {
            ClubSettingActivity.actionActivity(this, GsonHelper.toJson(mGroupDTO), this.type.getCode());
            return true;
        }
        if (item.getItemId() == R.id.menu_more) {
            initBottomGridDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Shows progress and sends the leave request (id 104). Progress is hidden in the reply or in
     * the error handler. A null group sends nothing.
     */
    private void leave(GroupDTO groupDTO) {
        if (groupDTO == null) {
            return;
        }
        showProgress("操作中...");
        LeaveGroupCommand cmd = new LeaveGroupCommand();
        cmd.setGroupId(groupDTO.getId());
        LeaveRequest leaveRequest = new LeaveRequest(ClubDetailActivity.this, cmd,groupDTO);
        leaveRequest.setId(104);
        leaveRequest.setRestCallback(ClubDetailActivity.this);
        executeRequest(leaveRequest.call());
    }

    /**
     * Sends the cancel-application request (id 105). It shows no progress, and a success closes
     * and refreshes pages of this type.
     */
    private void cancelGroupRequest(Long groupId) {
        CancelGroupRequestCommand cmd = new CancelGroupRequestCommand();
        cmd.setGroupId(groupId);
        CancelGroupRequest cancelGroupRequest = new CancelGroupRequest(ClubDetailActivity.this, cmd);
        cancelGroupRequest.setId(105);
        cancelGroupRequest.setRestCallback(this);
        executeRequest(cancelGroupRequest.call());
    }

    //更多dialog
    private void initBottomGridDialog() {
        //退出
        Item exitGroup = new Item(2, R.drawable.selector_logo_quit, "退出");
        //举报
        Item report = new Item(3, R.drawable.selector_logo_report, "举报");
        //分享
        ShareHelper shareHelper = new ShareHelper();
        List<Item> shareItems = shareHelper.shareItems(false, false);

        List<Column> columnList = new ArrayList<>();
        Column share = new Column();
        share.setItems(shareItems);

        //1：普通用户，2：管理员， 3：创建者
        switch (mRole) {
            case 1:
            case 2:
                columnList.add(share);
                Column exit = new Column();
                List<Item> exitItem = new ArrayList<>();
                exitItem.add(exitGroup);
                exitItem.add(report);
                exit.setItems(exitItem);
                columnList.add(exit);
                break;
            case 3:
                columnList.add(share);
                break;
            case 0:
            default:
                columnList.add(share);
                Column oderColumn = new Column();
                List<Item> oderItem = new ArrayList<>();
                oderItem.add(report);
                oderColumn.setItems(oderItem);
                columnList.add(oderColumn);
                break;
        }


        BottomGridDialog bottomGridDialog = new BottomGridDialog(this, columnList, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int id) {
                // Id -100 does nothing. Id 1 opens a QR code preview carrying the group id,
                // private flag and the current user as inviter. Id 2 confirms and then leaves. Id
                // 3 reports the group. Any other id is passed to ShareHelper as a share channel.
                switch (id) {
                    case -100:
                        break;
                    case 1:
                        GroupDTO group = mGroupDTO;
                        if (group == null){
                            return;
                        }
                        GroupDetailActionData groupDetailActionData = new GroupDetailActionData();
                        groupDetailActionData.setGroupId(group.getId());
                        groupDetailActionData.setPrivateFlag(group.getPrivateFlag());
                        groupDetailActionData.setInviterId(LocalPreferences.getUid(ClubDetailActivity.this));
                        QRCodePreviewActivity.action(ClubDetailActivity.this, group.getName(), group.getAvatarUrl(), "",
                            null, ActionType.GROUP_DETAILS.getCode(), groupDetailActionData.toString());
                        break;
                    case 2:
                        AlertDialog dialog = new AlertDialog.Builder(ClubDetailActivity.this)
                                .setTitle(R.string.dialog_title_hint)
                                .setMessage("确定退出？")
                                .setNegativeButton(R.string.dialog_cancel_button_text, null)
                                .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        leave(mGroupDTO);
                                    }

                                })
                                .create();
                        dialog.show();
                        break;
                    case 3:
                        ReportActivity.actionActivity(ClubDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_FORUM, mGroupDTO.getId().longValue());
                        break;
                    default:
                        // The share text is the description, with tags stripped when it is rich
                        // text. The link is the group share url with the configured realm
                        // appended.
                        shareHelper.share(ClubDetailActivity.this, id, mGroupDTO.getId().intValue(), null, mGroupDTO.getName(),DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.RICH_TEXT ? StringUtils.stripTags(mGroupDTO.getDescription()) : mGroupDTO.getDescription(), mGroupDTO.getShareUrl()+ TaltevoApp.getBaseConfig().getRealm(), mGroupDTO.getAvatarUrl(), true);
                        break;
                }
            }
        });
        bottomGridDialog.show();
    }

    /**
     * Offers one item, "cancel application". After a confirm dialog it sends the cancel request
     * for mGroupId.
     */
    private void initBottomListDialog() {
        ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
        bottomDialogItems.add(new BottomDialogItem(1, "取消申请", 1));
        new BottomDialog(this, bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 1) {
                    AlertDialog dialog = new AlertDialog.Builder(ClubDetailActivity.this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage("确定取消申请？")
                            .setNegativeButton(R.string.dialog_cancel_button_text, null)
                            .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelGroupRequest(mGroupId);
                                }

                            })
                            .create();
                    dialog.show();
                }
            }
        }).show();
    }

    /**
     * Every branch returns false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 119:
                // Stores the next anchor and sets the footer to TheEnd when no page follows,
                // otherwise Idle. An empty page clears the cursor and runs emptyCheck directly, so
                // the empty view appears even without a cursor change.
                ListTopicsRequest listRequest = (ListTopicsRequest) request;
                mHasNext = listRequest.isHasNext();
                mPageAnchor = listRequest.getNextAnchor();
                if (!mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                if (listRequest.isEmpty()) {
                    mAdapter.changeCursor(null);
                    emptyCheck();
                }
                return false;
            case 120:
                if (response == null) {
                    return false;
                }
                // A reply without a response body is ignored. Otherwise the post types are stored
                // and the floating menu is rebuilt with them.
                ListForumServiceTypesRestResponse typesRestResponse = (ListForumServiceTypesRestResponse) response;
                ListForumServiceTypesResponse forumResponse = typesRestResponse.getResponse();
                if (forumResponse != null) {
                    forumServiceTypeDTOs = forumResponse.getDtos();
                    initFloatingMenu();
                }
                return false;
            case 102:
                GetRestResponse getRestResponse = (GetRestResponse) response;
                // The type is set before handlerRole and listForumServiceTypesReq run, because
                // both the role-based menu and the service-type request depend on it.
                uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                mGroupDTO = getRestResponse.getResponse();
                this.type = ClubType.fromCode(mGroupDTO.getClubType());
                handlerRole(mGroupDTO);
                invalidateOptionsMenu();

               this.listForumServiceTypesReq();

                RequestManager.applyPortrait(mImgLogo,mGroupDTO.getAvatarUrl());
                if (!TextUtils.isEmpty(mGroupDTO.getName())) {
                    mTvName.setText(Html.fromHtml(mGroupDTO.getName()));
                }
                // Rich text descriptions show only a link row that opens the description url.
                // Plain text shows the text, and its row is hidden when the text is empty.
                if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.RICH_TEXT) {
                    mTvDescUrl.setVisibility(View.VISIBLE);
                    mLayoutDesc.setVisibility(View.GONE);
                } else {
                    mTvDescUrl.setVisibility(View.GONE);
                    mLayoutDesc.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mGroupDTO.getDescription())) {
                        mTvDesc.setText(Html.fromHtml(mGroupDTO.getDescription()));
                    } else {
                        mLayoutDesc.setVisibility(View.GONE);
                    }
                }
                mTvCall.setVisibility(TextUtils.isEmpty(mGroupDTO.getPhoneNumber()) ? View.GONE : View.VISIBLE);
                // A null member count shows "0".
                mTvMember.setText(mGroupDTO.getMemberCount() == null ? "0" : mGroupDTO.getMemberCount() + "");
                mTvPostCount.setText(ClubHelper.getPostListTitle(this.type));

                // Posts load when the user has joined or the club is public to visitors, except
                // for a creator whose club still awaits audit. Only this branch starts the loader
                // and the first page.
                if ((ClubHelper.isJoined(mGroupDTO) || ClubHelper.isPublicTourist(mGroupDTO))
                        && !(ClubHelper.isCreator(mGroupDTO) && ClubHelper.isWaitForAudit(mGroupDTO))) {
                    mEmptyImg.setImageResource(R.drawable.uikit_blankpage_empty_icon);
                    mEmtyTv.setText("这里还没有内容");
                    initData();
                    loadData();
                } else {
                    //only show empty view
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                        findViewById(R.id.tv_waiting_for_approving).setVisibility(View.VISIBLE);
                        mTvJoin.setVisibility(View.GONE);
                        mLayoutMember.setClickable(false);
                        mLayoutBroadcast.setClickable(false);
                        mTvPostCount.setVisibility(View.GONE);
                        mPostLine.setVisibility(View.GONE);
                    } else {
                        mLayoutMember.setClickable(false);
                        mLayoutBroadcast.setClickable(false);
                        mTvPostCount.setVisibility(View.GONE);
                        mPostLine.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyImg.setImageResource(R.drawable.uikit_blankpage_only_inside_icon);
                        mEmtyTv.setText("内容仅对已加入成员开放");
                        // Runs once, before the next draw, to shrink the list to the header's
                        // height so the empty view below it becomes visible. The listener removes
                        // itself first so later draws do not run it again.
                        mHeaderView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                mHeaderView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int headerHeight = mHeaderView.getHeight();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                                params.height = headerHeight;
                                mListView.setLayoutParams(params);
                                return true;
                            }
                        });
                    }
                }

                // The broadcast count is refreshed for every group reply, whatever the user's
                // membership.
                this.listBroadcasts(mGroupId,BroadcastOwnerType.GROUP.getCode(),null,1);

                // A joined user sees a disabled "joined" button. Admins and creators may post
                // unless the club awaits audit. Ordinary members may post only if their club type
                // allows it. Non-members get an enabled join button, no floating menu and rows
                // that cannot be clicked.
                if (ClubHelper.isJoined(mGroupDTO)) {
                    mTvJoin.setBackgroundResource(R.drawable.shape_rounded_rectangle_transparent_with_stroke);
                    mTvJoin.setTextColor(getResources().getColor(R.color.sdk_color_007));
                    mTvJoin.setText("√  已加入");
                    mTvJoin.setEnabled(false);
                    ELog.d(TAG,"是否加入为管理员或创建者："+(ClubHelper.isAdmin(mGroupDTO) || ClubHelper.isCreator(mGroupDTO)));
                    if (ClubHelper.isAdmin(mGroupDTO) || ClubHelper.isCreator(mGroupDTO)) {
                        if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                            isShowFloatingMenu = false;
                            initFloatingMenu();
                            mLayoutMember.setClickable(false);
                            mLayoutBroadcast.setClickable(false);
                            mPostLine.setVisibility(View.GONE);
                            mTvPostCount.setVisibility(View.GONE);
                        } else {
                            isShowFloatingMenu = true;
                            initFloatingMenu();
                            mLayoutMember.setClickable(true);
                            mLayoutBroadcast.setClickable(true);
                            mPostLine.setVisibility(View.VISIBLE);
                            mTvPostCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLayoutMember.setClickable(true);
                        mLayoutBroadcast.setClickable(true);
                        mPostLine.setVisibility(View.VISIBLE);
                        mTvPostCount.setVisibility(View.VISIBLE);
                        ELog.d(TAG,"是否能发帖："+ClubHelper.getMemberPostFlag(this.type));
                        isShowFloatingMenu = ClubHelper.getMemberPostFlag(this.type);
                        initFloatingMenu();
                    }
                } else {
                    mTvJoin.setBackgroundResource(R.drawable.sdk_selector_circle_theme);
                    mTvJoin.setTextColor(getResources().getColor(R.color.text_color));
                    mTvJoin.setText("+  加入");
                    mTvJoin.setEnabled(true);
                    isShowFloatingMenu = false;
                    initFloatingMenu();
                    mLayoutMember.setClickable(false);
                    mLayoutBroadcast.setClickable(false);
                }
                return false;
            case 107:
                hideProgress();
                // Marks the user active locally without refetching, then the RefreshClubEvent
                // reloads the group. The per-type joined count goes up by one. When it was 0 or
                // less beforehand the page also closes: a count of 0 becomes 1 and the page
                // finishes, while 2 becomes 3 and the page stays.
                mGroupDTO.setMemberStatus(GroupMemberStatus.ACTIVE.getCode());
                isShowFloatingMenu = ClubHelper.getMemberPostFlag(this.type);
                initFloatingMenu();
                ToastManager.show(ClubDetailActivity.this, "加入成功");
                mTvJoin.setText(R.string.subscribed);
                mTvJoin.setEnabled(false);
                EventBus.getDefault().post(new RefreshClubEvent(type));
                if (ClubHelper.getJoinedCount(type) <= 0) {
                    ClubHelper.setJoinedCount(type,ClubHelper.getJoinedCount(type) + 1);
                    finish();
                } else {
                    ClubHelper.setJoinedCount(type,ClubHelper.getJoinedCount(type) + 1);
                }
                break;
            case 104:
                hideProgress();
                // Lowers the per-type joined count by one. Finish then closes this page (its own
                // subscriber receives the event), and refresh reloads pages of the same type.
                ClubHelper.setJoinedCount(this.type,ClubHelper.getJoinedCount(this.type) - 1);
                EventBus.getDefault().post(new FinishClubEvent(this.type));
                EventBus.getDefault().post(new RefreshClubEvent(this.type));
                break;
            case 105:
                EventBus.getDefault().post(new FinishClubEvent(this.type));
                EventBus.getDefault().post(new RefreshClubEvent(this.type));
                break;
            case 103:
                // Shows the broadcast count, or "0" when it is null.
                ListBroadcastsResponse listBroadcastsResponse = ((ListBroadcastsRestResponse) response).getResponse();
                mTvBroadcast.setText(listBroadcastsResponse.getCount() == null ? "0" : listBroadcastsResponse.getCount() + "");
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        // Only the join and leave requests show progress, so only their failures hide it. A failed
        // topic page puts the footer in Error, so loadData refuses until something sets it back to
        // Idle. A failed group request shows the failed scene with retry.
        if (request.getId() == 107 || request.getId() == 104) {
            hideProgress();
        }
        if (request.getId() == 119) {
            mLoadingFooter.setState(LoadingFooter.State.Error);
        }
        if (request.getId() == 102) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the topic request drives the footer: Loading while it runs and Idle when it quits
        // or finishes. This is what keeps loadData from stacking requests.
        if (request.getId() == 119) {
            switch (state) {
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
            }
        }
    }

    /**
     * Progress is shown before the join request (id 107) is sent. The reply or the error handler
     * hides it.
     */
    private void requestToJoin(Long groupId, String requestText) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setRequestText(requestText);

        RequestToJoinRequest request = new RequestToJoinRequest(ClubDetailActivity.this, cmd);
        request.setId(107);
        showProgress();
        request.setRestCallback(ClubDetailActivity.this);
        executeRequest(request.call());
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
                return;
            }
            // Clubs that need verification open a separate join-request screen. Others join at
            // once with empty request text.
            if (v.getId() == R.id.tv_join) {
                if (ClubHelper.isNeedVerify(mGroupDTO)) {
                    ClubHelper.actionJoinClubRequestActivity(ClubDetailActivity.this, ClubDetailActivity.this.type, mGroupDTO.getId());
                } else {
                    requestToJoin(mGroupId, "");
                }
            } else if (v.getId() == R.id.layout_member) {
                // The member list opens only for joined users. It receives the user's member role
                // and the club type code.
                if (ClubHelper.isJoined(mGroupDTO)) {
                    MemberActivity.actionActivity(ClubDetailActivity.this, mGroupId, mGroupDTO.getMemberRole() , false, ClubDetailActivity.this.type.getCode());
                }
            } else if (v.getId() == R.id.layout_broadcast) {
                // The broadcast screen gets a manage flag that is true only when the club type
                // allows admin broadcasts and the user has joined as creator or admin. It also
                // receives the group as JSON.
                BroadcastActivity.actionActivity(ClubDetailActivity.this,mGroupId,ClubHelper.getAdminBroadcastFlag(ClubDetailActivity.this.type) && ClubHelper.isJoined(mGroupDTO) && (ClubHelper.isCreator(mGroupDTO) || ClubHelper.isAdmin(mGroupDTO)),GsonHelper.toJson(mGroupDTO));
            } else if (v.getId() == R.id.tv_desc_url) {
                UrlHandler.redirect(ClubDetailActivity.this, mGroupDTO.getDescriptionUrl());
            } else if (v.getId() == R.id.tv_call) {
                DeviceUtils.call(ClubDetailActivity.this, mGroupDTO.getPhoneNumber());
            }
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects the cached posts whose api_key equals the key of the topic request for the
        // current anchor.
        String where = "api_key = '" + generateApiKey()+"'";
        return new CursorLoader(this, CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, where, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(mAdapter != null) {
            // Swapping the cursor fires the data set observer, which runs emptyCheck.
            mAdapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Reacts only to the post cache uri. A loader that is already started is forced to reload.
        // A missing or stopped loader is restarted with id 0.
        if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            if (!isFinishing()) {
                Loader loader = getLoaderManager().getLoader(0);
                if (null != loader && getLoaderManager().getLoader(0).isStarted()) {
                    getLoaderManager().getLoader(0).forceLoad();
                } else {
                    getLoaderManager().restartLoader(0, null, this);
                }
            }
        }
    }

    /**
     * Reruns emptyCheck whenever the adapter's data changes.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    private void emptyCheck() {
        if (!isFinishing()) {
            // Skipped while a page is loading, so a temporarily empty adapter does not flash the
            // empty view.
            if (mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                int count = mAdapter.getCount();
                // With no rows, the adapter is detached and the list shrinks to the header's
                // height once it is laid out, leaving room for the empty view. onNewPostEvent sets
                // the adapter again. With rows, the empty view is hidden and the list fills its
                // parent again.
                if (count == 0) {
                    mListView.setAdapter(null);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mListView.getViewTreeObserver().removeOnPreDrawListener(this);
                            int headerHeight = mHeaderView.getHeight();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                            params.height = headerHeight;
                            mListView.setLayoutParams(params);
                            return true;
                        }
                    });
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mListView.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result goes to the listener saved by the post handler. The field is
        // cleared before the call, so each listener receives at most one result and can register a
        // new one. Any other result goes to the base class.
        if (resultCode == RESULT_OK && null != mRequestForResultListener) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // Stops voice playback when the page leaves the foreground.
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the voice player, stops cache-change callbacks and detaches the data set
        // observer, so none of them act on a destroyed activity.
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger scroll sets the flag. A fling neither sets nor clears it, and idle clears
        // it.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //悬浮toolbar
        int[] location = new int[2];
        // Compares the logo's bottom edge with the action bar plus status bar height. Example:
        // with a 56 px bar and a 24 px status bar the limit is 80. A logo at y 40 and 60 px tall
        // ends at 100, which is more than 80, so the plain toolbar stays. Scrolled up to y 10, it
        // ends at 70, so the suspended toolbar shows the group name.
        mImgLogo.getLocationInWindow(location);
        int y = location[1];
        if (y + mImgLogo.getMeasuredHeight() > DensityUtils.getActionBarHeight(this) +  DensityUtils.getStatusBarHeight(this)) {
            // The swap only happens when the visibility actually changes, so the action bar is not
            // reset on every scroll event. invalidateOptionsMenu rebuilds the menu on the newly
            // set toolbar.
            if (mSuspendToolbar.getVisibility() == View.VISIBLE) {
                setSupportActionBar(mToolbar);
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.bg_white));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle("");
                invalidateOptionsMenu();
                mSuspendToolbar.setVisibility(View.GONE);

                Animation fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                mSuspendToolbar.startAnimation(fade_out);
                mToolDivider.setVisibility(View.GONE);
            }
        } else {
            if (mSuspendToolbar.getVisibility() == View.GONE) {
                setSupportActionBar(mSuspendToolbar);
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.sdk_color_002));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                if (mGroupDTO != null) {
                    getSupportActionBar().setTitle(mGroupDTO.getName());
                }
                invalidateOptionsMenu();
                mSuspendToolbar.setVisibility(View.VISIBLE);
                Animation club_title_fade_in = AnimationUtils.loadAnimation(this, R.anim.club_title_fade_in);
                mSuspendToolbar.startAnimation(club_title_fade_in);
                mToolDivider.setVisibility(View.VISIBLE);
            }
        }

        // Fab button
        if (!mIsUserOperation)
            return;

        // Any user scroll closes the floating menu. Paging is skipped while a page loads or after
        // the last page.
        mFloatingActionsMenu.close(true);

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Pages when the last item is visible and the list holds more than the header and footer,
        // and the adapter has rows. For example, 8 first, 5 visible and 12 total gives 13, which
        // is at least 12, so the next page loads. A total of 2, just the header and footer, does
        // not.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            mIsUserOperation = false;
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header and footer were added without data, so tapping them yields null and is
        // ignored. Other positions are taken as posts and open their detail.
        Object object = null == mListView ? null : mListView.getItemAtPosition(position);
        if (object != null) {
            ForumHelper.gotoDetail(this, ((Post) object).getPostDTO());
        }
    }
}
