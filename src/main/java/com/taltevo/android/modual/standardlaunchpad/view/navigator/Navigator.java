/*
 * A launchpad widget that loads its group's apps from the server and hands them to a
 * DefaultNavigatorView. newView builds an empty vertical container, and bindView then adds the
 * grid, shows loading and sends the request. updateData and a failed save send the same request
 * again. The reply sets the empty, finished or failed status through the base class. The class is
 * its own RestCallback and its grid's OnDataListener.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.BaseNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.DefaultNavigatorView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准版-navigator: the apps of a Navigator group, asked from the server for the group and the
 * current context, shown in the app grid (DefaultNavigatorView).
 */
public class Navigator extends LaunchPadBaseView implements RestCallback, OnDataListener {

    private LinearLayout mLayout;
    private BaseNavigatorView mNavigatorView;

    public Navigator(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        return mLayout;
    }

    @Override
    public void bindView() {
        // mLayout comes from newView, so newView must run first. The grid created here is what
        // onRestComplete fills.
        mNavigatorView = new DefaultNavigatorView(mContext, mLaunchPadType, mLayoutId, mItemGroup, this);
        mLayout.addView(mNavigatorView.getView(mContentLayout, mLayout));
        // Loading is shown before the request goes out, so a fast reply's status is not
        // overwritten.
        updateStatus(Status.LOADING);
        loadFromRemote();
    }

    @Override
    public void updateData() {
        super.updateData();
        loadFromRemote();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before bindView ever ran.
        if (mNavigatorView != null) {
            mNavigatorView.onDestory();
        }
        super.onDestroy();
    }

    private void loadFromRemote() {
        // Needs mItemGroup to be set. The app context is chosen by ContextHelper from the
        // launchpad type.
        RestRequestBase request = appsRequest(mContext, mItemGroup.getGroupId(), mItemGroup.getWidget(),
                ContextHelper.getAppContext(mLaunchPadType));
        request.setRestCallback(this);
        mRequestHandler.call(request.call());
    }

    /**
     * The request of a group's apps in a context, answered by an AppsRestResponse.
     */
    public static RestRequestBase appsRequest(Context context, Long groupId, String widget, AppContext appContext) {
        // The command carries the group id, widget and app context. The reply is parsed into
        // AppsRestResponse, which onRestComplete relies on when it casts.
        AppsCommand command = new AppsCommand();
        command.groupId = groupId;
        command.widget = widget;
        command.context = appContext;
        RestRequestBase request = new RestRequestBase(context, command);
        request.setApi("/launchpadbase/listLaunchPadApps");
        request.setResponseClazz(AppsRestResponse.class);
        return request;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<LaunchPadApp> apps = ((AppsRestResponse) response).getResponse();
        // A null or empty list both show EMPTY, and the grid keeps whatever it showed before.
        if (apps == null || apps.isEmpty()) {
            updateStatus(Status.EMPTY);
        } else {
            // The grid gets its own copy of the list, not the reply's list.
            mNavigatorView.bindData(new ArrayList<>(apps));
            updateStatus(Status.LOAD_FINISHED);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        updateStatus(Status.LOAD_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT counts as a failure; every other state change is ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            updateStatus(Status.LOAD_FAILED);
        }
    }

    /**
     * A successful save needs nothing more here.
     */
    @Override
    public void onDataUpdate(List<LaunchPadApp> launchPadApps) {
    }

    @Override
    public void onRequestLoadCache() {
        // Shows the apps again by asking the server, with the same request bindView sends.
        loadFromRemote();
    }

    /**
     * Holds the three values appsRequest passes to RestRequestBase.
     */
    static class AppsCommand {
        Long groupId;
        String widget;
        AppContext context;
    }

    public static class AppsRestResponse extends RestResponseBase {
        private List<LaunchPadApp> response;

        public List<LaunchPadApp> getResponse() {
            return response;
        }
    }
}
