/*
 * Presenter that keeps the loaded comments in mList and drives an ICommentView. Requests go
 * through CommentRequestManager with this class as the callback. onRestComplete picks pages or
 * added comments apart by request id, and onRestStateChanged clears the loading flag when a list
 * request ends. Pictures first go through UploadRequest, whose key carries the content type to
 * onUploadComplete, which then posts the uploaded uri as a comment. The reply target set by an
 * item click stays in place until clearParentComment is called. setOwnToken must come before
 * loading, because loadCommentList does nothing while the token is null.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.ConversationAttachView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AddCommentRestResponse;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsResponse;
import com.taltevo.rest.comment.ListCommentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one owner token: pages them in, sends text and uploaded pictures or records
 * (as a reply when a parent comment is set), and deletes the user's own comments.
 */
public class CommentPresent implements ICommentPresent, RestCallback, UploadRestCallback {

    public static final String CONTENT_TYPE_TEXT = "text";
    public static final String CONTENT_TYPE_IMAGE = "image";

    protected final BaseFragmentActivity mActivity;
    protected final ICommentView mView;
    /**
     * getList hands out this same list, so callers see every add, clear and remove made here.
     */
    protected final List<CommentDTO> mList = new ArrayList<>();
    protected String mOwnerToken;
    /**
     * Anchor of the next page to request; null means the first page comes next.
     */
    protected Long mPageAnchor;
    /**
     * Starts true so the first load runs. It becomes false once a page comes back without a next
     * anchor.
     */
    protected boolean mHasMore = true;
    /**
     * Blocks a second list request while one is in flight. It is cleared in onRestStateChanged
     * rather than onRestComplete, so a request that quits without a result also clears it.
     */
    protected boolean mLoading;
    /**
     * Set by clicking another user's comment. Every later text or upload is sent as a reply to it
     * until clearParentComment runs.
     */
    protected Long mParentCommentId;
    protected String mParentCommentName;
    /** The comment last sent, shown before the server has answered. */
    protected CommentDTO mCacheDto;

