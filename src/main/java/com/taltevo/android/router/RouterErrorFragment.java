/*
 * Builds its whole view in code: one centred TextView holding the router_error_unsupported string,
 * with no layout resource, arguments or saved state.
 */
package com.taltevo.android.router;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

/**
 * The page shown where a route or page configuration names nothing this app can open.
 */
public class RouterErrorFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TextView is made from the inflater's context so it takes the host's theme, and
        // container is left unused.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.router_error_unsupported);
        return textView;
    }
}
