/*
 * Builds a RecyclerView into the given container and runs one adapter over three kinds of row:
 * each header view, then one row per comment, then a single footer row that is always present. All
 * state lives in this holder, and every setter calls notifyDataSetChanged so the rows are rebuilt
 * from it. getItemViewType, onBindViewHolder and getItemCount share the same position arithmetic,
 * so they must change together.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.comment.CommentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment list placed in a container: header views (the post) above the comments, then a
 * footer that tells whether more are loading, and an empty text when there are none. Scrolling
 * to the end asks the OnLoadMoreListener for the next page.
 */
public class CommentRecycleViewHolder {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(CommentDTO comment, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(CommentDTO comment, int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_FOOTER = 2;

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    private final List<View> mHeaders = new ArrayList<>();
    private final Adapter mAdapter = new Adapter();
    /**
     * setData keeps the caller's list itself, not a copy, so later changes to that list appear
     * after notifyDataSetChanged.
     */
    private List<CommentDTO> mData = new ArrayList<>();
    private boolean mCommentEnable;
    /**
     * Together with mHasMore, this flag gates the load-more trigger and picks the footer text.
     */
    private boolean mLoading;
    private boolean mHasMore;
    private boolean mShowEmpty;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public CommentRecycleViewHolder(Activity activity, FrameLayout container, boolean commentEnable) {
        mActivity = activity;
        mCommentEnable = commentEnable;
        mRecyclerView = new RecyclerView(activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This runs on every scroll while the last position, the footer, is visible, and
                // only mLoading stops a second request while a page loads. For example, 2 headers
                // and 3 comments give 6 items, so reaching position 5 asks for more.
                if (mHasMore && !mLoading && mOnLoadMoreListener != null
                        && manager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
        container.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * A null list counts as zero comments.
     */
    public void setData(List<CommentDTO> data) {
        mData = data;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Headers keep the order in which they were added and always sit before every comment.
     */
    public void addHeaderView(View view) {
        mHeaders.add(view);
        mAdapter.notifyDataSetChanged();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /** Without interaction the post shows no comments. */
    public void setCommentEnable(boolean commentEnable) {
        mCommentEnable = commentEnable;
        mAdapter.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        mAdapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean show) {
        mShowEmpty = show;
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * When comments are disabled or the data is null, there are no comment rows, but the headers
     * and the footer stay.
     */
    private int commentCount() {
        return mCommentEnable && mData != null ? mData.size() : 0;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // With 2 headers and 3 comments, positions 0–1 are headers, 2–4 are comments and 5 is
            // the footer.
            if (position < mHeaders.size()) {
                return TYPE_HEADER;
            }
            return position < mHeaders.size() + commentCount() ? TYPE_COMMENT : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_HEADER) {
                // A header row gets an empty wrapper frame, and the real header view is placed
                // into it on bind, so one view type serves headers of any kind.
                view = new FrameLayout(mActivity);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (viewType == TYPE_COMMENT) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_comment, parent, false);
            } else {
                view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_comment_footer, parent, false);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View header = mHeaders.get(position);
                // A view can have only one parent, and a recycled frame may have held a different
                // header. So the header is first removed from its old parent and the frame is
                // emptied; if the header already sits in this frame, nothing changes.
                if (header.getParent() != frame) {
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    frame.removeAllViews();
                    frame.addView(header);
                }
            } else if (type == TYPE_COMMENT) {
                // index counts within mData and is what the listeners receive, not the adapter
                // position.
                final int index = position - mHeaders.size();
                final CommentDTO comment = mData.get(index);
                ((TextView) holder.itemView.findViewById(R.id.tv_display_name)).setText(comment.getCreatorNickName());
                ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(comment.getContent());
                // The listeners are read at click time, so listeners set after binding still take
                // effect.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(comment, index);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(comment, index);
                    }
                });
            } else {
                TextView footer = holder.itemView.findViewById(R.id.tv_footer);
                // Footer priority: comments disabled hides it, then loading, then the empty
                // notice, then the load-more text, shown only while more pages exist.
                if (!mCommentEnable) {
                    footer.setVisibility(View.GONE);
                } else if (mLoading) {
                    footer.setVisibility(View.VISIBLE);
                    footer.setText(R.string.loading);
                } else if (mShowEmpty) {
                    footer.setVisibility(View.VISIBLE);
                    footer.setText(R.string.comment_empty);
                } else {
                    footer.setVisibility(mHasMore ? View.VISIBLE : View.GONE);
                    footer.setText(R.string.load_more);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer, present even when there are no headers and no comments.
            return mHeaders.size() + commentCount() + 1;
        }
    }
}
