/*
 * Callbacks through which the comment presenter drives the comment screen: list refreshes, refresh
 * and paging state, progress messages, the comment count and empty view, and the input area used
 * for replies and picked pictures.
 */
package com.taltevo.android.comment;

import java.util.List;

/**
 * What shows the comments of something (a post, a moment) to the comment presenter.
 */
public interface ICommentView {

    void notifyDataSetChanged();

    /** Empties the input after a comment was sent. */
    void inputReset();

    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);

    /**
     * Tells the view whether another page of comments can still be loaded.
     */
    void setHasMore(boolean hasMore);

    /** Opens the input to reply, hinting whom the reply goes to. */
    void focusReplyComment(CharSequence replyToWho);

    void dismissProgress();

    void showProgressMsg(String message);

    void updateCommentCount(long commentCount);

    void showEmptyView(boolean show);

    /** Shows the pictures picked for the next comment. */
    void showPreviewImg(List<String> photos);

    /** Where the camera of the input view puts its photo. */
    String getCameraPicturePath();
}
