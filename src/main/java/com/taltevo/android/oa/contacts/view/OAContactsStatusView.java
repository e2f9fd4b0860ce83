/*
 * Shows one of five selection-state icons. setStatus uses the status as an index into resIds.
 */
package com.taltevo.android.oa.contacts.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

public class OAContactsStatusView extends AppCompatImageView {

    private int[] resIds = {
            R.drawable.organization_multiple_selection_blank_icon,
            R.drawable.organization_multiple_selection_selected_icon,
            R.drawable.organization_multiple_selection_disable_icon,
            R.drawable.organization_multiple_selection_selected_unchangeable_icon,
            R.drawable.organization_multiple_selection_half_selected_icon
    };

    public OAContactsStatusView(Context context) {
        super(context);
    }

    public OAContactsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        // Values outside 0..4 are ignored, leaving the current image unchanged rather than
        // throwing.
        if (status >= 0 && status < resIds.length) {
            setImageResource(resIds[status]);
        }
    }
}
