/*
 * Contract between a comment screen and its presenter. The screen sets the owner token and asks
 * for pages, calling clearPageAnchor and then loadCommentList to start over. It forwards sends,
 * picker results and row listeners, and reads the shared list to display.
 */
package com.taltevo.android.comment;

import android.content.Intent;

import com.taltevo.rest.comment.CommentDTO;

import java.util.List;

/**
 * Loads, sends and deletes the comments of what its owner token names, for an ICommentView.
 */
public interface ICommentPresent {

    void setOwnToken(String ownerToken);

    List<CommentDTO> getList();

    void loadCommentList();

    void clearPageAnchor();

    /** The comment the next comment replies to, or null. */
    Long getParentCommentId();

    void clearParentComment();

    void sendText(String text, List<String> imgPaths);

    void upload(String contentType, String path, int duration);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    CommentRecycleViewHolder.OnItemClickListener getItemClickListener();

    CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener();
}
