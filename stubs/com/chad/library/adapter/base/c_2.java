package com.chad.library.adapter.base;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's short name of BaseViewHolder: a row holder whose setters
 * each look up a view of the row by id and return the holder for chaining: a(id, text) = setText,
 * a(id, drawableRes) = setBackgroundRes, b(id, color) = setTextColor, a(id, visible) = setGone (GONE when
 * not visible), b(id, visible) = setVisible (INVISIBLE when not), c(id, checked) = setChecked,
 * a(id, listener) = setOnClickListener, a(id) = addOnClickListener (the adapter's item-child click).
 */
public class c_2 extends RecyclerView.ViewHolder {
    private b_2<?, ?> adapter;

    public c_2(@NonNull View view) {
        super(view);
    }

    void setAdapter(b_2<?, ?> adapter) {
        this.adapter = adapter;
    }

    public c_2 a(int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }

    public c_2 a(int viewId, int backgroundRes) {
        itemView.findViewById(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public c_2 b(int viewId, int textColor) {
        TextView view = itemView.findViewById(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public c_2 a(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public c_2 b(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public c_2 c(int viewId, boolean checked) {
        ((Checkable) itemView.findViewById(viewId)).setChecked(checked);
        return this;
    }

    public c_2 a(int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public c_2 a(int viewId) {
        itemView.findViewById(viewId).setOnClickListener(v -> {
            b_2.a listener = adapter == null ? null : adapter.getOnItemChildClickListener();
            int position = getLayoutPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemChildClick((b_2) adapter, v, position);
            }
        });
        return this;
    }
}
