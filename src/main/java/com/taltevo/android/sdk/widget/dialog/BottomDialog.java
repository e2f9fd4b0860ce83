/*
 * Builds a bottom action sheet from a list of items and returns the tapped one to a single
 * listener. Rows are made in onCreate from the list as it is at that moment, while the message can
 * be set before or after creation. Every tap goes through onItemClick, which closes the sheet
 * before calling the listener. Window placement and row building are static so the other bottom
 * sheets in this package reuse them.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.List;

/**
 * Action sheet at the bottom of the screen: an optional message, one row per item and a cancel
 * row. A tap on any row closes the sheet and hands the row's item to the listener; the cancel row
 * comes as an item with id CANCEL_ID.
 */
public class BottomDialog extends Dialog {
    /**
     * Id given to the item made for the cancel row; item ids in the list should differ from it so
     * the listener can tell them apart.
     */
    public static final int CANCEL_ID = 65536;

    /**
     * Read once in onCreate; items added to the list afterwards are not shown.
     */
    private List<BottomDialogItem> mItems;
    private OnBottomDialogClickListener mListener;
    private String mMessage;
    private TextView mTvMessage;

    public BottomDialog(Context context, List<BottomDialogItem> items) {
        this(context, items, null);
    }

    public BottomDialog(Context context, List<BottomDialogItem> items, OnBottomDialogClickListener listener) {
        super(context);
        mItems = items;
        mListener = listener;
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Before creation the text is only stored, and onCreate shows it; after creation the view is
     * updated at once.
     */
    public void setMessage(String message) {
        mMessage = message;
        if (mTvMessage != null) {
            showMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before content is set on the window, so the sheet has no title bar above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_sheet);
        placeAtBottom(getWindow());

        mTvMessage = findViewById(R.id.tv_message);
        showMessage();
        LinearLayout layoutItems = findViewById(R.id.layout_items);
        for (final BottomDialogItem item : mItems) {
            TextView row = createRow(getContext(), layoutItems, item);
            // Hint rows show text but get no listener, so a tap on one neither closes the sheet
            // nor reaches the listener.
            if (item.style != BottomDialogItem.STYLE_HINT) {
                row.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        onItemClick(item);
                    }
                });
            }
            layoutItems.addView(row);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A fresh item carrying the cancel text is built on each tap, so the listener
                // handles cancel the same way as any row.
                onItemClick(new BottomDialogItem(CANCEL_ID, R.string.sdk_dialog_cancel));
            }
        });
    }

    private void showMessage() {
        mTvMessage.setText(mMessage);
        // An empty or null message hides the line entirely, so no blank space is left above the
        // rows.
        mTvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
    }

    private void onItemClick(BottomDialogItem item) {
        // The sheet closes on every tap, even when no listener is set.
        dismiss();
        if (mListener != null) {
            mListener.onClick(item);
        }
    }

    /**
     * Window at full width on the bottom edge, the rest of the screen dimmed.
     */
    static void placeAtBottom(Window window) {
        // Transparent, so only the layout's own background is drawn, with no default dialog frame
        // around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its content, so the sheet sits along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A row of the sheet showing the item's text in the colour of its style.
     */
    static TextView createRow(Context context, ViewGroup parent, BottomDialogItem item) {
        TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, parent, false);
        // A string title wins over the resource id; an item with neither keeps whatever text the
        // row layout has.
        if (item.title != null) {
            row.setText(item.title);
        } else if (item.titleResId != 0) {
            row.setText(item.titleResId);
        }
        switch (item.style) {
            case BottomDialogItem.STYLE_WARNING:
                row.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_red));
                break;
            case BottomDialogItem.STYLE_HINT:
                row.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_light));
                // Size is in scaled pixels, set smaller than the other rows.
                row.setTextSize(13);
                break;
            default:
                break;
        }
        return row;
    }

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }
}
