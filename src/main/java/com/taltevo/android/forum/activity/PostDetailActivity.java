/*
 * Shows one forum post with its comment thread. It reads the forum and post ids from the launching
 * intent, requests the post, and on success binds it into a header view that sits above the
 * comment list. The uiScene field, applied by updateUI, decides whether the loading, failure,
 * warning or content views are visible. Comments are loaded and sent through a comment presenter
 * that reports back through this activity's view methods, while like, favorite and delete go
 * through a PostHandler whose completion callback swaps in the updated post. A bottom comment
 * input expands and collapses with the keyboard, driven by a debounced layout listener.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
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
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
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
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers the "post/d" and "post/detail" routes and passes forumId and topicId as long
 * parameters, under the same keys that parseArguments reads.
 */
@Router(value = {"post/d", "post/detail"}, longParams = {"forumId", "topicId"})
public class PostDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView, RestCallback {
    // Intent extra keys. The two long ids use the same names as the router parameters, so routed
    // and directly started launches are read the same way.
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_OPTION = "OPTION";
    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";
    // Both ids are 0 when the intent lacks them, because parseArguments passes 0 as the default;
    // loadPost then sends those zeros unchanged.
    private long forumId;
    private long postId;
    // Optional strings from the five-argument actionActivity; they stay null on other launches and
    // are copied into every GetTopicCommand.
    private String option;
    private String entrancePrivilege;
    // Request id that onRestComplete, onRestError and onRestStateChanged use to recognise the post
    // load among the requests this activity receives.
    private static final int REST_LOAD_POST = 1;
    private TextView tvRetry;
    private LinearLayout layoutMsg;
    private ImageView ivMsg;
    private View warningView;
    private CircleImageView imgAvatar;
    private TextView tvTitle;
    private TextView tvTag;
    private TextView tvDisplayName;
    private TextView tvCreateTime;
    private TextView tvDelete;

    // Holders inside the inflated post header that bindPostView fills with the controller's
    // content and embed views, or hides when the controller supplies none.
    private ViewGroup contentView;
    private ViewGroup embedView;

    // Created in prepare; its onComplete replaces the post field with the updated post carried by
    // like, unlike, favorite and unfavorite requests.
    private PostHandler handler;
    private Post post;

    private RelativeLayout layoutDisplayName;

    // Guards the retry tap on the failure view. It is set to false only for error 10006, and
    // nothing here sets it back, so after that error retrying is disabled until the screen is
    // recreated.
    private boolean mRetryEnable = true;

    // 操作
    private PostViewController controller;
    // Set by the handler's requestForResult and consumed once by onActivityResult, which then
    // delivers the result to this listener only.
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    private ProgressBar loadingProgress;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout layoutComments;
    private View postView;

    // Current screen state read by updateUI and onPrepareOptionsMenu; the options menu is filled
    // only in LOADING_SUCCESS.
    private UiScene uiScene = UiScene.LOADING;

    // 语音
    private PlayVoice playVoice;


    private GroupTitleView mCommentCountView;
    // Pinned copy of the comment count title, shown by the scroll listener once the header's own
    // title has moved up under the status bar and action bar.
    private GroupTitleView mSuspendCommentCountView;// 列表滑动的时候显示
    private FrameLayout layoutInput;
    private ZLInputView inputView;
    // Stays false until the post loads, then holds whether its interact flag is SUPPORT. It gates
    // loading more comments, the pinned title, the input and the PollSucEvent reload.
    private boolean isSupportInteract;// 是否支持评论点赞

    private FrameLayout layoutContainer;
    private FrameLayout layoutContent;

    private ICommentPresent mCommentPresent;
    // 评论列表
    private CommentRecycleViewHolder mCommentViewHolder;

