/*
 * Lists a form field's attached files in a RecyclerView, with the file name as title and a
 * readable size as subtitle. Rows have no click handling. The list passed in is kept, not copied,
 * and a null list counts as empty.
 */
package com.taltevo.android.modual.form.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;

import java.util.List;

/**
 * The attachments of a form field: name and size of each file.
 */
public class FormAttachmentAdapter extends RecyclerView.Adapter<FormAttachmentAdapter.Holder> {
    /**
     * Shared with the caller and read on every bind and count.
     */
    private final List<PostGeneralFormFileValueItem> mItems;

    public FormAttachmentAdapter(List<PostGeneralFormFileValueItem> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.form_item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PostGeneralFormFileValueItem item = mItems.get(position);
        holder.tvTitle.setText(item.getFileName());
        // Formats the size in the platform's short form, for example 1536 bytes as about 1.5 kB. A
        // null size gives a null subtitle, which the next lines hide.
        String sub = item.getFileSize() == null ? null : android.text.format.Formatter.formatShortFileSize(holder.itemView.getContext(), item.getFileSize());
        holder.tvSub.setText(sub);
        // The visibility is reset on every bind, because a recycled holder may carry the state of
        // an earlier row.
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
