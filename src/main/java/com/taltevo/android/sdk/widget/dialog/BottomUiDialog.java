/*
 * Single-choice bottom sheet that keeps the current choice in the items' own select flags. The
 * rows are rebuilt in onStart, not onCreate, so reopening the same dialog shows the check mark on
 * the item chosen last time; onCreate sets up only the message and the cancel row. A tap moves the
 * selection, closes the sheet and reports the item. Cancel leaves the selection as it was and
 * calls onCancel.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.List;

/**
 * Bottom sheet for picking one of its items: the selected item shows a check mark, a tap selects
 * that item, closes the sheet and reports it; the cancel row reports onCancel.
 */
public class BottomUiDialog extends Dialog {

    /**
     * The caller's own list: selection changes are written into these items, so the caller sees
     * them too.
     */
    private List<BottomDialogItem> mItems;
    private OnBottomDialogClickListener mListener;
    private String mMessage;
    private TextView mTvMessage;

    public BottomUiDialog(Context context, List<BottomDialogItem> items) {
        super(context);
        mItems = items;
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    public void setMessage(String message) {
        mMessage = message;
        if (mTvMessage != null) {
            showMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_sheet);
        BottomDialog.placeAtBottom(getWindow());

        mTvMessage = findViewById(R.id.tv_message);
        showMessage();
        findViewById(R.id.tv_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
                if (mListener != null) {
                    // Cancel closes the sheet and calls onCancel, leaving every select flag
                    // unchanged.
                    mListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on each show, so the check mark follows the latest selection.
        LinearLayout layoutItems = findViewById(R.id.layout_items);
        layoutItems.removeAllViews();
        for (final BottomDialogItem item : mItems) {
            TextView row = BottomDialog.createRow(getContext(), layoutItems, item);
            // Places a check mark at the end of the row for the selected item; 0 clears any
            // drawable there.
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isSelect() ? R.drawable.sdk_ic_check : 0, 0);
            row.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Compares by identity and marks only this item, so exactly one item is
                    // selected after a tap.
                    for (BottomDialogItem other : mItems) {
                        other.setSelect(other == item);
                    }
                    // The new check mark appears the next time the dialog is shown, when onStart
                    // rebuilds the rows.
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                }
            });
            layoutItems.addView(row);
        }
    }

    private void showMessage() {
        mTvMessage.setText(mMessage);
        mTvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
    }

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);

        void onCancel();
    }
}
