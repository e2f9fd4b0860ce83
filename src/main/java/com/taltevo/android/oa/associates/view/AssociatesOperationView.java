/*
 * Renders the bottom strip of one colleague-circle moment: post date, visibility scope label,
 * delete button, the like/comment popup, a clickable line of comment and like counts, and the
 * inline comment rows. bindData stores the MomentDTO and computes visibility, then updateCommentUI
 * rebuilds the count bar and the rows from that same DTO. When apiKey is non-empty, actions become
 * REST requests or calls to the comment presenter, and their results change the shared dto in
 * place, are written to OAAssociatesCache, and are redrawn. With an empty apiKey, actions go to
 * the OnOperationListener instead. initView has to run before initListener and bindData, because
 * both use the views and mCommentPresent that it creates.
 */
package com.taltevo.android.oa.associates.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAAssociatesCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.comment.CommentRequestManager;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.associates.activity.OAAssocaitesLikeActivity;
import com.taltevo.android.oa.associates.dialog.OAAssociatesForumInputDialog;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesMomentEvent;
import com.taltevo.android.oa.associates.presenter.OAAssociatesCommentPresent;
import com.taltevo.android.oa.associates.rest.DeleteMomentRequest;
import com.taltevo.android.oa.associates.rest.LikeMomentRequest;
import com.taltevo.android.oa.associates.rest.UnlikeMomentRequest;
import com.taltevo.android.oa.associates.utils.OAAssociatesStringUtils;
import com.taltevo.android.oa.associates.view.listener.CustomLinkMovementMethod;
import com.taltevo.android.oa.base.utils.OADateUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.enterprisemoment.DeleteMomentCommand;
import com.taltevo.rest.enterprisemoment.LikeMomentCommand;
import com.taltevo.rest.enterprisemoment.MomentDTO;
import com.taltevo.rest.enterprisemoment.MomentScopeDTO;
import com.taltevo.rest.enterprisemoment.UnlikeMomentCommand;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 同事圈底部操作功能封装
 */

public class AssociatesOperationView extends AssociatesBaseView implements ICommentView, OAAssociatesCommentPresent.OnUpdateCommentListener, OAAssociatesOperationPopupWindow.OnDismissListener, RestCallback {
    /**
     * Ids set on each outgoing request; the RestCallback methods switch on request.getId() to tell
     * like, unlike and delete results apart.
     */
    private static final int LIKE_MOMENT = 1;
    private static final int UNLIKE_MOMENT = 2;
    private static final int DELETE_MOMENT_REQUEST = 3;
    private ImageView mIvAddComment;
    /**
     * A new popup is built every time the add-comment icon is tapped; the field only keeps the
     * latest one.
     */
    private OAAssociatesOperationPopupWindow mPopupWindow;
    private TextView mTvDate;
    private TextView mTvDelete;
    private TextView mTvVisiableName;
    private LinearLayout mllCommentContainer;
    private LinearLayout mllComment;
    private TextView mTvCommentListNum;
    /**
     * Read once in the constructor. It is sent in the like, unlike and delete commands and passed
     * to the contact and like-list screens.
     */
    private long mOrganizationId;
    private ICommentPresent mCommentPresent;
    private OAAssociatesForumInputDialog mForumInputDialog;
    private InputMethodManager mInputMethodManager;
    /**
     * Id of the cached logged-in user, or null when no user is cached. In that case only an admin
     * sees the delete button.
     */
    private Long userInfoId;
    /**
     * An empty or null value selects local mode: the count bar and comments stay hidden, and popup
     * and delete actions go to the listener instead of the server.
     */
    private String apiKey;
    /**
     * The moment being shown. Likes, sent comments and deleted comments change this object
     * directly, and it is then written back to the cache.
     */
    private MomentDTO dto;
    private TextView mTvLookMore;
    /**
     * Set in bindData when the comment count is above 30. It shows the "look more" link and sends
     * the comment action to the detail screen instead of the inline input.
     */
    private boolean isShouldToDetail;
    private boolean isAdmin;
    /**
     * Like state captured when the popup opens; onDismiss uses it to choose between the unlike and
     * like requests.
     */
    private boolean isLiked;
    /**
     * Moment id, with 0 when the DTO has none; used in every moment request.
     */
    private Long mId;
    private String ownerToken;
    private boolean isEditAble;
    /**
     * Colors and the 2dp gap are loaded in initData. The spans and the count bar read them, so
     * they are 0 until initData has run.
     */
    private int mColor104;
    private int mColor099;
    private int mColor008;
    private View mCommentDividw;
    private View mMoreDivide;
    private int m2Px;
    private OnOperationListener listener;
    private long mAppId;

