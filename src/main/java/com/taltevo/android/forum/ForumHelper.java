/*
 * Checks its inputs and wraps the DTO to read its embed kind. It then starts one of two detail
 * activities with the forum id and post id.
 */
package com.taltevo.android.forum;

import android.content.Context;

import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostWebDetailActivity;
import com.taltevo.rest.forum.PostDTO;

/**
 * Opens a post: a post that embeds a link opens in the web detail, any other in the detail screen.
 */
public class ForumHelper {

    public static void gotoDetail(Context context, PostDTO postDTO) {
        if (context == null || postDTO == null || postDTO.getId() == null) {
            return;
        }
        // A missing forum id is sent as 0: a post whose forumId is null opens under forum 0.
        long forumId = postDTO.getForumId() == null ? 0 : postDTO.getForumId();
        if (Post.wrap(postDTO).getEmbedViewType() == PostEmbedViewType.LINK.getCode()) {
            PostWebDetailActivity.actionActivity(context, forumId, postDTO.getId());
        } else {
            PostDetailActivity.actionActivity(context, forumId, postDTO.getId());
        }
    }
}
