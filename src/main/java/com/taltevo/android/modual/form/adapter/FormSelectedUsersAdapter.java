/*
 * Lists the users chosen in a form field by contact name, one form_item_text_row each, with no
 * subtitle and no click handling. The list passed in is kept, not copied, and a null list counts
 * as empty.
 */
package com.taltevo.android.modual.form.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;

import java.util.List;

/**
 * The users chosen in a form field, by name.
 */
public class FormSelectedUsersAdapter extends RecyclerView.Adapter<FormSelectedUsersAdapter.Holder> {
    /**
     * Shared with the caller and read on every bind and count.
     */
    private final List<PostGeneralFormValueUser> mItems;

    public FormSelectedUsersAdapter(List<PostGeneralFormValueUser> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.form_item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PostGeneralFormValueUser item = mItems.get(position);
        holder.tvTitle.setText(item.getContactName());
        // sub is always null, so the subtitle row is hidden for every user.
        String sub = null;
        holder.tvSub.setText(sub);
        holder.tvSub.setVisibility(sub == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mItems == null ? 0 : mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvSub;

        /**
         * Looks up both text views once per holder, so binding does not search the view tree
         * again.
         */
        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSub = itemView.findViewById(R.id.tv_sub);
        }
    }
}