    /**
     * One listener serves three views and dispatches on the view id. "Look more" posts the detail
     * event with type 1, the same type the comment-count spans use.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.tv_look_more){
                EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 1));
            }else if(v.getId() == R.id.iv_add_comment){
                showOperationPopupWindow();
            }else if(v.getId() == R.id.tv_delete){
                showDeleteDialog();
            }
        }
    };

    /**
     * The organization id is taken from WorkbenchHelper at construction, so later org changes do
     * not reach this instance.
     */
    public AssociatesOperationView(Activity context) {
        super(context);
        mOrganizationId = WorkbenchHelper.getOrgId();
    }

    /**
     * Caches the input method service for forcing the keyboard, and the current user's id for the
     * ownership check in bindData.
     */
    @Override
    public void parseArgument() {
        mInputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        UserInfo userInfo = UserCacheSupport.get(mActivity);
        if(userInfo != null){
            userInfoId = userInfo.getId();
        }
    }

    /**
     * Inflates the layout, looks up every child view, tints the add-comment icon, and creates the
     * comment presenter with this view as its ICommentView.
     */
    @Override
    public View initView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.view_associates_operation, null);
        mTvDate = mView.findViewById(R.id.tv_date);
        mTvVisiableName = mView.findViewById(R.id.tv_visiable_name);
        mTvDelete = mView.findViewById(R.id.tv_delete);
        mIvAddComment = mView.findViewById(R.id.iv_add_comment);
        mllCommentContainer = mView.findViewById(R.id.ll_comment_container);
        mTvCommentListNum = mView.findViewById(R.id.tv_comment_like_num);
        mllComment = mView.findViewById(R.id.ll_comment);
        mMoreDivide = mView.findViewById(R.id.fl_more_divide);
        mCommentDividw = mView.findViewById(R.id.fl_comment_divide);
        mTvLookMore = mView.findViewById(R.id.tv_look_more);

        // mutate() gives this ImageView its own drawable state, so tinting does not recolor other
        // users of the same drawable resource.
        Drawable drawable = mView.getResources().getDrawable(R.drawable.colleague_circle_list_interactive_btn).mutate();
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(mView.getContext(), R.color.theme));
        mIvAddComment.setImageDrawable(drawable);

        // The cast requires the hosting Activity to be a BaseFragmentActivity; any other Activity
        // throws ClassCastException here.
        mCommentPresent = new OAAssociatesCommentPresent((BaseFragmentActivity) mActivity, this);
        return mView;
    }

    /**
     * Needs initView first. It also registers this view for the presenter's comment-id updates,
     * which arrive in onUpdateComment.
     */
    @Override
    public void initListener() {
        mIvAddComment.setOnClickListener(mildClickListener);
        mTvDelete.setOnClickListener(mildClickListener);
        mTvLookMore.setOnClickListener(mildClickListener);
        ((OAAssociatesCommentPresent) mCommentPresent).setOnUpdateCommentListener(this);
    }

    /**
     * Span for the comment-count number. Together with mCommentSpan2, which covers the "条评论" label
     * and also forces mColor008, it opens the detail event with type 1.
     */
    private ClickableSpan mCommentSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 1));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };
    private ClickableSpan mCommentSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 1));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mColor008);
        }
    };

    /**
     * On confirm, server mode sends the delete request. Local mode hands the DTO to the listener,
     * and nothing happens if no listener is set.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("确定删除此动态吗？");
        builder.setCancelable(true);
        builder.setPositiveButton("确认删除", (di, i) -> {
            di.dismiss();
            if(!TextUtils.isEmpty(apiKey)){
                deleteMomentRequest();
            }else {
                if(listener != null){
                    listener.onDeleteMoment(dto);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Refreshes isLiked from the DTO so the popup's checked state and the later like/unlike choice
     * in onDismiss agree. The popup is attached to this view's parent, which has to be a
     * ViewGroup.
     */
    private void showOperationPopupWindow() {
        isLiked = dto.getLikeFlag() != null && dto.getLikeFlag() == 1;
        mPopupWindow = new OAAssociatesOperationPopupWindow(mActivity, (ViewGroup) mView.getParent());
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.setChecked(isLiked);
        mPopupWindow.showAsDropTop(mIvAddComment);
    }

    /**
     * Resolves theme colors and the 2dp spacing once. It has to run before updateCommentLikeBar,
     * or the span colors are 0.
     */
    @Override
    public void initData() {
        mColor104 = ContextCompat.getColor(mActivity, R.color.sdk_color_104);
        mColor008 = ContextCompat.getColor(mActivity, R.color.sdk_color_008);
        mColor099 = ContextCompat.getColor(mActivity, R.color.sdk_color_099);
        m2Px = DensityUtils.dp2px(mActivity, 2);
    }

    /**
     * Binds one moment and redraws the whole strip. Every field derived from the previous moment
     * is overwritten here, and updateCommentUI rebuilds the counts and rows.
     */
    public void bindData(MomentDTO dto, String apiKey, boolean isAdmin, long appId){
        this.apiKey = apiKey;
        this.isAdmin = isAdmin;
        mAppId = appId;
        // Each bind resets the scope label's width to wrap its text.
        ViewGroup.LayoutParams layoutParams = mTvVisiableName.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvVisiableName.setLayoutParams(layoutParams);

        this.dto = dto;
        mId = dto.getId() == null ? 0 : dto.getId();
        ownerToken = dto.getOwnerToken() == null ? "" : dto.getOwnerToken();
        // A missing create time is shown as the current time.
        long createTime = dto.getCreateTime() == null ? System.currentTimeMillis() : dto.getCreateTime();
        String time = OADateUtils.formatTime(createTime);
        mTvDate.setText(time);
        boolean isCurrentUser = false;
        // An admin is treated as the owner. With userInfoId 12, a creator uid of 12 passes; uid 13
        // passes only when isAdmin is true.
        if(isAdmin || (userInfoId != null && dto.getCreatorUid() != null && userInfoId.equals(dto.getCreatorUid()))){
            isCurrentUser = true;
        }
        isEditAble = dto.getEditAble() != null && dto.getEditAble() == 1;
        // Delete needs both editability and ownership, but the add-comment icon only needs
        // editability.
        mTvDelete.setVisibility(isEditAble && isCurrentUser ? View.VISIBLE : View.GONE);
        mIvAddComment.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
        String name = "";
        Long orgId = WorkbenchHelper.getOrgId();
        Long scopeId = orgId;
        // Only the first scope decides the label. With no scopes, scopeId stays equal to orgId, so
        // the label is hidden.
        List<MomentScopeDTO> scopes = dto.getScopes();
        if(scopes != null && scopes.size() > 0){
            MomentScopeDTO momentScopeDTO = scopes.get(0);
            name = momentScopeDTO.getSourceName() == null ? "" : momentScopeDTO.getSourceName();
            scopeId = momentScopeDTO.getSourceId() == null ? 0 : momentScopeDTO.getSourceId();
        }
        // Example: with org 5, a first scope whose source is 5 hides the label, and a source of 7
        // shows its name. A null source id becomes 0, which shows the label unless the org id is
        // also 0.
        boolean isCurrentOrg = scopeId != null && scopeId.equals(orgId);
        mTvVisiableName.setText(name == null ? "" : name);
        mTvVisiableName.setVisibility(isCurrentOrg ? View.GONE : View.VISIBLE);
        mCommentPresent.setOwnToken(ownerToken);

        int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
        // Example: 31 comments set the flag, 30 do not.
        isShouldToDetail = Integer.valueOf(commentCount) > 30 ? true : false;
        updateCommentUI();
    }

    /**
     * The comment container shows only for editable moments in server mode; both other cases hide
     * it.
     */
    private void updateCommentUI() {
        if(!isEditAble){
            mllCommentContainer.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(apiKey)){// 是否走接口
            updateCommentLikeBar();
            updateCommentItem();
        }else {
            mllCommentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * isLiked is refreshed even before the local-mode return. The bar text becomes "N 条评论 · M 人赞",
     * and each zero count drops its part.
     */
    private void updateCommentLikeBar() {
        isLiked = dto.getLikeFlag() != null && dto.getLikeFlag() == 1;
        if(TextUtils.isEmpty(apiKey)){
            return;
        }

        Integer commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
        Integer likeCount = dto.getLikeCount() == null ? 0 : dto.getLikeCount();

        mTvLookMore.setVisibility(isShouldToDetail ? View.VISIBLE : View.GONE);
        mMoreDivide.setVisibility(isShouldToDetail ? View.VISIBLE : View.GONE);
        SpanUtils spanUtils = new SpanUtils();

        // Example: 3 comments and 0 likes give "3 条评论" with no separator. 0 and 0 give empty text
        // and hide the container, even if comment rows exist.
        if(commentCount > 0){
            spanUtils.append(String.valueOf(commentCount))
                    .setForegroundColor(mColor099)
                    .setBold()
                    .setClickSpan(mCommentSpan1)
                    .appendSpace(m2Px, 0)
                    .append("条评论")
                    .setForegroundColor(mColor008)
                    .setClickSpan(mCommentSpan2);
        }

        if(commentCount > 0 && likeCount > 0){
            // The separator appears only when both parts are present.
            spanUtils.append(" · ");
        }

        if(likeCount > 0){
            spanUtils.append(String.valueOf(likeCount))
                    .setForegroundColor(mColor099)
                    .setBold()
                    .setClickSpan(mLikeSpan1)
                    .appendSpace(m2Px, 0)
                    .append("人赞")
                    .setForegroundColor(mColor008)
                    .setClickSpan(mLikeSpan2);
        }

        mTvCommentListNum.setText(spanUtils.create());
        mllCommentContainer.setVisibility(commentCount > 0 || likeCount > 0 ? View.VISIBLE : View.GONE);
        // ClickableSpans receive taps only with a link movement method. The transparent highlight
        // hides the tap highlight on the span.
        mTvCommentListNum.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCommentListNum.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Like-count spans open the like list for this moment (id 0 if missing) in the current
     * organization. mLikeSpan2 also recolors the "人赞" label.
     */
    private ClickableSpan mLikeSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Long id = dto.getId() == null ? 0 : dto.getId();
            OAAssocaitesLikeActivity.actionActivity(mActivity, id, mOrganizationId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan mLikeSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Long id = dto.getId() == null ? 0 : dto.getId();
            OAAssocaitesLikeActivity.actionActivity(mActivity, id, mOrganizationId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mColor008);
        }
    };

    /**
     * A null comment list is treated as empty. The rows are cleared first, so rebinding never
     * stacks old rows, and the list and its divider show only when there is at least one comment.
     */
    private void updateCommentItem() {
        List<CommentDTO> comments = dto.getComments() == null ? new ArrayList<>() : dto.getComments();
        boolean hasComments = comments.size() > 0;
        mllComment.removeAllViews();
        mllComment.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        mCommentDividw.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        if(hasComments){
            addCommentView(mllComment, comments);
        }
    }

    /**
     * Builds one row per comment. Null text is replaced with "" and null ids with 0, and the
     * values are captured as finals for the span and click callbacks.
     */
    private void addCommentView(LinearLayout container, List<CommentDTO> comments) {
        if (comments == null)
            return;

        container.removeAllViews();
        for (CommentDTO commentDTO : comments) {
            String nick = commentDTO.getCreatorNickName() == null ? "" : commentDTO.getCreatorNickName();
            String content = commentDTO.getContent() == null ? "" : commentDTO.getContent();
            final Long replyToUserId = commentDTO.getReplyToUserId() == null ? 0 : commentDTO.getReplyToUserId();
            final Long parentCommentId = commentDTO.getParentCommentId() == null ? 0 : commentDTO.getParentCommentId();
            final Long creatorUid = commentDTO.getCreatorUid() == null ? 0 : commentDTO.getCreatorUid();
            final Long id = commentDTO.getId() == null ? 0 : commentDTO.getId();

            View commentItem = LayoutInflater.from(mActivity).inflate(R.layout.oa_associates_comment_item, null);
            TextView tvContent = commentItem.findViewById(R.id.tv_content);

            // Nickname span: opens the contact card of the comment's author.
            ClickableSpan span1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ContactInfoFragment.newInstance(mActivity, creatorUid, null, null, true, mOrganizationId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mColor104);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            };
            // Reply-target span: opens the replied-to user's contact only when that id is
            // positive, so a missing id (0) does nothing.
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(replyToUserId != null && replyToUserId > 0){
                        ContactInfoFragment.newInstance(mActivity, replyToUserId, null, null, true, mOrganizationId);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mColor104);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            };
            // A positive parent id marks a reply. Only the text before the first ':' is taken as
            // the name, and the rest, colons included, is the reply body. Example: "回复Li:ok:go"
            // gives name "Li" and body "ok:go".
            if(parentCommentId != null && parentCommentId > 0){// 回复
                String[] split = content.split(":");
                String replyContent = null;
                String replyName = null;
                if(split.length > 1){
                    replyName = split[0];
                    replyContent = content.substring(replyName.length() + 1);
                    // The first two characters of the name part are dropped before trimming, so a
                    // name part shorter than two characters becomes empty.
                    replyName = replyName.length() >= 2 ? replyName.substring(2).trim() : "";
                }
                // Without a colon, or with an empty name or body, the row is the nickname followed
                // directly by the raw content, and only the nickname is clickable.
                if(TextUtils.isEmpty(replyContent) || TextUtils.isEmpty(replyName)){
                    String extra = nick + content;
                    int start = nick.length();
                    SpannableString spannableString = OAAssociatesStringUtils.transferred(mActivity, extra);
                    spannableString.setSpan(span1, 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvContent.setText(spannableString);
                }else {
                    // Offsets example: with nick "Wu", start1 is 2; start2 is 4, which skips "回复";
                    // end2 is 4 + length("Li：") = 7, so span2 covers the name and its full-width
                    // colon.
                    String replyExtra = replyName + "：";
                    String extra = nick + "回复" + replyExtra + replyContent;
                    int start1 = nick.length();
                    int start2 = start1 + 2;
                    int end2 = start2 + replyExtra.length();
                    SpannableString spannableString = OAAssociatesStringUtils.transferred(mActivity, extra);
                    spannableString.setSpan(span1, 0, start1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(span2, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvContent.setText(spannableString);
                }
            }else {
                // Top-level comment: "nick：content", with only the nickname clickable.
                String extra = nick + "：" + content;
                int start = nick.length();
                SpannableString spannableString = OAAssociatesStringUtils.transferred(mActivity, extra);
                spannableString.setSpan(span1, 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvContent.setText(spannableString);
            }


            // Tapping a row's text replies when the comment belongs to someone else, and offers a
            // delete sheet when it is the user's own.
            CustomLinkMovementMethod customLinkMovementMethod = new CustomLinkMovementMethod();
            customLinkMovementMethod.setOnTextClickListener(new CustomLinkMovementMethod.TextClickedListener() {
                @Override
                public void onTextClicked() {
                    if(creatorUid != LocalPreferences.getUid(mActivity)){
                        // Opens the input first, so mForumInputDialog exists before the presenter
                        // gets the parent comment and the dialog is prefilled with "回复nick：".
                        showCommentInput();
                        String nickName = commentDTO.getCreatorNickName() == null ? "" : commentDTO.getCreatorNickName();
                        ((OAAssociatesCommentPresent) mCommentPresent).setmParentCommentId(id);
                        ((OAAssociatesCommentPresent) mCommentPresent).setmParentCommentName(nickName);
                        mForumInputDialog.clearInput("回复" + nickName + "：");
                        mForumInputDialog.clearPreviewImg();
                        mInputMethodManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
                    }else {
                        ArrayList<BottomDialogItem> items = new ArrayList<>();
                        items.add(new BottomDialogItem(0, R.string.delete_comment, 1));
                        BottomDialog dialog = new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
                            @Override
                            public void onClick(BottomDialogItem item) {
                                // Deletion updates the UI at once: the server call has no
                                // callback, the cache entry is dropped, and the comment leaves the
                                // list. A non-empty list here is the DTO's own list, so the DTO
                                // changes as well. The count is then lowered by one and the strip
                                // is redrawn.
                                if(item.id == 0){
                                    CommentRequestManager.deleteCommentRequest((BaseFragmentActivity) mActivity, id, ownerToken, null);
                                    OAAssociatesCache.delete(mActivity, id);
                                    comments.remove(commentDTO);
                                    int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
                                    dto.setCommentCount(commentCount - 1);
                                    updateCommentUI();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });

            tvContent.setMovementMethod(customLinkMovementMethod);
            tvContent.setHighlightColor(Color.TRANSPARENT);
            container.addView(commentItem);
        }
    }

    /**
     * Type 1 toggles the like based on the state captured when the popup opened. Type 2 opens the
     * comment input, or the detail screen with type 2 when there are more than 30 comments. In
     * local mode every type goes to the listener.
     */
    @Override
    public void onDismiss(int type) {
        if(!TextUtils.isEmpty(apiKey)){ // 是否请求接口
            if(type == 1){// 点赞
                if(isLiked){
                    unLikeMomentRequest();
                }else {
                    likeMomentRequest();
                }
            }else if(type == 2){// 评论
                if(isShouldToDetail){
                    EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 2));
                }else {
                    showCommentInput();
                }
            }
        }else {// 本地
            if(listener != null){
                listener.onOperation(type);
            }
        }
    }

    /**
     * The dialog and its listeners are created on first use and reused after that, so every path
     * that touches mForumInputDialog has to pass through here first.
     */
    private void showCommentInput(){
        if(mForumInputDialog == null) {
            mForumInputDialog = new OAAssociatesForumInputDialog((BaseFragmentActivity) mActivity, mView);
            mForumInputDialog.setOnForumInputListener(new OAAssociatesForumInputDialog.OnForumInputListener() {
                @Override
                public void sendText(String text) {
                    // Empty text is ignored. Otherwise the presenter sends the text with any
                    // picked images, and the presenter's cached comment is added locally as "我"
                    // with the count raised by one, cached and redrawn. onUpdateComment later
                    // replaces it by id.
                    if(!TextUtils.isEmpty(text)){
                        mCommentPresent.sendText(text, mForumInputDialog.getImgPaths());

                        List<CommentDTO> comments = dto.getComments() == null ? new ArrayList<>() : dto.getComments();
                        dto.setComments(comments);
                        CommentDTO cacheDto = ((OAAssociatesCommentPresent) mCommentPresent).getCacheDto();
                        cacheDto.setCreatorNickName("我");
                        // This branch never runs, because the null case was already replaced by a
                        // new list above, which is attached to the DTO so its entry is shown.
                        if(comments == null){
                            comments = new ArrayList<>();
                        }
                        comments.add(cacheDto);
                        int commentCount = dto.getCommentCount() == null ? 0 : dto.getCommentCount();
                        dto.setCommentCount(commentCount + 1);
                        OAAssociatesCache.update(mActivity, dto, apiKey);
                        updateCommentUI();
                    }
                }

                @Override
                public void sendRecord(String filePath, int duration) {
                    mForumInputDialog.dismiss();
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), filePath, 0);
                }
            });
            // When the dialog closes with no text, the hint, preview images and reply target are
            // reset, so the next open starts a new top-level comment. Typed drafts keep their
            // reply target.
            mForumInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(TextUtils.isEmpty(mForumInputDialog.getTextContent())){
                        mForumInputDialog.clearInput(mActivity.getString(R.string.write_comment_hint));
                        mForumInputDialog.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            });
        }
        mForumInputDialog.show();
        mForumInputDialog.showKeyBoard();
    }

    /**
     * These ICommentView callbacks do nothing in this view; it draws only from dto through
     * bindData and updateCommentUI.
     */
    @Override
    public void binData(MomentDTO dto) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void updateCommentCount(long removeCommentId) {

    }

    /**
     * Sends the like. dto is not changed until onRestComplete reports success for LIKE_MOMENT.
     */
    private void likeMomentRequest() {
        LikeMomentCommand cmd = new LikeMomentCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setEnterpriseMomentId(mId);

        LikeMomentRequest request = new LikeMomentRequest(mActivity, cmd);
        request.setId(LIKE_MOMENT);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Mirror of the like request. The local flag and count change only on success.
     */
    private void unLikeMomentRequest() {
        UnlikeMomentCommand cmd = new UnlikeMomentCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setEnterpriseMomentId(mId);

        UnlikeMomentRequest request = new UnlikeMomentRequest(mActivity, cmd);
        request.setId(UNLIKE_MOMENT);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Needs mForumInputDialog to exist, which only holds once showCommentInput has run. It closes
     * the dialog and clears the draft and the reply target.
     */
    @Override
    public void inputReset() {
        mForumInputDialog.dismiss();
        mForumInputDialog.clearInput(mActivity.getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
    }

    /**
     * Opens or reuses the input, puts the presenter-supplied hint in the box, clears images and
     * forces the keyboard up.
     */
    @Override
    public void focusReplyComment(CharSequence hint) {
        showCommentInput();
        mForumInputDialog.clearInput(hint.toString());
        mForumInputDialog.clearPreviewImg();
        mInputMethodManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
    }

    /**
     * Progress is shown or hidden only when the host is a BaseFragmentActivity; showProgressMsg
     * does not use msg.
     */
    @Override
    public void dismissProgress() {
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).hideProgress();
        }
    }

    @Override
    public void showProgressMsg(String msg) {
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).showProgress();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showEmptyView(boolean show) {

    }

    /**
     * Swaps the locally added comment for the server's version at the same position, matching the
     * old id with null ids read as 0. If no id matches, the list is left as it is, but the rows
     * are still redrawn and the DTO is cached. Local mode ignores this.
     */
    @Override
    public void onUpdateComment(long oldCommentId, CommentDTO cacheDto) {
        if(TextUtils.isEmpty(apiKey)){ // 是否请求接口
            return;
        }
        List<CommentDTO> comments = dto.getComments();
        int index = -1;
        if(comments != null && !comments.isEmpty()){
            for (int i = 0; i < comments.size(); i++) {
                // This local dto shadows the field only inside the loop; the cache update after
                // the loop uses the field.
                CommentDTO dto = comments.get(i);
                Long dtoId = dto.getId() == null ? 0 : dto.getId();
                if(dtoId == oldCommentId){
                    index = i;
                    break;
                }
            }
        }

        if(index > -1){
            comments.remove(index);
            comments.add(index, cacheDto);
        }

        updateCommentItem();
        OAAssociatesCache.update(mActivity, dto, apiKey);
    }

    @Override
    public void showPreviewImg(List<String> imgpaths) {

    }

    @Override
    public String getCameraPicturePath() {
        return null;
    }

    /**
     * Used only in local mode: onOperation receives the popup type (1 like, 2 comment), and
     * onDeleteMoment fires after the delete dialog is confirmed.
     */
    public interface OnOperationListener{
        void onOperation(int type);
        void onDeleteMoment(MomentDTO dto);
    }

    public void setOnOperationListener(OnOperationListener listener){
        this.listener = listener;
    }

    /**
     * Public progress display with a message; only BaseFragmentActivity hosts show it.
     */
    public void showProgress(String msg) {
        if(mActivity != null && mActivity instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) mActivity).showProgress(msg);
        }
    }

    /**
     * Progress is shown before sending. It is hidden again in onRestComplete, onRestError or a
     * QUIT state change for this request id.
     */
    private void deleteMomentRequest() {
        showProgress("删除中");

        DeleteMomentCommand cmd = new DeleteMomentCommand();
        cmd.setAppId(mAppId);
        cmd.setMomentId(mId);
        cmd.setOrganizationId(mOrganizationId);

        DeleteMomentRequest request = new DeleteMomentRequest(mActivity, cmd);
        request.setId(DELETE_MOMENT_REQUEST);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }
    private void hideProgress(){
        if(mActivity != null && mActivity instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) mActivity).hideProgress();
        }
    }
    /**
     * Reads the current flag and count before applying the result. A like is applied only if not
     * already liked, and an unlike only if liked, so a repeated success does not count twice.
     * Example: 4 likes become 5 on like, and 5 become 4 on unlike.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        Integer listCount = dto.getLikeCount() == null ? 0 : dto.getLikeCount();
        boolean isLiked = dto.getLikeFlag() != null && dto.getLikeFlag() == 1;
        switch (request.getId()) {
            case LIKE_MOMENT:
                if(!isLiked){
                    dto.setLikeFlag((byte)1);
                    dto.setLikeCount(listCount + 1);
                    OAAssociatesCache.update(mActivity, dto, apiKey);
                    updateCommentLikeBar();
                }
                break;
            case UNLIKE_MOMENT:
                if(isLiked){
                    dto.setLikeFlag((byte)0);
                    dto.setLikeCount(listCount - 1);
                    OAAssociatesCache.update(mActivity, dto, apiKey);
                    updateCommentLikeBar();
                }
                break;
            // A successful delete posts the moment event with type 1 and the DTO.
            case DELETE_MOMENT_REQUEST:
                ToastManager.showToastShort(mActivity, "删除成功");
                hideProgress();
                EventBus.getDefault().post(new OAAssociatesMomentEvent(1, dto));
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only delete failures are handled. Like and unlike errors leave dto and the bar
        // unchanged.
        if (request.getId() == DELETE_MOMENT_REQUEST) {
            // 错误码 10002 按删除成功处理
            if (10002 == errorCode) {
                ToastManager.showToastShort(mActivity, "删除成功");
                hideProgress();
                EventBus.getDefault().post(new OAAssociatesMomentEvent(1, dto));
            } else {
                ToastManager.showToastShort(mActivity, errorDescription);
                hideProgress();
            }
        }
        return true;
    }

    /**
     * A QUIT state for the delete request shows the retry toast and clears the progress; other
     * states and requests are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                if (request.getId() == DELETE_MOMENT_REQUEST) {
                    ToastManager.showToastShort(mActivity, R.string.net_error_wait_retry);
                    hideProgress();
                }
                break;
        }
    }

}
