/*
 * Closes the project picker through the fragment held by the given click listener.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

/**
 * A tap on the dimmed backdrop of the project picker closes the picker.
 */
class ProjectPickerBackdropClickListener implements View.OnClickListener {
    final ListForRentsClickListener listener;

    ProjectPickerBackdropClickListener(ListForRentsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only collapses; no reload follows, so the project filter stays as it was.
        listener.fragment.collapse();
    }
}
