/*
 * Fallback launchpad widget: it inflates a fixed placeholder layout that shows a short UnSupport
 * toast when tapped, and it marks itself loaded at once because it has no data to fetch.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RequestHandler;

public class UnSupport extends LaunchPadBaseView {

    private View view;

    public UnSupport(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {

        // The whole placeholder view is the click target.
        view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_unsupport, null);
        view.setOnClickListener(mMildClickListener);
        return view;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            ToastManager.showToastShort(mContext, "UnSupport");
        }
    };


    @Override
    public void bindView() {
        // Reporting LOAD_FINISHED right away shows the content and tells the data-load listener
        // that this widget is done, so it never waits on a load.
        updateStatus(Status.LOAD_FINISHED);
    }

    /**
     * This override calls super, so cancelUpdateData() runs and the view is unregistered from
     * the event bus. mView is released by the base cleanup.
     */
    @Override
    public void onDestroy() {
        view = null;
        super.onDestroy();
    }
}