    public CommentPresent(BaseFragmentActivity activity, ICommentView view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    public void setOwnToken(String ownerToken) {
        mOwnerToken = ownerToken;
    }

    @Override
    public List<CommentDTO> getList() {
        return mList;
    }

    /**
     * Resets only the paging. The list itself is cleared when the next first-page answer arrives,
     * so the old comments stay visible during a refresh.
     */
    @Override
    public void clearPageAnchor() {
        mPageAnchor = null;
        mHasMore = true;
    }

    @Override
    public void loadCommentList() {
        // Returns without doing anything while a page is loading, after the last page has arrived,
        // or before an owner token is set.
        if (mLoading || !mHasMore || mOwnerToken == null) {
            return;
        }
        mLoading = true;
        mView.setLoading(true);
        CommentRequestManager.listCommentsRequest(mActivity, mOwnerToken, mPageAnchor, this);
    }

    @Override
    public Long getParentCommentId() {
        return mParentCommentId;
    }

    @Override
    public void clearParentComment() {
        mParentCommentId = null;
        mParentCommentName = null;
    }

    /**
     * Text and pictures go out as separate comments. Text that is only whitespace sends nothing,
     * and each path is uploaded on its own, so two pictures become two comments, each posted after
     * its own upload finishes.
     */
    @Override
    public void sendText(String text, List<String> imgPaths) {
        if (text != null && !text.trim().isEmpty()) {
            mCacheDto = newCacheDto(text);
            CommentRequestManager.addCommentRequest(mActivity, mOwnerToken, mParentCommentId, CONTENT_TYPE_TEXT, text, this);
        }
        if (imgPaths != null) {
            for (String path : imgPaths) {
                upload(CONTENT_TYPE_IMAGE, path, 0);
            }
        }
    }

    /**
     * Builds a local comment from the current user and the current reply target. Its id is the
     * negated clock time in milliseconds, so it is negative and differs between calls made in
     * different milliseconds.
     */
    private CommentDTO newCacheDto(String text) {
        CommentDTO dto = new CommentDTO();
        dto.setId(-System.currentTimeMillis());
        dto.setContent(text);
        dto.setCreatorUid(LocalPreferences.getUid(mActivity));
        dto.setParentCommentId(mParentCommentId);
        return dto;
    }

    /**
     * Uploads the file, then sends its uri as a comment of contentType.
     */
    @Override
    public void upload(String contentType, String path, int duration) {
        // The content type travels in the request key so that onUploadComplete knows what kind of
        // comment to post.
        UploadRequest request = new UploadRequest(mActivity, path, this);
        request.setKey(contentType);
        mView.showProgressMsg(mActivity.getString(R.string.uploading));
        request.call();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        mView.dismissProgress();
        // Only a response with a body leads to a comment. Otherwise the upload ends with the
        // progress dismissed and nothing sent.
        if (response != null && response.getResponse() != null) {
            CommentRequestManager.addCommentRequest(mActivity, mOwnerToken, mParentCommentId, request.getKey(), response.getResponse().getUri(), this);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        mView.dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> photos = new ArrayList<>();
        // Album results carry a list of Image under the files extra. For the camera, the path is
        // read back from the view rather than from the intent.
        if (requestCode == ConversationAttachView.REQUEST_CODE_ALBUM && data != null) {
            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
            if (files != null) {
                for (Image image : files) {
                    photos.add(image.urlPath);
                }
            }
        } else if (requestCode == ConversationAttachView.REQUEST_CODE_CAMERA && mView.getCameraPicturePath() != null) {
            photos.add(mView.getCameraPicturePath());
        }
        // Nothing is uploaded here; the view receives the paths only to preview them.
        if (!photos.isEmpty()) {
            mView.showPreviewImg(photos);
        }
    }

    @Override
    public CommentRecycleViewHolder.OnItemClickListener getItemClickListener() {
        return new CommentRecycleViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(CommentDTO comment, int position) {
                // Clicking one's own comment does nothing. Any other comment becomes the reply
                // target, and a missing nickname gives an empty name in the reply prompt.
                if (comment.getCreatorUid() != null && comment.getCreatorUid() == LocalPreferences.getUid(mActivity)) {
                    return;
                }
                mParentCommentId = comment.getId();
                mParentCommentName = comment.getCreatorNickName() == null ? "" : comment.getCreatorNickName();
                mView.focusReplyComment("回复" + mParentCommentName + "：");
            }
        };
    }

    @Override
    public CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener() {
        return new CommentRecycleViewHolder.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final CommentDTO comment, int position) {
                // Only the user's own comments offer deletion. For any other comment, returning
                // false leaves the long click unhandled.
                if (comment.getCreatorUid() == null || comment.getCreatorUid() != LocalPreferences.getUid(mActivity)) {
                    return false;
                }
                new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.delete_comment)
                        .setNegativeButton(R.string.button_cancel, null)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The comment leaves the list at once, without waiting for the
                                // delete answer. The count and empty state are then refreshed from
                                // the shortened list.
                                CommentRequestManager.deleteCommentRequest(mActivity, comment.getId(), mOwnerToken, CommentPresent.this);
                                mList.remove(comment);
                                mView.notifyDataSetChanged();
                                updateCount();
                            }
                        })
                        .show();
                return true;
            }
        };
    }

    /**
     * The count is known once every page is in.
     */
    private void updateCount() {
        // While more pages may exist, mList.size() counts only what has loaded, so the count is
        // left alone. The empty view follows the list in either case.
        if (!mHasMore) {
            mView.updateCommentCount(mList.size());
        }
        mView.showEmptyView(mList.isEmpty());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case CommentRequestManager.REST_LIST:
                ListCommentsResponse page = ((ListCommentsRestResponse) response).getResponse();
                // The command's anchor, not mPageAnchor, decides whether this answer was a first
                // page. A null anchor replaces the list and any other anchor appends, so a refresh
                // after clearPageAnchor drops the old comments only once the new first page has
                // arrived.
                if (((ListCommentsCommand) request.getCommand()).getPageAnchor() == null) {
                    mList.clear();
                }
                if (page != null && page.getList() != null) {
                    mList.addAll(page.getList());
                }
                // A missing page or a missing next anchor ends paging.
                mPageAnchor = page == null ? null : page.getNextPageAnchor();
                mHasMore = mPageAnchor != null;
                mView.setHasMore(mHasMore);
                mView.notifyDataSetChanged();
                updateCount();
                break;
            case CommentRequestManager.REST_ADD:
                CommentDTO added = ((AddCommentRestResponse) response).getResponse();
                AddCommentCommand command = (AddCommentCommand) request.getCommand();
                // When the answer holds no comment, one is built from the sent content. It takes
                // the reply target current at this moment, not the one the request was sent with.
                if (added == null) {
                    added = newCacheDto(command.getContent());
                }
                // Subclasses see the comment before it joins the list. It is then appended at the
                // end and the input is reset.
                onCommentAdded(added);
                mList.add(added);
                mView.inputReset();
                mView.notifyDataSetChanged();
                updateCount();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Called with the comment the server made of the last one sent.
     */
    protected void onCommentAdded(CommentDTO comment) {
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only list requests hold the loading flag. Both DONE and QUIT end it, so the footer and
        // the refresh spinner stop.
        if (request.getId() == CommentRequestManager.REST_LIST
                && (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT)) {
            mLoading = false;
            mView.setLoading(false);
            mView.setRefreshing(false);
        }
    }
}
