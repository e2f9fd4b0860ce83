/*
 * Builds a bottom sheet of rows of tappable icons, each with a label, and reports only the id of
 * the tapped icon. Each Column becomes one inflated row, and each of its items becomes one icon
 * view, added in order. Window placement is shared with BottomDialog. Every tap, cancel included,
 * closes the sheet before the listener is called.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;

import java.util.List;

/**
 * Bottom sheet of icon rows (share targets, actions), one scrollable row per column, and a cancel
 * button. A tap closes the sheet and reports the item's id; cancel reports CANCEL_ID.
 */
public class BottomGridDialog extends Dialog {
    /**
     * Reported for the cancel button; item ids should differ from it so the listener can tell them
     * apart.
     */
    public static final int CANCEL_ID = -100;

    /**
     * Read only in onCreate; columns or items added later are not shown.
     */
    private List<Column> mColumns;
    private BottomGridItemClickListener mListener;

    public BottomGridDialog(Context context, List<Column> columns, BottomGridItemClickListener listener) {
        super(context);
        mColumns = columns;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_grid);
        BottomDialog.placeAtBottom(getWindow());

        LinearLayout layoutColumns = findViewById(R.id.layout_columns);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Column column : mColumns) {
            // Inflated against the parent for its layout params but not attached, since addView
            // attaches it after its items are filled in.
            View row = inflater.inflate(R.layout.item_bottom_grid_column, layoutColumns, false);
            LinearLayout layoutItems = row.findViewById(R.id.layout_items);
            for (final Item item : column.getItems()) {
                View itemView = inflater.inflate(R.layout.item_bottom_grid, layoutItems, false);
                ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(item.getIconRes());
                ((TextView) itemView.findViewById(R.id.tv_text)).setText(item.getText());
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Each listener captures its own item, so every icon reports its own id.
                        onItemClick(item.getId());
                    }
                });
                layoutItems.addView(itemView);
            }
            layoutColumns.addView(row);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onItemClick(CANCEL_ID);
            }
        });
    }

    /**
     * Dismisses before calling back; with no listener a tap only closes the sheet.
     */
    private void onItemClick(int id) {
        dismiss();
        if (mListener != null) {
            mListener.onClick(id);
        }
    }

    public interface BottomGridItemClickListener {
        void onClick(int id);
    }
}
