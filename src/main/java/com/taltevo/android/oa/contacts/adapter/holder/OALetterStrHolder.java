/*
 * Shows a section header letter in a contact list. bindData sets the item's letter string as the
 * text, or an empty string when it is null.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;

public class OALetterStrHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;

    public OALetterStrHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.txt_section);
        // The view is made visible once, in the constructor, and no binding ever hides it.
        mTvName.setVisibility(View.VISIBLE);
    }

    public void bindData(OAContactsMultipleItem item) {
        String name = item.getLetterStr() == null ? "" : item.getLetterStr();

        mTvName.setText(name);
    }

}
