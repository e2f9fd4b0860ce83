/*
 * Row holder that shows one status view reflecting the bound item's select status. A row click
 * forwards that item and its position to the adapter's OnItemClickListener.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * 全选
 */
public class OAAllSelectHolder extends RecyclerView.ViewHolder {
    private OAContactsMultipleItem item;
    private int position;
    private OAContactSelectAdapter.OnItemClickListener listener;

    private final OAContactsStatusView mOAStatusView;

    public OAAllSelectHolder(View view) {
        super(view);
        mOAStatusView = view.findViewById(R.id.oa_status_view);
        // Set once in the constructor and reads the fields at click time, so it reports whatever
        // the latest bindData stored. A click before any bind passes a null item and position 0.
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * item must be non-null, since its select status is read directly.
     */
    public void bindData(OAContactsMultipleItem item, int position, int flag) {
        this.item = item;
        this.position = position;
        mOAStatusView.setStatus(item.getSelectStatus());
    }

    public void setOnItemClickListener(OAContactSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
