/*
 * Builds a single-choice AlertDialog of AddressCache's workbench organizations and checks the one
 * whose id equals WorkbenchHelper.getOrgId. A tap dismisses the dialog, and if the tapped row is
 * not the checked one it calls setCurrent, which tells the listeners.
 */
package com.taltevo.android.modual.workbench.widget;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;

import java.util.List;

/**
 * Lists the organizations the workbench can show, the current one checked; picking another makes
 * it the workbench's current organization.
 */
public class OrganizationSwitchDialog {
    private final Activity mActivity;

    public OrganizationSwitchDialog(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        // A dialog cannot be shown on a missing or finishing activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final List<AddressModel> organizations = AddressCache.getSupportWorkBenchValidAddresses(mActivity);
        // With no organizations no dialog is shown.
        if (organizations.isEmpty()) {
            return;
        }
        String[] names = new String[organizations.size()];
        int checked = -1;
        Long currentId = WorkbenchHelper.getOrgId();
        for (int i = 0; i < organizations.size(); i++) {
            names[i] = organizations.get(i).getDisplayName();
            // Both sides are boxed Longs, so they are compared with equals, not ==. With no
            // current organization the id is 0 and no row is checked (-1) unless an organization
            // has id 0; if several match, the last one wins.
            if (currentId.equals(organizations.get(i).getId())) {
                checked = i;
            }
        }
        // Copied into a final local so the lambda can read it.
        final int current = checked;
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.workbench_switch_organization)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Tapping the row that is already current only closes the dialog.
                    if (which != current) {
                        WorkbenchHelper.setCurrent(organizations.get(which));
                    }
                })
                .show();
    }
}
