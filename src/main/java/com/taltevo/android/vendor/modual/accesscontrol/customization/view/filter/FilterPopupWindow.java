/*
 * A full-width popup that inflates popup_filter and adds a multiple-choice ListView of camera
 * labels into its container. The ListView keeps the tick state itself. Reset clears it and tells
 * its listener. Confirm reads the ticked positions, which are indexes into the cameras list passed
 * in, and reports them to its listener.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.view.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.AclinkCameraDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of cameras to tick, with Reset (untick all) and Confirm below it; Confirm tells
 * the listener the ticked positions in the camera list.
 */
public class FilterPopupWindow extends PopupWindow {

    public interface OnResetButtonClickListener {
        void onResetButtonClick();
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(List<Integer> selectedPositions);
    }

    private final ListView mListView;
    private OnResetButtonClickListener mOnResetButtonClickListener;
    private OnConfirmButtonClickListener mOnConfirmButtonClickListener;

    public FilterPopupWindow(Context context, List<AclinkCameraDTO> cameras) {
        // The true flag makes the popup focusable, so it receives key events such as Back.
        super(LayoutInflater.from(context).inflate(R.layout.popup_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A translucent dark background dims what lies beneath. A background drawable is also
        // needed for setOutsideTouchable to dismiss on outside taps.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        List<String> names = new ArrayList<>();
        for (AclinkCameraDTO camera : cameras) {
            // There is one label per camera, made from its id, so list position i is
            // cameras.get(i).
            names.add(context.getString(R.string.aclink_camera_name, camera.getId()));
        }
        mListView = new ListView(context);
        // Multiple-choice mode records each tick in getCheckedItemPositions(), which is what
        // Confirm reads.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        LinearLayout container = getContentView().findViewById(R.id.ll_filter_container);
        container.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getContentView().findViewById(R.id.tv_filter_reset).setOnClickListener(v -> {
            // clearChoices() alone does not redraw the visible rows; requestLayout() makes them
            // rebind without ticks.
            mListView.clearChoices();
            mListView.requestLayout();
            if (mOnResetButtonClickListener != null) {
                mOnResetButtonClickListener.onResetButtonClick();
            }
        });
        getContentView().findViewById(R.id.tv_filter_confirm).setOnClickListener(v -> {
            // Without a confirm listener, the button does nothing.
            if (mOnConfirmButtonClickListener != null) {
                List<Integer> selected = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                // The SparseBooleanArray can hold false entries for unticked rows, so every
                // position is tested. For example, ticks on rows 0 and 2 give [0, 2].
                for (int i = 0; i < names.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(i);
                    }
                }
                mOnConfirmButtonClickListener.onConfirmButtonClick(selected);
            }
        });
    }

    public void setOnResetButtonClickListener(OnResetButtonClickListener listener) {
        mOnResetButtonClickListener = listener;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mOnConfirmButtonClickListener = listener;
    }
}
