/*
 * Shows one forum post whose body is an embedded web page, with its comment thread below it.
 * onCreate reads the forum and topic ids, builds the header view and the comment list, and then
 * loadPost fetches the topic; onRestComplete wraps the reply in a Post, switches uiScene and calls
 * updateUI, which binds the header and loads the linked URL into MyWebView. A PostHandler runs
 * like, favorite and delete requests and writes the returned Post back into the shared post field,
 * while CommentPresent drives the comment list and the ZLInputView input bar. Background jobs
 * started by the web page go through mActivityProxy, so onResume, onPause and onDestroy can
 * re-prioritise or cancel them.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.link.LinkDTO;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the comment view for CommentPresent and as the RestCallback for the topic load. The post
 * field and uiScene are shared by the REST callbacks, the PostHandler callbacks and the click
 * handlers.
 */
public class PostWebDetailActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ICommentView, RestCallback {
    private static final String TAG = PostWebDetailActivity.class.getSimpleName();
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_OPTION = "OPTION";
    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";
    /**
     * Request id of the topic load; onRestComplete, onRestError and onRestStateChanged use it to
     * pick out that request.
     */
    private static final int REST_LOAD_POST = 1;
    private long forumId;
    private long postId;
    private CircleImageView imgAvatar;
    private RelativeLayout layoutDisplayName;
    private TextView tvRetry;
    private TextView tvTitle;
    private TextView tvDisplayName;
    private TextView tvCreateTime;
    private TextView tvDelete;
    TextView tvLike;
    TextView tvMsg;
    TextView tvBrowser;
    private TextView tvTag;
    private View warningView;
    private View postView;
    private LinearLayout mLayoutWebView;
    private LinearLayout layoutMsg;
    private ImageView ivMsg;
    private RelativeLayout layoutComments;
    private ProgressBar loadingProgress;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    //评论
    private FrameLayout layoutContent;//列表部分
    private FrameLayout layoutInput;//输入框部分
    private ICommentPresent mCommentPresent;       //控制类
    private CommentRecycleViewHolder mCommentViewHolder;     //评论列表
    private GroupTitleView mSuspendCommentCountView;
    private GroupTitleView mCommentCountView;
    private PostHandler handler;
    private ZLInputView inputView;
    private FrameLayout layoutContainer;
    private View topView;
    /**
     * True between onResume and onPause; proxyJob reads it to choose a job's priority when the job
     * is submitted.
     */
    private boolean isActive;
    private boolean isSupportInteract;
    /**
     * Cleared only by the 10006 load error, after which tapping the message layout no longer
     * retries.
     */
    private boolean mRetryEnable = true;
    private Post post;
    private String option;
    private String entrancePrivilege;
    /**
     * Chooses which of the loading, failed, invalid or content layouts updateUI shows; it starts
     * at LOADING, so the spinner is up before the first reply.
     */
    private UiScene uiScene = UiScene.LOADING;
    private WebPage mWebPage;
    private MyWebView mWebView;
    private ThreadPool threadPool;
    /**
     * Futures submitted through proxyJob. The weak keys let an entry disappear once its Future is
     * no longer referenced elsewhere, so the set never keeps a finished job alive.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<>();
    private PlayVoice playVoice;
    /**
     * Set by the PostHandler when it starts a screen for a result, and consumed once by
     * onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;


    /**
     * Opens the screen with only the forum and topic ids, so option and entrancePrivilege are read
     * back as null in parseArguments.
     */
    public static void actionActivity(Context context, long forumId, long topicId) {
        Intent intent = new Intent(context, PostWebDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_POST_ID, topicId);
        context.startActivity(intent);
    }

