/*
 * A BaseAdapter over its own copy of the app list; setData and setInEditMode both redraw the grid.
 * getView binds one reused or inflated cell per app and routes taps on the cell and on its delete
 * mark to the listener. The listener is read when a tap happens, so it can be set or replaced at
 * any time. isEditable tells whether there is any app other than the "all" entry.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of a navigator grid: icon, name and badge count. In edit mode every app but the "all"
 * entry (module id -10000) shows a delete mark.
 */
public class DefaultNavigatorViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    private OnNavigatorItemListener mOnNavigatorItemListener;
    /**
     * False until setInEditMode turns it on.
     */
    private boolean mInEditMode;

    public DefaultNavigatorViewAdapter(Context context) {
        mContext = context;
    }

    public void setOnNavigatorItemListener(OnNavigatorItemListener onNavigatorItemListener) {
        mOnNavigatorItemListener = onNavigatorItemListener;
    }

    public void setData(List<LaunchPadApp> launchPadApps) {
        mLaunchPadApps.clear();
        if (launchPadApps != null) {
            mLaunchPadApps.addAll(launchPadApps);
        }
        notifyDataSetChanged();
    }

    public void setInEditMode(boolean inEditMode) {
        mInEditMode = inEditMode;
        notifyDataSetChanged();
    }

    /**
     * Whether any app may be removed, so that edit mode means something.
     */
    public boolean isEditable() {
        for (LaunchPadApp app : mLaunchPadApps) {
            // [all entry] gives false and [all entry, app] gives true; null entries are ignored.
            if (app != null && !isAllEntry(app)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAllEntry(LaunchPadApp app) {
        // The Long is unboxed to compare it with the literal, which is done only after the null
        // check.
        return app.getModuleId() != null && app.getModuleId() == -10000L;
    }

    @Override
    public int getCount() {
        return mLaunchPadApps.size();
    }

    @Override
    public LaunchPadApp getItem(int position) {
        return mLaunchPadApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        LaunchPadApp app = getItem(position);
        // A null app gets row id 0.
        return app == null ? 0 : app.getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is reused when one is offered, but its child views are looked up again on every
        // call.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.navigator_item_app, parent, false);
        final LaunchPadApp app = getItem(position);
        NetworkImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvBadge = view.findViewById(R.id.tv_badge);
        View ivDelete = view.findViewById(R.id.iv_delete);
        // For a null app the name is cleared, the badge and delete mark are hidden and the click
        // is removed, so a reused cell does not keep showing the previous app.
        if (app == null) {
            tvName.setText(null);
            tvBadge.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return view;
        }
        RequestManager.applyPortrait(ivIcon, R.drawable.uikit_default_icon, app.getIconUrl());
        tvName.setText(app.getName());
        // A count of 0 hides the badge, 5 shows "5" and 150 shows "99+"; the text is set even when
        // the badge is hidden.
        tvBadge.setVisibility(app.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);
        tvBadge.setText(app.getBadgeCount() > 99 ? "99+" : String.valueOf(app.getBadgeCount()));
        ivDelete.setVisibility(mInEditMode && !isAllEntry(app) ? View.VISIBLE : View.GONE);
        ivDelete.setOnClickListener(v -> {
            if (mOnNavigatorItemListener != null) {
                // Passes the whole cell, not the delete mark that was tapped.
                mOnNavigatorItemListener.onItemDelete(view, app);
            }
        });
        view.setOnClickListener(v -> {
            if (mOnNavigatorItemListener != null) {
                mOnNavigatorItemListener.onItemClicked(v, app);
            }
        });
        return view;
    }
}
