/*
 * Binds a section heading in contact search results, showing the item's name in a single text
 * view; this row has no click handling.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;

public class OASearchTitleHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;

    public OASearchTitleHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
    }

    /**
     * The name is set as given; a null name appears as empty text in the TextView.
     */
    public void bindData(OAContactsSearchItem item) {
        String title = item.getName();
        mTvName.setText(title);
    }

}
