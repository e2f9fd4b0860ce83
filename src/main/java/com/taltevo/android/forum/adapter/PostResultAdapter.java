/*
 * Shows a list of found posts, each row with a title, the author's nick name and the creation
 * time. The list is held by reference, so changes made to it show after notifyDataSetChanged. A
 * null list counts as empty.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * The posts found by a search: subject, author and time.
 */
public class PostResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<PostDTO> posts;

    public PostResultAdapter(Context context, List<PostDTO> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list view shows nothing instead of failing.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public PostDTO getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a post when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused as they are; every label is set again below, so none keeps
            // an old value.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_post_result, parent, false);
        }
        // A null subject falls back to the content for the title, while an empty subject is shown
        // as it is.
        PostDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(dto.getSubject() == null ? dto.getContent() : dto.getSubject());
        ((TextView) convertView.findViewById(R.id.tv_display_name)).setText(dto.getCreatorNickName());
        ((TextView) convertView.findViewById(R.id.tv_create_time)).setText(dto.getCreateTime() == null ? ""
                : DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), context));
        return convertView;
    }
}