    // Runs on the main thread. A share reported with status 0 after the post has loaded starts
    // ShareNotifyService with a JSON ShareCommand of type POST whose share data holds the post id.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // Ignores events that arrive while the activity is finishing, so no service is started for
        // a closing screen.
        if (isFinishing()) {
            return;
        }
        if (event.getStatus() == 0 && post != null) {
            ShareCommand command = new ShareCommand();
            command.setShareType(ShareType.POST.getCode());
            PostShareData shareData = new PostShareData();
            shareData.setPostId(post.getPostDTO().getId());
            command.setShareData(GsonHelper.toJson(shareData));
            ShareNotifyService.startService(this, GsonHelper.toJson(command));
        }
    }

    // Starts the screen with only the two ids, leaving option and entrancePrivilege null.
    public static void actionActivity(Context context, long forumId, long postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_POST_ID, postId);
        context.startActivity(intent);
    }

    // Same as the two-id form, but also passes option and entrancePrivilege, which loadPost sends
    // with the topic request.
    public static void actionActivity(Context context, long forumId, long postId, String option, String entrancePrivilege) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_OPTION, option);
        intent.putExtra(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        context.startActivity(intent);
    }

    // Order matters: parseArguments sets the ids that loadPost reads, and initViews creates the
    // comment list that initData and initInputView use.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        parseArguments();
        initViews();
        initData();
    }

    // The menu is rebuilt only after a successful load; in any other scene it is left as is.
    // invalidateOptionsMenu calls from updateUI and the favorite callbacks bring the system back
    // here.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (uiScene == UiScene.LOADING_SUCCESS) {
            menu.clear();
            if (uiScene == UiScene.LOADING_SUCCESS && post != null && post.getPostDTO() != null) {
                getMenuInflater().inflate(R.menu.menu_more, menu);
                menu.findItem(R.id.menu_more).setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // The more item checks authentication before opening the share and action sheet; the item is
    // reported handled either way.
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_more) {
            if (AccessController.verify(this, Access.AUTH)) {
                initBottomGridDialog();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    // A pending handler listener takes the result first. The field is cleared before the call so a
    // new requestForResult made inside the listener is kept. In that case the result goes neither
    // to the comment presenter nor to super.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener tempListener = requestForResultListener;
            requestForResultListener = null;
            tempListener.onActivityResult(requestCode, resultCode, data);
            return;
        }

        mCommentPresent.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    // Stops any voice clip once the screen is no longer in front; onDestroy then releases the
    // player.
    @Override
    protected void onPause() {
        super.onPause();
        // 页面不可见时结束播放语音
        if (playVoice != null) {
            playVoice.stopPlay();
        }
    }

    // Releases the voice player and detaches the input layout listener that initInputView added.
    // API 16 and newer use the renamed remove method; older versions use the earlier name.
    @Override
    protected void onDestroy() {
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        super.onDestroy();
    }

    // Back is handled in three steps: it first closes any open input panel or keyboard, then
    // cancels a pending reply target and restores the input hint, and only after both leaves the
    // screen.
    @Override
    public void onBackPressed() {
        if (isShowInput()) {
            showInput(false);
            return;
        }

        if(mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
            return;
        }

        super.onBackPressed();
    }

    private void parseArguments() {
        forumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        postId = getIntent().getLongExtra(KEY_POST_ID, 0);
        option = getIntent().getStringExtra(KEY_OPTION);
        entrancePrivilege = getIntent().getStringExtra(KEY_ENTRANCE_PRIVILEGE);
    }

    // Finds the activity views, inflates the post header detached (null parent) so it can be added
    // later as the list header, and builds the comment presenter and list holder. Clicks on the
    // header controls and on the retry layout all go to mOnMildClickListener.
    private void initViews() {
        loadingProgress = findViewById(R.id.progress_loading);
        layoutMsg = findViewById(R.id.layout_msg);
        ivMsg = findViewById(R.id.image_view);
        tvRetry = findViewById(R.id.tv_retry);
        warningView = findViewById(R.id.layout_warning);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        layoutComments = findViewById(R.id.layout_comments);
        postView = LayoutInflater.from(this).inflate(R.layout.post_detail, null, false);
        contentView = postView.findViewById(R.id.layout_content);
        embedView = postView.findViewById(R.id.layout_embed);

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

        layoutDisplayName.setOnClickListener(mOnMildClickListener);
        layoutMsg.setOnClickListener(mOnMildClickListener);
        tvDelete.setOnClickListener(mOnMildClickListener);
        tvLike.setOnClickListener(mOnMildClickListener);
        tvMsg.setOnClickListener(mOnMildClickListener);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        //总布局
        layoutContent = findViewById(R.id.content_layout);
        mSuspendCommentCountView = findViewById(R.id.suspend_comment_title);
        mCommentCountView = postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        // Both count titles start hidden; onRestComplete shows the header title only when the post
        // supports interaction.
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);

        mCommentPresent = new CommentPresent(this, this);
        //列表
        mCommentViewHolder = new CommentRecycleViewHolder(this, layoutContent, isSupportInteract);
        mCommentViewHolder.setData(mCommentPresent.getList());
        // Loading more comments is skipped entirely when the post does not support interaction.
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(isSupportInteract){
                    // 加载更多
                    mCommentPresent.loadCommentList();
                }
            }
        });
        // Compares the header title's on-screen top with the status bar plus action bar height.
        // For example, with 72 + 168 = 240 px, a title at y 300 is still visible, so the pinned
        // copy is hidden; at y 200 it has scrolled under the bars, so the pinned copy is shown.
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!isSupportInteract){
                    return;
                }

                boolean isHidden = false;
                int[] location = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                int actionBarHeight = DensityUtils.getActionBarHeight(PostDetailActivity.this);
                int statusHeight = DensityUtils.getStatusBarHeight(PostDetailActivity.this);
                if (location[1] > statusHeight + actionBarHeight) {
                    isHidden = true;
                }
                mSuspendCommentCountView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            }
        });

        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        layoutContainer = findViewById(R.id.layout_container);
        layoutInput = findViewById(R.id.layout_input);
        // topView is shown only while the input is expanded. A touch on it is consumed, and the
        // collapse is posted so it runs after the current touch event has been dispatched.
        topView = findViewById(R.id.top_view);
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (topView.getVisibility() == View.VISIBLE) {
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

    // prepare must run first because it creates the handler, controller and input view. The header
    // is added before loading so the list shows it once the load succeeds.
    private void initData() {
        prepare();
        mCommentViewHolder.addHeaderView(postView);
        loadPost();
    }

    // States the input layout runnable tracks, so each expand or collapse is applied once, not on
    // every layout pass.
    enum State {
        DEFAULT, EXPAND, CLOSE
    }

    // Each layout pass cancels the previous pending check and schedules a new one 300 ms later, so
    // a burst of layout passes while the keyboard animates runs the check only once.
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private Runnable runnable = new Runnable() {
            // Begins as DEFAULT, so the first check always applies either the expanded or the
            // collapsed setup.
            private PostDetailActivity.State curState = PostDetailActivity.State.DEFAULT;

            @Override
            public void run() {
                // Expanded when the soft keyboard is up or the input's bottom panel is open:
                // topView is shown to catch outside taps, the text box grows to 4 lines and the
                // image preview appears.
                if (SmileyUtils.isKeyBoardShow(PostDetailActivity.this) || inputView.isExpandBottom()) {    // 展开输入状态
                    if (curState != PostDetailActivity.State.EXPAND) {
                        curState = PostDetailActivity.State.EXPAND;
                        topView.setVisibility(View.VISIBLE);//隐藏和显示
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {    // 收起输入状态
                    if (curState != PostDetailActivity.State.CLOSE) {
                        curState = PostDetailActivity.State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);

                        // 收起输入框时，如果文本内容为空，则清空封面图
                        if (TextUtils.isEmpty(inputView.getTextContent())) {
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
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }
    };

    private View topView;

    // Takes the shared voice player and builds the handler and controller that bindPostView and
    // the click listener use. initInputView comes last because the input view needs playVoice.
    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();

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

            }

            // Dispatches on request id. Ids 1 and 2 (like, unlike) replace the post and refresh
            // the like control; ids 5 and 6 (favorite, unfavorite) replace the post and rebuild
            // the menu; id 3 closes the screen. Any other id does nothing.
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                switch(request.getId()) {
                    case 1:
                        LikeTopicRequest likeTopicRequest = (LikeTopicRequest) request;
                        post = likeTopicRequest.getPost();
                        updateLikes();
                        break;
                    case 2:
                        CancelLikeTopicRequest cancelLikeTopicRequest = (CancelLikeTopicRequest) request;
                        post = cancelLikeTopicRequest.getPost();
                        updateLikes();
                        break;
                    case 5:
                        FavoriteRequest favoriteRequest = (FavoriteRequest) request;
                        post = favoriteRequest.getPost();
                        invalidateOptionsMenu();
                        break;
                    case 6:
                        CancelFavoriteRequest cancelFavoriteRequest = (CancelFavoriteRequest) request;
                        post = cancelFavoriteRequest.getPost();
                        invalidateOptionsMenu();
                        break;
                    case 3:
                        finish();
                        break;
                    default:
                        break;
                }
            }

            // Returns false for every error, leaving error handling to the caller.
            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            // Stores the listener so onActivityResult can route this request's result back to the
            // handler.
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                PostDetailActivity.this.requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
        controller = new PostViewController(this, handler, true);

        initInputView();
    }


    /**
     * 初始化评论输入框
     */
    private void initInputView() {
        // Sending text passes the typed text and any selected image paths to the presenter. A
        // finished recording uploads its url as AUDIO content; the audio length is not passed on.
        inputView = new ZLInputView(this) {

            @Override
            public void sendText() {
                mCommentPresent.sendText(inputView.mEtContent.getText().toString(), inputView.getImgPaths());
            }

            @Override
            public void sendRecord(String url, int audioLength) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), url, 0);
            }
        };

        // Registers the layout listener that drives the expand and collapse logic; onDestroy
        // removes it.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    // The input shows only if the caller allows it and the post supports interaction. The
    // container's bottom margin is set to 56 dp while the input shows and to 0 while it is hidden.
    private void inputEnable(boolean enable){
        if(inputView == null){
            return;
        }
        enable = enable && isSupportInteract;
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.topMargin , enable ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(lp);
    }

    // Each scene shows exactly one of four areas: the progress bar, the retry message, the warning
    // view, or the comment list with the header. Only LOADING_SUCCESS binds the post, rebuilds the
    // menu and enables the input for logged-in users.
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

    TextView tvLike;
    TextView tvMsg;
    TextView tvBrowser;

    // Null posts are ignored. The title depends on the embed type (poll or plain detail). The
    // controller is bound before its content and embed views are read further down, and the DTO
    // fields fill the header.
    private void bindPostView(Post post){
        if(post == null){
            return;
        }

        if (PostEmbedViewType.fromCode(post.getEmbedViewType()) == PostEmbedViewType.POLL) {
            setTitle("投票详情");
        } else {
            setTitle("详情");
        }

        controller.bindData(post);

        PostDTO dto = post.getPostDTO();

        if (dto != null) {
            String tag = dto.getTag();
            if (Utils.isNullString(tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }

            tvTitle.setText(dto.getSubject());
            tvDisplayName.setText(dto.getCreatorNickName());
            // getCreateTime is dereferenced without a null check, so a loaded post is expected to
            // carry a creation time.
            tvCreateTime.setText(DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), this));

            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, dto.getCreatorAvatarUrl());

            // A Long creator uid is compared with ==, after checking it for null, as the check
            // further down does.
            if (dto.getCreatorUid() != null && LocalPreferences.getUid(this) == dto.getCreatorUid()) {// 只有创建者可以删除自己的帖子
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }

            // 赞/取消赞
            if (dto.getLikeCount() == 0) {//为0的时候显示赞，否则显示数字
                tvLike.setText(R.string.post_like);//赞
            } else {
                tvLike.setText(this.parseCount(dto.getLikeCount()));
            }
            // A null flag counts as not liked here and in the like click; updateLikes does not
            // check for null.
            if (dto.getLikeFlag() == null || dto.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);

            } else {
                tvLike.setSelected(true);
            }

            // 发消息
            if (dto.getCreatorUid() != null && dto.getCreatorUid() == LocalPreferences.getUid(this)) {//如果是我自己就不显示
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
            }

            // 浏览
            tvBrowser.setText(this.parseCount(dto.getViewCount()));
        }


        // Old children are removed before adding, so a refresh does not stack a second copy of the
        // controller's views.
        if (controller.getContentView() != null) {
            contentView.removeAllViews();
            contentView.addView(controller.getContentView());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (controller.getEmbedView() != null) {
            embedView.removeAllViews();
            embedView.addView(controller.getEmbedView());
            embedView.setVisibility(View.VISIBLE);
        } else {
            embedView.setVisibility(View.GONE);
        }


        imgAvatar.setOnClickListener(mOnMildClickListener);
        tvDelete.setOnClickListener(mOnMildClickListener);


    }


    // Redraws only the like text and selected state from the post the handler just swapped in,
    // without rebinding the rest of the header.
    private void updateLikes() {
        PostDTO dto = post.getPostDTO();
        if (dto.getLikeCount() == 0) {
            tvLike.setText(PostAdapter.sLike);
        } else {
            tvLike.setText(this.parseCount(dto.getLikeCount()));
        }
        if (dto.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(false);
        } else {
            tvLike.setSelected(true);
        }
    }

    // Formats a count for display: null gives "0", values up to 1000 appear as they are, and
    // anything larger gives "1000+". So 1000 shows "1000" and 1001 shows "1000+".
    private String parseCount(Long count) {
        if (count == null) {
            return "0";
        }
        if (count > 1000) {
            return "1000+";
        }
        return String.valueOf(count);
    }





    /**
     * 访问网络
     */
    private void loadPost() {
        // Builds the topic command from the intent values and the current community id. Results
        // come back to this activity's RestCallback methods under REST_LOAD_POST.
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);
        GetTopicRequest request = new GetTopicRequest(this, cmd);
        request.setId(REST_LOAD_POST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // Pull to refresh marks the list as having more pages, resets the comment paging anchor and
    // reloads the post. Comments themselves are reloaded from onRestComplete after the post
    // arrives.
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
                // isSupportInteract is computed before inputEnable and updateUI, because both read
                // it. The owner token is given to the presenter before the first comment page is
                // requested.
                GetTopicRestResponse rtopicresponse = (GetTopicRestResponse) response;
                post = Post.wrap(rtopicresponse.getResponse());
                uiScene = UiScene.LOADING_SUCCESS;
                // Assumes the response wraps a post with a DTO; getPostDTO is dereferenced here
                // without a check.
                isSupportInteract = InteractFlag.fromCode(post.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT;
                inputEnable(LocalPreferences.isLoggedIn(this));
                updateUI();

                mCommentPresent.setOwnToken(rtopicresponse.getResponse().getOwnerToken());
                if(isSupportInteract){
                    mCommentPresent.loadCommentList();
                    mCommentCountView.setVisibility(View.VISIBLE);
                }else{
                    mCommentCountView.setVisibility(View.GONE);
                    mSuspendCommentCountView.setVisibility(View.GONE);
                }
                mCommentViewHolder.setCommentEnable(isSupportInteract);
                break;
        }
        // Returns false even after handling the post load.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                // Error 10004 shows the warning view. Error 10006 shows the failure view with the
                // server message and a different icon, and disables retry. Every other code shows
                // the plain retryable failure view.
                if (errorCode == 10004) {
                    uiScene = UiScene.INVALID;
                } else if (errorCode == 10006) {
                    mRetryEnable = false;//禁止重试
                    tvRetry.setText(message);
                    ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
                    uiScene = UiScene.LOADING_FAILED;
                } else {
                    uiScene = UiScene.LOADING_FAILED;
                }
                updateUI();
                return true;
        }
        return false;
    }

    // Every state change of any request stops the swipe refresh spinner. A QUIT state for the post
    // load is treated like a failure, so the retry view appears.
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        setRefreshing(false);
        switch (restState) {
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


    // Builds two rows: share targets from ShareHelper, then actions. Favorite (id 1) shows its
    // cancel label when the favorite flag is 1. Report (id 2) is added unless the logged-in user
    // is the creator.
    private void initBottomGridDialog() {
        Item collectItem = new Item(1, R.drawable.uikit_action_view_collect_btn_selector, "收藏");
        Item reportItem = new Item(2, R.drawable.selector_logo_report, "举报");
        final ShareHelper shareHelper = new ShareHelper();

        ArrayList<Column> columns = new ArrayList<>();
        Column shareColumn = new Column();
        shareColumn.setItems(shareHelper.shareItems(false,false));
        columns.add(shareColumn);

        Column actionColumn = new Column();
        ArrayList<Item> actionItems = new ArrayList<>();
        Byte favoriteFlag = post.getPostDTO().getFavoriteFlag();
        if (favoriteFlag != null && favoriteFlag == 1) {
            collectItem.setText(getString(R.string.menu_cancel_favorite));
        } else {
            collectItem.setText(getString(R.string.menu_favorite));
        }
        actionItems.add(collectItem);
        // 判断资源是否属于用户
        if (post == null || post.getPostDTO().getCreatorUid() == null || LocalPreferences.getUid(this) != post.getPostDTO().getCreatorUid()) {
            actionItems.add(reportItem);
        }

        actionColumn.setItems(actionItems);
        columns.add(actionColumn);

        BottomGridDialog dialog = new BottomGridDialog(this, columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int position) {
                if (!AccessController.verify(PostDetailActivity.this, Access.AUTH)) {
                    return;
                }
                // Position -100 is ignored. Ids 1 and 2 match the action items built above, and
                // any other position is treated as a share target given the post as JSON.
                switch (position) {
                    case -100:
                        break;
                    case 1:
                        Byte favoriteFlag = post.getPostDTO().getFavoriteFlag();
                        if (favoriteFlag != null && favoriteFlag == 1) {
                            handler.cancelFavorite(post);
                        } else {
                            handler.favorite(post);
                        }
                        break;
                    case 2:
                        ReportActivity.actionActivity(PostDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, postId);
                        break;
                    default:
                        shareHelper.share(PostDetailActivity.this, position, GsonHelper.toJson(post));
                        break;
                }
            }
        });
        dialog.show();
    }

    // Called by the comment presenter after its list changes; the holder shares that list from
    // setData.
    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    // Called after a comment is sent: clears the text, hint and reply target, then closes every
    // input panel and the keyboard.
    @Override
    public void inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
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
     * 判断输入框是否正在显示
     */
    public boolean isShowInput() {
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow(this);
    }

    // Showing only raises the keyboard on the text field. Hiding closes the panels and hides the
    // keyboard only if it is currently up.
    public void showInput(boolean show) {
        if (show) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    // Replaces the input's text with the given reply target, drops any preview image and focuses
    // the field.
    @Override
    public void focusReplyComment(CharSequence replyToWho) {
        inputView.clearTextContent(replyToWho.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String message) {
        showProgress(message);
    }

    // Ignored until a post is loaded. It stores the count in the DTO and in PostCache so other
    // screens can see it, and sets both titles; for example 0 shows the empty view and a plain
    // title, and 12 adds "(12)" to both titles.
    @Override
    public void updateCommentCount(long commentCount) {
        if(post == null || post.getPostDTO() == null){
            return;
        }
        showEmptyView(commentCount <= 0);
        post.getPostDTO().setChildCount(commentCount);
        PostCache.updateItem(this, post.getPostDTO());

        if(commentCount <= 0){
            mCommentCountView.setTitle("评论");
            mSuspendCommentCountView.setTitle("评论");
        }else{
            mCommentCountView.setTitle("评论(" + commentCount + ")");
            mSuspendCommentCountView.setTitle("评论(" + commentCount + ")");
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    // Shows the chosen photos, closes the panels and restores the input, then focuses the field 80
    // ms later so the focus is set after those view changes have been applied.
    @Override
    public void showPreviewImg(List<String> photos) {
        if (inputView != null) {
            inputView.showPreviewImg(photos);
            inputView.hideAll();
            inputView.inputRevert();
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.setFocus();
                }
            }, 80);
        }
    }

    @Override
    public String getCameraPicturePath(){
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    // A poll result event reloads comments from the first page, but only when the post supports
    // interaction.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PollSucEvent event) {
        if(isSupportInteract && mCommentPresent != null){
            mCommentPresent.clearPageAnchor();
            mCommentPresent.loadCommentList();
        }
    }

    // Shared click handler for the header controls and the retry layout. Except for the retry
    // layout, every branch reads the post field, so these clicks assume a post has loaded; each
    // action first checks authentication.
    private MildClickListener mOnMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.img_post_avatar || v.getId() == R.id.layout_display_name) {
                if (AccessController.verify(PostDetailActivity.this, Access.AUTH) && post.getPostDTO().getCreatorUid() != null) {
                    // Tapping one's own avatar or name opens the profile editor; tapping anyone
                    // else's opens that user's profile.
                    if (LocalPreferences.getUid(PostDetailActivity.this) == post.getPostDTO().getCreatorUid()) {
                        //点击自己头像，跳转到我的profile
                        MyProfileEditorActivity.actionActivity(PostDetailActivity.this);
                    } else {
                        //点击他人头像，跳转到profile
                        UserInfoActivity.actionActivity(PostDetailActivity.this, post.getPostDTO().getCreatorUid());
                    }
                }
            } else if (v.getId() == R.id.tv_post_delete) {
                if (AccessController.verify(PostDetailActivity.this, Access.AUTH)) {
                    handler.delete(post);
                }
            } else if (v.getId() == R.id.tv_post_like) {
                if (AccessController.verify(PostDetailActivity.this, Access.AUTH)) {
                    Byte likeFlag = post.getPostDTO().getLikeFlag();
                    boolean notLiked = false;
                    // A null flag counts as not liked, as in bindPostView.
                    if (likeFlag == null || likeFlag.byteValue() == PostLikeFlag.NONE.getCode()) {
                        notLiked = true;
                    }

                    if (notLiked) {
                        handler.like(post);
                    } else {
                        handler.cancelLike(post);
                    }
                }
            } else if (v.getId() == R.id.tv_post_private_msg) {
                if (AccessController.verify(PostDetailActivity.this, Access.AUTH)) {
                    // 私信
                    ConversationActivity.actionConversation(PostDetailActivity.this, 5, post.getPostDTO().getCreatorUid().longValue());
                }
            } else if (v.getId() == R.id.layout_msg) {
                // Retry shows the loading state before reloading, and is blocked once mRetryEnable
                // has been cleared by error 10006.
                if (mRetryEnable && AccessController.verify(PostDetailActivity.this, Access.AUTH)) {
                    uiScene = UiScene.LOADING;
                    updateUI();
                    loadPost();
                }
            }
        }
    };

    // Screen states used by updateUI: LOADING and LOADING_FAILED come from the request lifecycle,
    // INVALID from error 10004, LOADING_SUCCESS from a completed post load.
    private enum UiScene {
        LOADING,
        LOADING_FAILED,
        INVALID,
        LOADING_SUCCESS
    }
}
