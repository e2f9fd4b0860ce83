/*
 * Binds cached post rows to list items. Each cursor row is rebuilt into a Post through
 * PostCache.build and Post.wrap, and a per-view Holder fills the author, time, optional target
 * label, subject, content and embed, and the like, comment and delete controls. The content and
 * embed views come from a PostViewController that each Holder keeps, so they are reused when the
 * row is bound again. One shared click listener finds the Holder through the view tag and passes
 * like, unlike or delete to the PostHandler. The three setters change how every row binds and
 * redraw the list at once.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

/**
 * The rows of a post list, read from the post cache: author, time, where it was posted, subject,
 * content and embed, likes and comments. Tapping the like count likes or unlikes the post,
 * the author may delete it unless noDelete(true).
 */
public class PostAdapter extends CursorAdapter {

    /** Shown in place of the like count while a post has no likes. */
    public static String sLike = "赞";

    private final Activity activity;
    /**
     * Receives the like, unlike and delete actions, and is handed to every row's
     * PostViewController.
     */
    private final PostHandler handler;
    /**
     * When true, the target label is hidden on every row, even if a community is set.
     */
    private boolean noTargetDisplay;
    private boolean noDelete;
    /**
     * Text of the target label; null hides the label just as noTargetDisplay does.
     */
    private String community;

    /**
     * Starts with no cursor and with autoRequery off, so rows arrive only through changeCursor.
     * The listView argument is not kept. Building an adapter also overwrites the static sLike with
     * the string resource, for every adapter from then on.
     */
    public PostAdapter(Activity activity, PostHandler handler, ListView listView) {
        super(activity, null, false);
        this.activity = activity;
        this.handler = handler;
        sLike = activity.getString(R.string.post_like);
    }

    public void noTargetDisplay(boolean noTargetDisplay) {
        this.noTargetDisplay = noTargetDisplay;
        notifyDataSetChanged();
    }

    public void noDelete(boolean noDelete) {
        this.noDelete = noDelete;
        notifyDataSetChanged();
    }

    public void setCommunity(String community) {
        this.community = community;
        notifyDataSetChanged();
    }

    @Override
    public Post getItem(int position) {
        // The base class moves the cursor to the position and returns it. The Post is then built
        // from that row on each call, and a null cursor gives null.
        Cursor cursor = (Cursor) super.getItem(position);
        return cursor == null ? null : Post.wrap(PostCache.build(cursor));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_post, parent, false);
        // The Holder is stored as the tag so bindView can reuse its view lookups instead of
        // calling findViewById on every bind.
        view.setTag(new Holder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Holder holder = (Holder) view.getTag();
        holder.bind(Post.wrap(PostCache.build(cursor)));
    }

    private class Holder {
        final CircleImageView imgAvatar;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvTarget;
        final TextView tvSubject;
        final FrameLayout layoutContent;
        final FrameLayout layoutEmbed;
        final TextView tvLike;
        final TextView tvComment;
        final TextView tvDelete;
        final PostViewController controller;
        Post post;

        Holder(View view) {
            imgAvatar = view.findViewById(R.id.img_avatar);
            tvName = view.findViewById(R.id.tv_display_name);
            tvTime = view.findViewById(R.id.tv_create_time);
            tvTarget = view.findViewById(R.id.tv_target);
            tvSubject = view.findViewById(R.id.tv_title);
            layoutContent = view.findViewById(R.id.layout_content);
            layoutEmbed = view.findViewById(R.id.layout_embed);
            tvLike = view.findViewById(R.id.tv_like);
            tvComment = view.findViewById(R.id.tv_comment);
            tvDelete = view.findViewById(R.id.tv_delete);
            // Each row has its own controller, so the content and embed views it builds belong to
            // this row only.
            controller = new PostViewController(activity, handler, false);
            // Both controls share the adapter's one listener. bind sets their tags to this Holder
            // so the listener can tell which post was tapped.
            tvLike.setOnClickListener(clickListener);
            tvDelete.setOnClickListener(clickListener);
        }

        void bind(Post post) {
            this.post = post;
            PostDTO dto = post.getPostDTO();
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, dto.getCreatorAvatarUrl());
            tvName.setText(dto.getCreatorNickName());
            // A missing create time sets an empty label, so a recycled row never keeps the
            // previous post's time.
            tvTime.setText(dto.getCreateTime() == null ? "" : DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), activity));
            // Example: with community set to a name and noTargetDisplay false, the label shows
            // that name. Either flag true or a null community hides it.
            if (noTargetDisplay || community == null) {
                tvTarget.setVisibility(View.GONE);
            } else {
                tvTarget.setVisibility(View.VISIBLE);
                tvTarget.setText(community);
            }
            tvSubject.setText(dto.getSubject());
            // A null or empty subject hides the view so it takes no space.
            tvSubject.setVisibility(dto.getSubject() == null || dto.getSubject().isEmpty() ? View.GONE : View.VISIBLE);

            // bindData must run before the getters below, so that they return views filled for
            // this post.
            controller.bindData(post);
            show(layoutContent, controller.getContentView());
            show(layoutEmbed, controller.getEmbedView());

            // A null like count counts as 0. For example, null or 0 shows sLike, and 5 shows "5".
            long likeCount = dto.getLikeCount() == null ? 0 : dto.getLikeCount();
            tvLike.setText(likeCount == 0 ? sLike : String.valueOf(likeCount));
            // Selected marks a liked post, meaning any flag other than null or the NONE code.
            tvLike.setSelected(dto.getLikeFlag() != null && dto.getLikeFlag() != PostLikeFlag.NONE.getCode());
            tvComment.setText(String.valueOf(dto.getChildCount() == null ? 0 : dto.getChildCount()));
            // Only the creator sees the delete control. This compares creatorUid with the locally
            // stored uid, and a null creatorUid never matches.
            boolean mine = dto.getCreatorUid() != null && dto.getCreatorUid() == LocalPreferences.getUid(activity);
            tvDelete.setVisibility(!noDelete && mine ? View.VISIBLE : View.GONE);
            // The Holder's post field was replaced at the start of bind, so a click after the view
            // is recycled acts on the post now shown.
            tvLike.setTag(this);
            tvDelete.setTag(this);
        }

        /**
         * Empties the container first, then adopts the child. A child still inside another parent
         * is detached first, because Android throws when a view that has a parent is added again.
         * A null child hides the container.
         */
        private void show(FrameLayout container, View child) {
            container.removeAllViews();
            if (child == null) {
                container.setVisibility(View.GONE);
                return;
            }
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            container.addView(child);
            container.setVisibility(View.VISIBLE);
        }
    }

    private final MildClickListener clickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            Holder holder = (Holder) v.getTag();
            // A missing tag or post means the row was never bound, so the click is ignored.
            if (holder == null || holder.post == null) {
                return;
            }
            if (v.getId() == R.id.tv_like) {
                Byte likeFlag = holder.post.getPostDTO().getLikeFlag();
                // Same test as the selected state in bind: no flag, or NONE, means not yet liked,
                // so the tap likes; otherwise it cancels the like. The flag is the one read at the
                // last bind, until the cursor reloads.
                if (likeFlag == null || likeFlag == PostLikeFlag.NONE.getCode()) {
                    handler.like(holder.post);
                } else {
                    handler.cancelLike(holder.post);
                }
            } else if (v.getId() == R.id.tv_delete) {
                handler.delete(holder.post);
            }
        }
    };
}
