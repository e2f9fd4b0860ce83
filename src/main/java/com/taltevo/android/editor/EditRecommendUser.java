/*
 * Shows a tappable text that opens a list dialog of the recommend users gathered at construction
 * from RECOMMEND_USER configs. Picking one stores it through setText. The chosen name is kept in
 * mText, so getString works without the view, and a value set before the view exists is shown once
 * getView builds it.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Who recommended the reservation, picked from the recommend users the resource offers.
 */
public class EditRecommendUser extends EditView {

    private final Context mContext;
    private final String mTagName;
    /**
     * Users from every matching config are joined in order; configs with a null type or list are
     * skipped.
     */
    private final List<String> mUsers = new ArrayList<>();
    private TextView mTextView;
    private String mText;

    public EditRecommendUser(Context context, String tagName, List<AttachmentConfigDTO> configs) {
        super(tagName);
        mContext = context;
        mTagName = tagName;
        for (AttachmentConfigDTO config : configs) {
            if (config != null && config.getAttachmentType() != null
                    && AttachmentType.fromCode(config.getAttachmentType()) == AttachmentType.RECOMMEND_USER
                    && config.getRecommendUsers() != null) {
                mUsers.addAll(config.getRecommendUsers());
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mTextView == null) {
            mTextView = new TextView(mContext);
            // 16dp converted to pixels, e.g. 16 * 2.0 density = 32px on each side.
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            mTextView.setPadding(padding, padding, padding, padding);
            mTextView.setHint("请选择推荐人");
            // Shows any value given through setText before the view was built.
            mTextView.setText(mText);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext)
                            .setItems(mUsers.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setText(mUsers.get(which));
                                }
                            })
                            .show();
                }
            });
        }
        return mTextView;
    }

    /**
     * Works before and after getView; the text view is updated only when it exists.
     */
    public void setText(String text) {
        mText = text;
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    @Override
    public String getString() {
        // Null until a user is picked or setText is called.
        return mText;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
