/*
 * Shows a launchpad group's apps for editing, in one of two modes set by the "all" extra. onCreate
 * reads the extras, sets the grid's badges and drag support for the mode, then loads the apps with
 * the navigator's request. showApps() derives the visible slice of mApps and rebuilds the
 * adapter's items in the same order, so grid positions map to mShownApps. Every delete, add or
 * drop changes mApps first, redraws, and saves the whole list. A failed save reloads the list from
 * the server.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.NavAdapter;
import com.taltevo.android.modual.launchpad.navigator.NavSupportType;
import com.taltevo.android.modual.launchpad.navigator.SimpleScrollingStrategy;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.Navigator;
import com.taltevo.android.rest.launchpadbase.UpdateUserLaunchPadAppsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.DeleteFlagType;
import com.taltevo.rest.launchpad.EditFlagType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.launchpadbase.UpdateUserAppsCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the apps of a launchpad group: all of them ("all") or the ones not shown ("more").
 * The apps come as the launchpad's navigator loads them. "all" shows every app with a delete
 * badge and reorders them by dragging; "more" shows the apps after the first itemShowNum with an
 * add badge, which moves the app to the front. Each change is saved as the user's apps.
 */
public class AppManagementActivity extends BaseFragmentActivity implements NavAdapter.OnNavItemDelete,
        DragAndDropGridView.DragAndDropListener, RestCallback {
    /** The module id of the navigator's own "all"/"more" entry. */
    private static final long MODULE_ID_ALL = -10000L;

    /**
     * True in "all" mode. "more" launches leave the extra absent, so it reads false.
     */
    private boolean mAll;
    private int mItemShowNum;
    private AppContext mAppContext;
    /**
     * Every app of the group in its saved order, without the navigator's own entry. This is the
     * list that is saved.
     */
    private final List<LaunchPadApp> mApps = new ArrayList<>();
    /**
     * The part of mApps on screen. Index i matches mItems and the grid position.
     */
    private final List<LaunchPadApp> mShownApps = new ArrayList<>();
    /**
     * The adapter's backing list, rebuilt from mShownApps by showApps().
     */
    private final List<LaunchpadItem> mItems = new ArrayList<>();
    private DragAndDropGridView mGridView;
    private NavAdapter mAdapter;

    public static void actionForAll(Context context, String appContext, String displayName, long layoutId, long groupId,
                                    String widget, String instanceConfig, int itemShowNum) {
        Intent intent = buildIntent(context, appContext, displayName, groupId, widget, itemShowNum);
        intent.putExtra("layoutId", layoutId);
        intent.putExtra("instanceConfig", instanceConfig);
        // Only this launcher sets "all". actionForMore leaves it out.
        intent.putExtra("all", true);
        context.startActivity(intent);
    }

    public static void actionForMore(Context context, String appContext, String displayName, long groupId, String widget,
                                     int itemShowNum) {
        context.startActivity(buildIntent(context, appContext, displayName, groupId, widget, itemShowNum));
    }

    private static Intent buildIntent(Context context, String appContext, String displayName, long groupId, String widget,
                                      int itemShowNum) {
        Intent intent = new Intent(context, AppManagementActivity.class);
        intent.putExtra("context", appContext);
        intent.putExtra("displayName", displayName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("widget", widget);
        intent.putExtra("itemShowNum", itemShowNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_management);
        if (mActionBarTitle != null) {
            setTitle(mActionBarTitle);
        }
        mAll = getIntent().getBooleanExtra("all", false);
        mItemShowNum = getIntent().getIntExtra("itemShowNum", 0);
        // Parsed back from JSON and sent unchanged when loading and saving apps.
        mAppContext = GsonHelper.fromJson(getIntent().getStringExtra("context"), AppContext.class);

        mGridView = findViewById(R.id.grid_view);
        mGridView.setScrollingStrategy(new SimpleScrollingStrategy((ScrollView) findViewById(R.id.scroll_view)));
        mAdapter = new NavAdapter(this, mGridView, mItems, NavSupportType.DEFAULT, this);
        // "all" shows active delete badges, "more" shows active add badges; never both.
        mAdapter.setDeleteSupport(mAll);
        mAdapter.setDeleteActive(mAll);
        mAdapter.setAddSupport(!mAll);
        mAdapter.setAddActive(!mAll);
        mGridView.setAdapter(mAdapter);
        // Only "all" mode reorders: a long press starts the drag, and the drop is handled in
        // onDropItem.
        if (mAll) {
            mGridView.setOnItemLongClickListener((parent, view, position, id) -> {
                mGridView.startDragAndDrop();
                return true;
            });
            mGridView.setDragAndDropListener(this);
        }
        loadApps();
    }

    private void loadApps() {
        // A missing group id is sent as 0.
        RestRequestBase request = Navigator.appsRequest(this, getIntent().getLongExtra("groupId", 0L),
                getIntent().getStringExtra("widget"), mAppContext);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showApps() {
        mShownApps.clear();
        // Example: 10 apps with itemShowNum 4 show apps 4 to 9. With itemShowNum 12, min() clamps
        // the start to 10 and nothing is shown. addAll copies the sublist, so later changes to
        // mApps do not pass through.
        mShownApps.addAll(mAll ? mApps : mApps.subList(Math.min(mItemShowNum, mApps.size()), mApps.size()));
        mItems.clear();
        for (LaunchPadApp app : mShownApps) {
            LaunchPadItemDTO dto = new LaunchPadItemDTO();
            dto.setId(app.getItemId());
            dto.setItemLabel(app.getName());
            dto.setIconUrl(app.getIconUrl());
            // Every item is flagged deletable and editable, so the adapter shows the mode's badge
            // on each.
            dto.setDeleteFlag(DeleteFlagType.YES.getCode());
            dto.setEditFlag(EditFlagType.YES.getCode());
            mItems.add(LaunchpadItem.wrap(dto));
        }
        // Called after mItems is rebuilt, so the grid redraws from the new list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The whole mApps order is sent, not just the shown part, so a change in "more" mode also
     * saves the apps in front.
     */
    private void saveApps() {
        List<Long> appIds = new ArrayList<>();
        for (LaunchPadApp app : mApps) {
            appIds.add(app.getAppId());
        }
        UpdateUserAppsCommand command = new UpdateUserAppsCommand();
        command.setContext(mAppContext);
        command.setAppIds(appIds);
        command.setEntryIds(LaunchPadApp.getAppEntryIds(mApps));
        UpdateUserLaunchPadAppsRequest request = new UpdateUserLaunchPadAppsRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onDeleteItem(LaunchpadItem item, View deleteView) {
        // The item's index in mItems is its index in mShownApps, which gives the app to remove
        // from mApps.
        mApps.remove(mShownApps.get(mItems.indexOf(item)));
        showApps();
        saveApps();
    }

    @Override
    public void onAddItem(LaunchpadItem item, View deleteView) {
        // The app moves to the front of mApps. Example: with itemShowNum 4, an app at index 6
        // moves to 0. The app that was at index 3 shifts to 4 and now shows in the "more" list,
        // while the added app leaves it.
        LaunchPadApp app = mShownApps.get(mItems.indexOf(item));
        mApps.remove(app);
        mApps.add(0, app);
        showApps();
        saveApps();
    }

    @Override
    public void onItemClicked(int position) {
        // The grid position indexes mShownApps, the same order the adapter shows.
        LaunchPadApp app = mShownApps.get(position);
        ModuleDispatchingController.forward(this, app.getAccessControlType(), app.getRouter());
    }

    @Override
    public void onDragItem(int position) {
    }

    @Override
    public void onDraggingItem(int fromPosition, int toPosition) {
    }

    @Override
    public void onDropItem(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            // Only "all" mode drags, and there mShownApps matches mApps, so positions index mApps
            // directly. Example: from 1 to 3, [a, b, c, d] becomes [a, c, d] after the removal,
            // then [a, c, d, b].
            mApps.add(toPosition, mApps.remove(fromPosition));
            showApps();
            saveApps();
        }
    }

    @Override
    public void onDragNotTriggered() {
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // Any item may be dragged.
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A successful save needs nothing more, because mApps already holds the change.
        if (request instanceof UpdateUserLaunchPadAppsRequest) {
            return true;
        }
        mApps.clear();
        List<LaunchPadApp> apps = ((Navigator.AppsRestResponse) response).getResponse();
        if (apps != null) {
            for (LaunchPadApp app : apps) {
                // The navigator's own "all"/"more" entry is left out. Apps with no module id are
                // kept.
                if (app != null && (app.getModuleId() == null || app.getModuleId() != MODULE_ID_ALL)) {
                    mApps.add(app);
                }
            }
        }
        showApps();
        return true;
    }

    /**
     * A change the server refused is dropped: the apps are loaded again as the server holds them.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request instanceof UpdateUserLaunchPadAppsRequest) {
            loadApps();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
