/*
 * Base for one displayed part of a post: subclasses build their view in newView and fill it in
 * bindView. getView builds the view lazily, once, and keeps it. bindData stores the post, makes
 * sure the view exists and then binds, so bindView can rely on both being set.
 */
package com.taltevo.android.forum.display;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;

/**
 * One part of a post's display (its content or its embed): newView builds the view once,
 * bindView fills it from the bound post.
 */
public abstract class PostView {

    protected Activity context;
    protected PostHandler handler;
    /**
     * Set by the constructor and kept for subclasses; it is not read in this class.
     */
    protected byte binaryType;
    protected boolean inDetail;
    protected Post post;

    protected View view;

    public PostView(Activity context, PostHandler handler, byte binaryType) {
        this.context = context;
        this.handler = handler;
        this.binaryType = binaryType;
    }

    public abstract View newView();

    public abstract void bindView();

    public void setInDetail(boolean inDetail) {
        this.inDetail = inDetail;
    }

    /**
     * After the first call, newView is never called again for this instance.
     */
    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    public void bindData(Post post) {
        this.post = post;
        getView();
        bindView();
    }
}
