/*
 * Wraps an AlertDialog single-choice list built once in the constructor from ChoosenItem rows.
 * Each row's label and the pre-ticked position come from the items, in list order. A tap dismisses
 * the dialog and hands that item's storey info to the listener.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

/**
 * Picks one lift floor out of a list; the floor chosen before is ticked. The listener gets the
 * floor picked.
 */
public class ChoosenDialog {

    public interface OnChoosenListener {
        void onChoosen(DoorLinglingAuthStoreyInfo floorInfo);
    }

    /**
     * One floor of the list: its info (null when unknown), whether it is the current one, and the
     * key it belongs to.
     */
    public static class ChoosenItem {
        private DoorLinglingAuthStoreyInfo storeyInfo;
        private boolean choosen;
        private Object obj;

        public DoorLinglingAuthStoreyInfo getStoreyInfo() {
            return storeyInfo;
        }

        public void setStoreyInfo(DoorLinglingAuthStoreyInfo storeyInfo) {
            this.storeyInfo = storeyInfo;
        }

        public boolean isChoosen() {
            return choosen;
        }

        public void setChoosen(boolean choosen) {
            this.choosen = choosen;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    private final AlertDialog mDialog;

    public ChoosenDialog(Context context, String title, List<ChoosenItem> items, OnChoosenListener listener) {
        String[] names = new String[items.size()];
        // -1 means no row is ticked. If several items are marked as chosen, the last one wins.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            DoorLinglingAuthStoreyInfo info = items.get(i).getStoreyInfo();
            if (info == null) {
                // A row with no info shows an empty label but can still be tapped; the listener
                // then receives null.
                names[i] = "";
            } else {
                // Without a display name, the storey number is shown instead.
                names[i] = info.getDisplayName() != null ? info.getDisplayName() : String.valueOf(info.getStorey());
            }
            if (items.get(i).isChoosen()) {
                checked = i;
            }
        }
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The dialog closes before the listener runs, so one tap both closes it and
                    // reports the pick.
                    dialog.dismiss();
                    listener.onChoosen(items.get(which).getStoreyInfo());
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
