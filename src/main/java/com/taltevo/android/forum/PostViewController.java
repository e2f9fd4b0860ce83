/*
 * Keeps one reusable view object per kind, created the first time it is needed and rebound for
 * each post, so repeated binding does not build new views. bindData picks the content view by
 * whether the post has text and adds an embed view only for activities. Callers then read the two
 * views through the getters.
 */
package com.taltevo.android.forum;

import android.view.View;

import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.display.content.Imgs;
import com.taltevo.android.forum.display.content.TxtImgs;
import com.taltevo.android.forum.display.embed.Activity;

/**
 * Builds the views of a post: its content (text with pictures, or pictures only) and the view of
 * its embed (an activity), each made once and bound again for every post.
 */
public class PostViewController {

    /**
     * Passed to each view's constructor to mark it as a content view or an embed view.
     */
    private static final byte BINARY_TYPE_CONTENT = 0;
    private static final byte BINARY_TYPE_EMBED = 1;

    /**
     * Fully qualified because the plain name Activity here refers to the imported embed view
     * class.
     */
    private final android.app.Activity context;
    private final PostHandler handler;
    private final boolean inDetail;

    private PostView txtImgs;
    private PostView imgs;
    private PostView activity;

    private View contentView;
    private View embedView;

    public PostViewController(android.app.Activity context, PostHandler handler, boolean inDetail) {
        this.context = context;
        this.handler = handler;
        this.inDetail = inDetail;
    }

    public void bindData(Post post) {
        // Cleared first, so a null post, or one without an activity embed, leaves no view from the
        // previous post.
        contentView = null;
        embedView = null;
        if (post == null || post.getPostDTO() == null) {
            return;
        }
        PostView content;
        // Text that is blank after trimming, such as "  ", selects the pictures-only view.
        if (post.getPostDTO().getContent() == null || post.getPostDTO().getContent().trim().isEmpty()) {
            if (imgs == null) {
                imgs = create(new Imgs(context, handler, BINARY_TYPE_CONTENT));
            }
            content = imgs;
        } else {
            if (txtImgs == null) {
                txtImgs = create(new TxtImgs(context, handler, BINARY_TYPE_CONTENT));
            }
            content = txtImgs;
        }
        content.bindData(post);
        contentView = content.getView();

        // Only ACTIVITY gets a view here; LINK, POLL and NONE leave embedView null.
        if (PostEmbedViewType.fromCode(post.getEmbedViewType()) == PostEmbedViewType.ACTIVITY) {
            if (activity == null) {
                activity = create(new Activity(context, handler, BINARY_TYPE_EMBED));
            }
            activity.bindData(post);
            embedView = activity.getView();
        }
    }

    private PostView create(PostView postView) {
        postView.setInDetail(inDetail);
        return postView;
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmbedView() {
        return embedView;
    }
}