    /**
     * The option and entrancePrivilege strings are passed to the server unchanged inside the
     * GetTopicCommand.
     */
    public static void actionActivity(Context context, long forumId, long topicId, String option, String entrancePrivilege) {
        Intent intent = new Intent(context, PostWebDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_POST_ID, topicId);
        intent.putExtra(KEY_OPTION, option);
        intent.putExtra(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        context.startActivity(intent);
    }

    /**
     * Receives share results on the main thread. When the event reports status 0 and a post is
     * loaded, it tells ShareNotifyService which post was shared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.getStatus() == 0) {
            if(post != null) {
                ShareCommand command = new ShareCommand();
                command.setShareType(ShareType.POST.getCode());
                PostShareData postShareData = new PostShareData();
                postShareData.setPostId(post.getPostDTO().getId());
                // The share data is serialised on its own and then embedded as a JSON string
                // inside the command, which is serialised again for the service.
                command.setShareData(GsonHelper.toJson(postShareData));

                ShareNotifyService.startService(this,GsonHelper.toJson(command));
            }
        }
    }

    /**
     * The order matters: initViews creates the comment list whose RecyclerView is handed to the
     * input view in prepare, and initData needs mWebView from initViews before it binds the
     * WebPage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        parseArguments();
        initViews();
        initData();
    }

    /**
     * The menu stays as the base class built it until the post has loaded; after that it is
     * cleared and holds only the "more" item. invalidateOptionsMenu after a load or a favorite
     * change re-runs this method.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (uiScene == UiScene.LOADING_SUCCESS) {
            menu.clear();
            if (uiScene == UiScene.LOADING_SUCCESS && post != null && post.getPostDTO() != null) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.menu_more, menu);
                menu.findItem(R.id.menu_more).setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The "more" item opens the share and action sheet only for an authorised user; it still
     * returns true when access is refused, so the base class never sees the event.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_more:
                if (AccessController.verify(this, Access.AUTH)){
                    initBottomGridDialog();
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A web page request (code 999) is answered first and consumed once. Otherwise a pending
        // PostHandler result request takes priority and is consumed once: the field is
        // cleared before dispatch so a later result cannot reach a stale listener. Only when none
        // is pending does the comment presenter get the result.
        if (requestCode == 999 && mRequestResult != null) {
            RequestProxy.RequestResult requestResult = mRequestResult;
            mRequestResult = null;
            requestResult.setResultData(resultCode, data);
        } else if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            mCommentPresent.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Marks every pending job started through proxyJob with the same flag bit that proxyJob sets
     * in the priority of jobs submitted while the activity is active.
     */
    @Override
    protected void onResume() {
        isActive = true;
        mWebPage.onResume();

        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                future.addFlag(0x40000000);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isActive = false;

        // Clears that flag from pending jobs, so jobs submitted before the pause are treated like
        // those submitted while inactive.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                future.removeFlag(0x40000000);
            }
        }

