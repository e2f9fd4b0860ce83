/*
 * Supplies family member rows to a list view. setMembers replaces the adapter's own copy of the
 * list and refreshes it. getView binds avatar and nickname onto an inflated or recycled row.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.family.FamilyMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a family, each with avatar and nickname; an item's id is the member's user id.
 */
public class FamilyMemberAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter's own list, so later changes to the list passed to setMembers don't reach it.
     */
    private final List<FamilyMemberDTO> mMembers = new ArrayList<>();

    public FamilyMemberAdapter(Context context) {
        mContext = context;
    }

    public void setMembers(List<FamilyMemberDTO> members) {
        mMembers.clear();
        // Null leaves the list empty.
        if (members != null) {
            mMembers.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public FamilyMemberDTO getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long uid = getItem(position).getMemberUid();
        // A member without a uid gets id 0, so several items can share that id.
        return uid == null ? 0L : uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both fields are rebound below for the current
        // member.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_member, parent, false);
        }
        FamilyMemberDTO member = getItem(position);
        // The default avatar drawable is passed alongside the URL to applyPortrait.
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.iv_avatar), R.drawable.user_avatar_icon,
                member.getMemberAvatarUrl());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(member.getMemberNickName());
        return convertView;
    }
}
