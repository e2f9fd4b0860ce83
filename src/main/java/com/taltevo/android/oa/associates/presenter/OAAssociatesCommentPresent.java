/*
 * Extends CommentPresent so that a moment can set the reply target through inherited fields.
 * Through OnUpdateCommentListener, it also learns which locally cached comment a newly added
 * server comment replaces. The listener receives the cached comment's id together with the
 * server's CommentDTO.
 */
package com.taltevo.android.oa.associates.presenter;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.rest.comment.CommentDTO;

/**
 * The comments of a moment: the moment shows a comment at once (getCacheDto) and is told when
 * the server's comment replaces it.
 */
public class OAAssociatesCommentPresent extends CommentPresent {

    public interface OnUpdateCommentListener {
        void onUpdateComment(long oldCommentId, CommentDTO cacheDto);
    }

    private OnUpdateCommentListener mOnUpdateCommentListener;

    public OAAssociatesCommentPresent(BaseFragmentActivity activity, ICommentView view) {
        super(activity, view);
    }

    public void setOnUpdateCommentListener(OnUpdateCommentListener listener) {
        mOnUpdateCommentListener = listener;
    }

    /**
     * Writes the inherited mParentCommentId directly; the name setter below writes its partner
     * field, and the two are set separately.
     */
    public void setmParentCommentId(long parentCommentId) {
        mParentCommentId = parentCommentId;
    }

    public void setmParentCommentName(String parentCommentName) {
        mParentCommentName = parentCommentName;
    }

    /**
     * The comment last sent, as shown before the server answered.
     */
    public CommentDTO getCacheDto() {
        // Returns the inherited mCacheDto as it stands, which may be null when no comment has been
        // cached.
        return mCacheDto;
    }

    @Override
    protected void onCommentAdded(CommentDTO comment) {
        // Nothing is reported without a listener or without a cached comment, since there would be
        // no old id to replace.
        if (mOnUpdateCommentListener != null && mCacheDto != null) {
            mOnUpdateCommentListener.onUpdateComment(mCacheDto.getId(), comment);
        }
    }
}
