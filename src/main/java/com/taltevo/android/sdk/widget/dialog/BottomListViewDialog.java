/*
 * Bottom sheet that lists floors by name and returns the tapped one. The names are copied out of
 * the floor list in onCreate into a plain string adapter, so list position i matches mFloors entry
 * i, and that is how a tap maps back to its floor. Cancel only closes the sheet and tells the
 * listener nothing.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.aclink.FloorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing a lift's floors under a title; a tap on a floor closes the sheet and
 * reports its position and floor.
 */
public class BottomListViewDialog extends Dialog {

    private String mTitle;
    private List<FloorDTO> mFloors;
    private OnItemClickListener mListener;

    public BottomListViewDialog(Context context, String title, List<FloorDTO> floors, OnItemClickListener listener) {
        super(context);
        mTitle = title;
        mFloors = floors;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);
        BottomDialog.placeAtBottom(getWindow());

        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        // Names are copied once, in list order; later changes to mFloors are not shown here.
        List<String> names = new ArrayList<>();
        for (FloorDTO floor : mFloors) {
            names.add(floor.getFloor());
        }
        ListView listView = findViewById(R.id.list_view);
        // Reuses the action-sheet row layout, which ArrayAdapter fills as a single TextView.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_bottom_dialog, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mListener != null) {
                // position indexes mFloors directly, which holds because the adapter was built
                // from that list in the same order.
                mListener.onItemClick(position, mFloors.get(position));
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Cancel closes the sheet without calling the listener.
                dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FloorDTO itemData);
    }
}