        mWebPage.onPause();
        // Stops audio playback so a voice comment does not keep playing behind another screen.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels every proxied job that is still running, so none of them calls back into a
        // destroyed activity.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                future.cancel();
            }
        }
        // Empties the web view's container before the page is recycled, so the detached view is
        // not still attached to this layout.
        ViewParent viewParent = mWebView.getParent();
        if (null != viewParent && viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeAllViews();
        }
        // Returns the page to the shared Controller and drops the references; later calls to
        // canGoBack and onBackPressedInterceptSupport check mWebView for null.
        Controller.get(this).recycle(mWebPage);
        mWebPage = null;
        mWebView = null;

        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        // removeOnGlobalLayoutListener exists only from Jelly Bean on; older releases use the
        // deprecated name for the same removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back is consumed in stages: first an open keyboard or panel is closed, then a pending
        // reply target is dropped, then the web page may intercept, then the web history goes back
        // one step, and only then does the screen close.
        if (isShowInput()) {
            showInput(false);
            return;
        } else if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
            return;
        }

        if(onBackPressedInterceptSupport()){
            return;
        }

        if(canGoBack()){
            return;
        }

        super.onBackPressed();
    }

    /**
     * Missing ids default to 0 and are sent to the server as they are.
     */
    private void parseArguments() {
        forumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        postId = getIntent().getLongExtra(KEY_POST_ID, 0);
        option = getIntent().getStringExtra(KEY_OPTION);
        entrancePrivilege = getIntent().getStringExtra(KEY_ENTRANCE_PRIVILEGE);
    }

    private void initViews() {
        loadingProgress = findViewById(R.id.progress_loading);
        layoutMsg = findViewById(R.id.layout_msg);
        ivMsg = findViewById(R.id.image_view);
        tvRetry = findViewById(R.id.tv_retry);
        warningView = findViewById(R.id.layout_warning);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        layoutComments = findViewById(R.id.layout_comments);

        // The post header is inflated without a parent because it becomes the first header row of
        // the comment RecyclerView further down.
        postView = LayoutInflater.from(this).inflate(R.layout.post_detail_for_web, null, false);
        imgAvatar = postView.findViewById(R.id.img_post_avatar);
        layoutDisplayName = postView.findViewById(R.id.layout_display_name);
        tvTitle = postView.findViewById(R.id.tv_post_title);
        tvDisplayName = postView.findViewById(R.id.tv_post_display_name);
        tvCreateTime = postView.findViewById(R.id.tv_post_creat_time);
        tvDelete = postView.findViewById(R.id.tv_post_delete);
        tvLike = postView.findViewById(R.id.tv_post_like);
        tvMsg = postView.findViewById(R.id.tv_post_private_msg);
        tvBrowser = postView.findViewById(R.id.tv_post_browse);
        tvTag = postView.findViewById(R.id.tv_tag);

        mLayoutWebView = postView.findViewById(R.id.layout_webview);
        // The web view is created in code and added with wrap-content height, so the header grows
        // with the page content.
        mWebView = new MyWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutWebView.addView(mWebView, params);

        layoutDisplayName.setOnClickListener(this);
        layoutMsg.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        tvMsg.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        layoutContent = findViewById(R.id.content_layout);
        mSuspendCommentCountView = findViewById(R.id.suspend_comment_title);
        mCommentCountView = postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        // Both comment titles start hidden; they are shown only after the loaded post turns out to
        // support interaction.
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);//默认GONE，支持交互显示

        mCommentPresent = new CommentPresent(this, this);
        // isSupportInteract is still false at this point; onRestComplete later calls
        // setCommentEnable with the real value.
        mCommentViewHolder = new CommentRecycleViewHolder(this, layoutContent,isSupportInteract);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        // Paging is ignored while the post does not support interaction, so no comment requests
        // are made for such posts.
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(isSupportInteract) {
                    mCommentPresent.loadCommentList();
                }
            }
        });
        // Shows the pinned comment title once the inline one has scrolled up under the bars, and
        // hides it again when it comes back.
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //未开启评论功能，不需要显示
                if(!isSupportInteract){
                    return;
                }

                boolean isShow = true;
                int[] location = new int[2];  //获取评论标题在屏幕中的x，y座标
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                int height = location[1];
                // The inline title's top is compared with the action bar plus status bar height.
                // For example, with bars of 200 px in total, a title at y = 350 keeps the pinned
                // copy hidden, and a title at y = 150 shows it.
                if(height > DensityUtils.getActionBarHeight(PostWebDetailActivity.this) + DensityUtils.getStatusBarHeight(PostWebDetailActivity.this)){
                    isShow = false;
                }

                mSuspendCommentCountView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

        });

        // Adding the header after the list is set up places the post body above every comment row.
        mCommentViewHolder.addHeaderView(postView);

        layoutContainer = findViewById(R.id.layout_container);
        layoutInput = findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // topView is visible only while the input bar is expanded; touching it closes the keyboard
        // and panels, and the touch is consumed so the content below it does not react.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (topView.getVisibility() == View.VISIBLE) {
                    // Posting the close defers it until the touch event has been handled.
                    topView.post(new Runnable() {
                        @Override
                        public void run() {
                            inputView.hideAll();
                            showInput(false);
                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // prepare must run before loadPost, because the REST callbacks use the handler and the
        // input view it creates.
        prepare();
        mWebPage = Controller.get(this).createPage();
        mWebPage.init(this, mWebView);
        mWebView.setActivityProxy(mActivityProxy);
        loadPost();
    }

    private void prepare() {
        //底部播放控件
        playVoice = TaltevoApp.getPlayVoice();
        // The PostHandler sends its requests through this activity's executeRequest and shows this
        // activity's progress dialog.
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
            public void cancel(Request request) {
                // 不需要cancel
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                switch (request.getId()) {
                    // Each completed like, cancel-like or favorite request carries an updated
                    // Post, which replaces the shared post before the like row or the menu is
                    // refreshed.
                    case 1:
                        post = ((LikeTopicRequest) request).getPost();
                        updateLikes();
                        break;
                    case 2:
                        post = ((CancelLikeTopicRequest) request).getPost();
                        updateLikes();
                        break;
                    // Request id 3 closes the screen once it completes.
                    case 3:
                        finish();
                        break;
                    case 5:
                        post = ((FavoriteRequest) request).getPost();
                        invalidateOptionsMenu();
                        break;
                    case 6:
                        post = ((CancelFavoriteRequest) request).getPost();
                        invalidateOptionsMenu();
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                // Returning false leaves error handling to the handler's default behaviour.
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is stored before the activity is started, so onActivityResult can
                // route the result back to it.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
        initInputView();
    }

    /**
     * The subclass forwards typed text, attached image paths and finished recordings to the
     * comment presenter.
     */
    private void initInputView() {
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImgPaths());
            }

            @Override
            public void sendRecord(String recordPath, int recordTime) {
                //录音完成回调
                mCommentPresent.upload(ContentType.AUDIO.getCode(), recordPath, 0);
            }
        };
        // Requires mCommentViewHolder from initViews, since the input view is tied to the comment
        // RecyclerView.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        // The layout listener is removed again in onDestroy.
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    /**
     * Shows the input bar only when the caller allows it and the post supports interaction; a null
     * inputView makes this a no-op.
     */
    private void inputEnable(boolean enable) {
        if (inputView == null) {
            return;
        }

        enable = enable && isSupportInteract;
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        // A 56 dp bottom margin keeps the list above the visible input bar; with the bar hidden
        // the margin goes back to 0.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, enable ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(params);
    }

    /**
     * Shows exactly one of the loading spinner, the retry message, the warning view or the
     * comments layout. LOADING_SUCCESS also binds the header, rebuilds the menu and re-applies the
     * input bar rule.
     */
    private void updateUI() {
        switch (uiScene) {
            case LOADING:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case LOADING_FAILED:
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutMsg.setVisibility(View.VISIBLE);
                break;
            case LOADING_SUCCESS:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutComments.setVisibility(View.VISIBLE);
                bindPostView(post);
                invalidateOptionsMenu();
                inputEnable(LocalPreferences.isLoggedIn(this));
                break;
            case INVALID:
                layoutMsg.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                warningView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A null post leaves the header untouched and sets no click listeners; a post without a DTO
     * still gets the avatar and delete listeners.
     */
    private void bindPostView(Post post) {
        if (post == null) {
            return;
        }
        PostDTO dto = post.getPostDTO();
        if (dto != null) {

            String tag = dto.getTag();
            if(Utils.isNullString(tag)){
                tvTag.setVisibility(View.GONE);
            }else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }

            tvTitle.setText(dto.getSubject());
            tvDisplayName.setText(dto.getCreatorNickName());

            tvCreateTime.setText(DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), this));
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, dto.getCreatorAvatarUrl());

            // This compares the uid with the boxed creator uid by unboxing, after checking for a
            // null creator uid first, as the check further down does.
            if (dto.getCreatorUid() != null && LocalPreferences.getUid(this) == dto.getCreatorUid()) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }

            // A post with no likes shows the "like" label instead of the number 0.
            if (dto.getLikeCount() == 0) {
                tvLike.setText(R.string.post_like);
            } else {
                tvLike.setText(parseCount(dto.getLikeCount()));
            }

            // A null like flag counts as not liked, the same as the NONE code.
            if (dto.getLikeFlag() != null && dto.getLikeFlag() != PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(true);
            } else {
                tvLike.setSelected(false);
            }

            // The private-message button is hidden on the user's own post, so nobody messages
            // themselves.
            if (dto.getCreatorUid() != null && dto.getCreatorUid() == LocalPreferences.getUid(this)) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
            }

            tvBrowser.setText(parseCount(dto.getViewCount()));

            // The embedded JSON holds a link; its content is passed to the web view as the "url"
            // field of a JSON object. A parse or load error is only printed, so the rest of the
            // header stays bound.
            try {
                LinkDTO linkDTO = GsonHelper.fromJson(dto.getEmbeddedJson(), LinkDTO.class);
                if (linkDTO != null) {
                    com.taltevo.android.support.json.JSONObject json = new JSONObject();
                    json.put("url", linkDTO.getContent());
                    mWebView.loadPage(0, json.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imgAvatar.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Refreshes only the like label and selection after a like or cancel-like; it expects post and
     * its DTO to be non-null, as the handler callbacks that call it have just assigned post.
     */
    private void updateLikes() {
        PostDTO dto = post.getPostDTO();
        if (dto.getLikeCount() == 0) {
            tvLike.setText(PostAdapter.sLike);
        } else {
            tvLike.setText(parseCount(dto.getLikeCount()));
        }

        if(dto.getLikeFlag() == PostLikeFlag.NONE.getCode()){
            tvLike.setSelected(false);
        }else{
            tvLike.setSelected(true);
        }
    }

    /**
     * Caps the shown count: null gives "0", 1000 gives "1000", and 1001 or more gives "1000+".
     */
    private String parseCount(Long count) {
        if (count == null) {
            return "0";
        }
        if (count > 1000) {
            return "1000+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Fetches the topic. The result arrives in onRestComplete, onRestError or onRestStateChanged
     * under REST_LOAD_POST.
     */
    private void loadPost() {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        // The community id is read when the request is built, so a retry or refresh uses the
        // current community.
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);
        GetTopicRequest request = new GetTopicRequest(this, cmd);
        request.setId(REST_LOAD_POST);
        request.setRestCallback(this);
        this.executeRequest(request.call());
    }

    /**
     * Every action below needs an authorised user; AccessController.verify handles the refusal.
     * Each of them except the retry reads post, so they are only reachable once the header has
     * been bound.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_display_name) {
            // The creator name opens the user's own profile editor for their own post, or the
            // creator's profile otherwise; it does nothing when the creator uid is null.
            if (AccessController.verify(this, Access.AUTH) && post.getPostDTO().getCreatorUid() != null) {
                if (LocalPreferences.getUid(this) == post.getPostDTO().getCreatorUid()) {
                    MyProfileEditorActivity.actionActivity(this);
                } else {
                    UserInfoActivity.actionActivity(this, post.getPostDTO().getCreatorUid());
                }
            }

        } else if (v.getId() == R.id.tv_post_delete) {
            if (AccessController.verify(this, Access.AUTH)) {
                handler.delete(post);
            }

        } else if (v.getId() == R.id.tv_post_like) {
            if (AccessController.verify(this, Access.AUTH)) {
                // A null like flag counts as not liked, so the tap sends a like; any other value
                // than NONE sends a cancel.
                if (post.getPostDTO().getLikeFlag() == null || post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                    handler.like(post);
                } else {
                    handler.cancelLike(post);
                }
            }
        } else if (v.getId() == R.id.tv_post_private_msg) {
            if (AccessController.verify(this, Access.AUTH)) {
                ConversationActivity.actionConversation(this, 5, post.getPostDTO().getCreatorUid());
            }

        } else if (v.getId() == R.id.layout_msg) {
            // Retry resets the screen to the spinner before the new load, so a second tap cannot
            // start a request while the failure layout is still showing.
            if (mRetryEnable) {
                if (AccessController.verify(this, Access.AUTH)) {
                    uiScene = UiScene.LOADING;
                    updateUI();
                    loadPost();
                }
            }
        }
    }

    /**
     * Resets comment paging and reloads the post; the first comment page is fetched again in
     * onRestComplete if the post supports interaction.
     */
    @Override
    public void onRefresh() {
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadPost();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                GetTopicRestResponse tResponse = (GetTopicRestResponse) response;
                // The reply replaces the shared post, so the header, the menu and the handler
                // actions all use the fresh data.
                post = Post.wrap(tResponse.getResponse());
                uiScene = UiScene.LOADING_SUCCESS;
                // Interaction is enabled only for the SUPPORT flag, and it must be set before
                // inputEnable and updateUI, which both read it.
                isSupportInteract = InteractFlag.fromCode(post.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT;
                inputEnable(LocalPreferences.isLoggedIn(this));
                updateUI();

                // The owner token from the reply is handed to the presenter before any comment
                // list request is made.
                mCommentPresent.setOwnToken(tResponse.getResponse().getOwnerToken());
                if (isSupportInteract) {
                    mCommentPresent.loadCommentList();
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                    mSuspendCommentCountView.setVisibility(View.GONE);
                }
                mCommentViewHolder.setCommentEnable(isSupportInteract);
                break;
        }
        // Returning false leaves the response to any further default handling.
        return false;
    }

    /**
     * Returns true only for the topic load, which reports the error on screen itself.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                switch (errorCode) {
                    // Error 10004 shows the warning view instead of the retry message.
                    case 10004:
                        uiScene = UiScene.INVALID;
                        break;
                    // Error 10006 falls through into the default case: it shows the server message
                    // with an error icon and disables retry, and the scene still becomes
                    // LOADING_FAILED.
                    case 10006:
                        mRetryEnable = false;
                        tvRetry.setText(errorMessage);
                        ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
                    default:
                        uiScene = UiScene.LOADING_FAILED;
                        break;
                }
                updateUI();
                return true;
        }
        return false;
    }

    /**
     * Any state change ends the pull-to-refresh spinner; a QUIT of the topic load also shows the
     * failure layout.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        setRefreshing(false);
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case REST_LOAD_POST:
                        uiScene = UiScene.LOADING_FAILED;
                        updateUI();
                        break;
                }
                break;
        }
    }

    /**
     * Builds a bottom sheet with a share column from ShareHelper and an action column with item 1
     * (favorite) and item 2 (report).
     */
    private void initBottomGridDialog(){
        Item itemFavorite = new Item(1, R.drawable.uikit_action_view_collect_btn_selector, "收藏");
        Item itemReport = new Item(2, R.drawable.selector_logo_report, "举报");

        final ShareHelper shareHelper = new ShareHelper();

        ArrayList<Column> columns = new ArrayList<Column>();
        Column columnShare = new Column();
        columnShare.setItems(shareHelper.shareItems(false, false));
        columns.add(columnShare);

        Column columnAction = new Column();
        ArrayList<Item> items = new ArrayList<>();
        // A favorite flag of 1 means the post is already a favorite, so item 1 is labelled as
        // cancel; null or any other value offers adding it.
        Byte favoriteFlag = post.getPostDTO().getFavoriteFlag();
        if (favoriteFlag != null && favoriteFlag == 1) {
            itemFavorite.setText(getString(R.string.menu_cancel_favorite));
        } else {
            itemFavorite.setText(getString(R.string.menu_favorite));
        }
        items.add(itemFavorite);
        // Report is offered unless the current user is the creator, so nobody can report their own
        // post.
        if (post == null || post.getPostDTO().getCreatorUid() == null || LocalPreferences.getUid(this) != post.getPostDTO().getCreatorUid()) {
            items.add(itemReport);
        }
        columnAction.setItems(items);
        columns.add(columnAction);

        BottomGridDialog bottomGridDialog = new BottomGridDialog(this, columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int id) {
                // Access is checked again at tap time, because the sheet may stay open while the
                // login state changes.
                if (!AccessController.verify(PostWebDetailActivity.this, Access.AUTH)) {
                    return;
                }
                switch (id) {
                    case 1:
                        Byte favoriteFlag = post.getPostDTO().getFavoriteFlag();
                        if (favoriteFlag != null && favoriteFlag == 1) {
                            handler.cancelFavorite(post);
                        } else {
                            handler.favorite(post);
                        }
                        break;
                    case 2:
                        ReportActivity.actionActivity(PostWebDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, postId);
                        break;
                    // Id -100 is ignored; every other id not listed here is treated as a share
                    // target and gets the post serialised as JSON.
                    case -100:

                        break;
                    default:
                        shareHelper.share(PostWebDetailActivity.this, id, GsonHelper.toJson(post));
                        break;
                }
            }
        });
        bottomGridDialog.show();
    }

    /**
     * The four screen states that updateUI switches between.
     */
    private enum UiScene {LOADING, LOADING_FAILED, INVALID, LOADING_SUCCESS}

    /**********************************      评论      ************************************/

    enum State {
        /**
         * DEFAULT exists only as the starting value, so the first layout pass always applies
         * either the expanded or the closed setup.
         */
        DEFAULT,
        EXPAND,
        CLOSE
    }

    /**
     * 底部输入框事件监听，键盘上移{@link ZLInputView}
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // The runnable acts only on a change between expanded and closed, so repeated layout
        // passes do not reset the edit text or the previews each time.
        private Runnable runnable = new Runnable() {
            private State curState = State.DEFAULT;

            @Override
            public void run() {
                // The bar counts as expanded while the soft keyboard is up or the bottom panel is
                // open; then the overlay catches outside touches and up to four lines can be
                // typed.
                if (SmileyUtils.isKeyBoardShow(PostWebDetailActivity.this) || inputView.isExpandBottom()) {
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        // Only an empty input is reset when the bar closes, so a half-typed
                        // comment survives hiding the keyboard, while an empty one also loses its
                        // preview images and reply target.
                        if (TextUtils.isEmpty(inputView.getTextContent())) {//防止隐藏键盘时，下次的回复框的内容错乱
                            inputView.clearTextContent(getString(R.string.write_comment_hint));
                            inputView.clearPreviewImg();
                            mCommentPresent.clearParentComment();
                        }
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            // Debounces layout changes: each pass cancels the pending check and reschedules it 300
            // ms later, so only the state after the keyboard has settled is applied.
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }
    };

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    /**
     * Called after a comment is sent: it clears the text and the reply target and closes the
     * input.
     */
    @Override
    public void inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    /**
     * Puts the reply prompt into the input, drops earlier preview images and focuses the field.
     */
    @Override
    public void focusReplyComment(CharSequence charSequence) {
        inputView.clearTextContent(charSequence.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    /**
     * Does nothing until a post with a DTO is loaded. Otherwise it stores the count in the DTO and
     * in PostCache so lists elsewhere show the same number.
     */
    @Override
    public void updateCommentCount(long count) {
        if(post == null || post.getPostDTO() == null){
            return;
        }

        showEmptyView(count <= 0);
        post.getPostDTO().setChildCount(count);
        PostCache.updateItem(this, post.getPostDTO());
        // A zero or negative count shows the plain title and the empty view; a count of 3 shows
        // "评论(3)" on both the inline and the pinned title.
        if(count <= 0){
            mCommentCountView.setTitle("评论");
            mSuspendCommentCountView.setTitle("评论");
        }else {
            mCommentCountView.setTitle("评论(" + count + ")");
            mSuspendCommentCountView.setTitle("评论(" + count + ")");
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        mCommentViewHolder.showEmptyView(isShow);
    }

    /**
     * Closes the panels and restores the input before showing the chosen images; focus is
     * requested 80 ms later so it lands after the panels have closed.
     */
    @Override
    public void showPreviewImg(List<String> imgPaths) {
        if(inputView == null){
            return;
        }

        inputView.showPreviewImg(imgPaths);
        inputView.hideAll();
        inputView.inputRevert();
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputView.setFocus();
            }
        },80);
    }

    /**
     * Returns the path the attach view uses for camera captures.
     */
    @Override
    public String getCameraPicturePath() {
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    /**
     * Holds the web page's pending result request; only one at a time, since starting another
     * replaces it.
     */
    private RequestProxy.RequestResult mRequestResult;

    /**
     * Bridge handed to the web view so web features can start activities, run background jobs and
     * receive results through this activity. Title, menu and waiting-dialog calls are accepted and
     * ignored.
     */
    private final ActivityProxy mActivityProxy = new ActivityProxy() {
        @Override
        public Context getContext() {
            return PostWebDetailActivity.this;
        }

        @Override
        public Activity getActivity() {
            return PostWebDetailActivity.this;
        }

        @Override
        public void startActivity(Intent intent) {
            PostWebDetailActivity.this.startActivity(intent);
        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> future, boolean isUseIndependentThreadPool, int priority) {
            //从EverhomesApp得到线程池，一个app中使用同一个线程池
            if (null == threadPool) {
                // One thread pool from the app is shared, fetched the first time a job is
                // submitted.
                threadPool = TaltevoApp.getThreadPool();
            }

            // While the activity is active the flag bit is added to the priority, otherwise
            // removed; onResume and onPause keep the bit in step for jobs already pending.
            priority = isActive ?
                    (priority | 0x40000000) :
                    (priority & ~0x40000000);

            Future _future;
            _future = threadPool.submit(job, future, isUseIndependentThreadPool, priority);

            // A job submitted while finishing still runs but is not tracked, so onDestroy will not
            // cancel it.
            if (isFinishing()) {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            } else {
                subThread.put(_future, null);
            }
            return _future;
        }

        // Always uses request code 999, which onActivityResult checks to route the result back to
        // mRequestResult.
        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            mRequestResult = requestResult;
            if (null != mRequestResult) {
                try {
                    this.getActivity().startActivityForResult(mRequestResult.getIntent(), 999);
                } catch(ActivityNotFoundException e) {
                    // With no app to handle the intent, the request is answered at once as
                    // cancelled and cleared, so the page is not left waiting for a result.
                    Toast.makeText(this.getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
                    mRequestResult.setResultData(Activity.RESULT_CANCELED, null);
                    mRequestResult = null;
                }

            }
        }

        // The web page's own back action steps back through its history first and closes the
        // screen only when it has none.
        @Override
        public void onBackPressed() {
            if(PostWebDetailActivity.this.canGoBack()){
                return;
            }
            this.getActivity().finish();
        }

        @Override
        public void setDataForResult(int code, Intent data) {
            this.getActivity().setResult(code, data);
        }

        @Override
        public void finish() {
            this.getActivity().finish();
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature aif) {
        }

        @Override
        public void showWaitingDialog(String content) {

        }

        @Override
        public void dismissWaitingDialog() {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void showTitleBar(boolean b) {

        }
    };

    /**
     * Side effect: when the web view has history, this already navigates back before returning
     * true.
     */
    public boolean canGoBack() {
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * When the page asks to handle back itself, a local broadcast is sent and the press is
     * consumed.
     */
    public boolean onBackPressedInterceptSupport(){
        if (null != mWebView && mWebView.isValid()) {
            if (mWebView.isOnBackPressedInterceptSupport()) {
                Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示底部控件
     */
    public boolean isShowInput() {
        // The input counts as open when the extra panel, the expression panel or the soft keyboard
        // is showing.
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || (SmileyUtils.isKeyBoardShow(this));
    }

    /**
     * Closing hides the panels first and hides the keyboard only if it is actually up.
     */
    public void showInput(boolean isShow) {
        if (isShow) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }
}
