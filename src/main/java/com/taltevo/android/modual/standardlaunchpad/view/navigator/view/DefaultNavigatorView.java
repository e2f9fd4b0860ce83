/*
 * Shows the navigator's apps in a DragAndDropGridView that logged-in users can rearrange and edit,
 * and keeps the server's copy of the order in step. getView builds the grid and adapter and
 * applies the Navigator config, so it must run before bindData, which only hands the list to the
 * adapter. A long press enters edit mode or starts a drag. A drop moves the item within
 * mLaunchPadApps, and a delete removes it after an explosion animation. Either change sends an
 * update request, and its result reaches the OnDataListener as the new list or as a cache reload.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.DefaultNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.launchpad.UpdateUserAppsRequest;
import com.taltevo.android.rest.launchpadbase.UpdateUserLaunchPadAppsRequest;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.util.UrlEncoded;
import org.greenrobot.eventbus.EventBus;

public class DefaultNavigatorView extends BaseNavigatorView implements AdapterView.OnItemLongClickListener, DragAndDropGridView.DragAndDropListener, OnNavigatorItemListener, RestCallback {

    private DragAndDropGridView mGridView;
    private DefaultNavigatorViewAdapter mAdapter;

    private Vibrator mVibrator;

    /**
     * Draws the explosion shown when an app is deleted; it is attached to the activity window in
     * getView.
     */
    private ExplosionField mExplosionField;

    /**是否进入编辑模式*/
    private boolean mInEditMode = false;

    public DefaultNavigatorView(Activity context, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(context, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout parent, ViewGroup rootView) {

        // May be null, which is why onItemLongClick checks it before vibrating.
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        mExplosionField = ExplosionField.attach2Window(mContext);

        // The grid is not attached to rootView here; it is returned to the caller instead.
        mGridView = (DragAndDropGridView)mInflater.inflate(R.layout.navigator_grid_default, rootView, false);
        /**
         * 不用mGridView上设置的mItemMargin，应该用间距。
         * */
        mGridView.setItemMargin(0);
        // mColumnCount comes from the item group, or is 4 when that value is absent or not
        // positive.
        mGridView.setColCount(mColumnCount);
        mAdapter = new DefaultNavigatorViewAdapter(mContext);

        // The adapter reports taps, deletes and adds back to this view through
        // OnNavigatorItemListener.
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);

        if (mConfig != null) {

            // Config paddings are halved and then converted from dp, so a paddingLeft of 30
            // becomes 15 dp; a missing value counts as 0.
            int paddingLeft = mConfig.getPaddingLeft() == null ? 0 : mConfig.getPaddingLeft();
            int paddingTop = mConfig.getPaddingTop() == null ? 0 : mConfig.getPaddingTop();
            int paddingRight = mConfig.getPaddingRight() == null ? 0 : mConfig.getPaddingRight();
            int paddingBottom = mConfig.getPaddingBottom() == null ? 0 : mConfig.getPaddingBottom();
            rootView.setPadding(
                    DensityUtils.dp2px(mContext, paddingLeft / 2f),
                    DensityUtils.dp2px(mContext, paddingTop / 2f),
                    DensityUtils.dp2px(mContext, paddingRight / 2f),
                    DensityUtils.dp2px(mContext, paddingBottom / 2f));

            try{
                String backgroundColor = mConfig.getBackgroundColor();
                // The literal text "null" is treated as no color, and a missing '#' is added, so
                // "FF8800" becomes "#FF8800". If parsing fails, the parent gets R.color.bg_white
                // instead.
                if (backgroundColor != null && !backgroundColor.equalsIgnoreCase("null")) {
                    backgroundColor = backgroundColor.startsWith("#") ? backgroundColor : ("#" + backgroundColor);
                    parent.setBackgroundColor(Color.parseColor(backgroundColor));
                }
            }catch (Exception e){
                parent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
            }

            // Spacings follow the same halving rule as the paddings: a lineSpacing of 20 becomes
            // 10 dp between rows.
            int lineSpaceing = mConfig.getLineSpacing() == null ? 0 : mConfig.getLineSpacing();
            int colSpaceing = mConfig.getColumnSpacing() == null ? 0 : mConfig.getColumnSpacing();

            int lineSpaceingPixes = DensityUtils.dp2px(mContext, lineSpaceing / 2f);
            int colSpaceingPixes = DensityUtils.dp2px(mContext, colSpaceing / 2f);

            mGridView.setColumnSpacing(colSpaceingPixes);
            mGridView.setLineSpacing(lineSpaceingPixes);
        }

        // Must come after the grid setup, because it attaches listeners to mGridView.
        initViews();

        return  mGridView;
    }

    @Override
    public void onDestory() {
        // Cancels update requests tagged with this view before the base class clears mContext.
        RestRequestManager.cancelAll(this);
        super.onDestory();
    }

    @Override
    protected void bindData() {
        // mAdapter is created in getView, so bindData(list) must not be called before it.
        mAdapter.setData(mLaunchPadApps);
    }

    private void initViews() {
        // Login is checked only once here; a user who logs in later gets no long press or drag
        // until a new view is built.
        if(LocalPreferences.isLoggedIn(mContext)){
            mGridView.setOnItemLongClickListener(this);
            mGridView.setDragAndDropListener(this);
        }
    }

    /**
     * App ids in current list order, skipping null and -10000 entries; after a move or delete,
     * this is the order sent to the server.
     */
    private List<Long> getLatestAppIds(){
        List<Long> ids = new ArrayList<Long>();
        for(LaunchPadApp app : mLaunchPadApps){
            if(app == null || (app.getModuleId()!=null && app.getModuleId().longValue() == -10000L)){
                continue;
            }
            ids.add(app.getAppId());
        }
        return ids;
    }

    /**
     * Item ids in list order. Unlike the app ids, the -10000 entry is kept, and only nulls are
     * skipped.
     */
    private List<Long> getLatestAppItemIds(){
        List<Long> ids = new ArrayList<Long>();
        for(LaunchPadApp app : mLaunchPadApps){
            if(app == null ){
                continue;
            }
            ids.add(app.getItemId());
        }
        return ids;
    }

    private void updateUserLaunchPadApps(){
        // Type 2 sends the group id and item ids; any other type sends app ids and entry ids. Both
        // register this view as callback and as the tag that onDestory cancels. mItemGroup must be
        // set for type 2.
        if (mLaunchpadType == 2) {
            UpdateUserAppsCommand updateUserAppsCommand = new UpdateUserAppsCommand();
            updateUserAppsCommand.setContext(ContextHelper.getAppContext());
            updateUserAppsCommand.setGroupId(mItemGroup.getGroupId());
            updateUserAppsCommand.setItemIds(getLatestAppItemIds());
            UpdateUserAppsRequest request = new UpdateUserAppsRequest(mContext, updateUserAppsCommand);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), this);
        } else {
            com.taltevo.rest.launchpadbase.UpdateUserAppsCommand updateUserAppsCommand = new com.taltevo.rest.launchpadbase.UpdateUserAppsCommand();
            updateUserAppsCommand.setAppIds(getLatestAppIds());
            updateUserAppsCommand.setContext(ContextHelper.getAppContext());
            updateUserAppsCommand.setEntryIds(LaunchPadApp.getAppEntryIds(mLaunchPadApps));
            UpdateUserLaunchPadAppsRequest request = new UpdateUserLaunchPadAppsRequest(mContext, updateUserAppsCommand);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), this);
        }
    }

    private void comfirmToDeleteApp(View view, final LaunchPadApp app){
        if(app == null){
            return;
        }
        // The list is changed and the server updated only once the animation ends, so the tapped
        // view stays on screen until then.
        mExplosionField.explode(view, new ExplosionCallback() {
            @Override
            public void onExplosionEnd() {
                mLaunchPadApps.remove(app);
                mAdapter.notifyDataSetChanged();
                updateUserLaunchPadApps();
            }
        });

    }

    /**
     * Opens the tapped app's router url. For the -10000 entry, extra query parameters are built
     * when the url contains "all" or "more". The "all" case adds layout, group, widget, instance
     * config, app context and item show count; the "more" case sends the same without layout and
     * instance config. A missing group id or item show count is sent as 0.
     */
    private void onItemClick(LaunchPadApp launchPadApp) {
        if (launchPadApp != null) {
            String url = launchPadApp.getRouter();

            Long moduleId = launchPadApp.getModuleId();
            if (moduleId != null && moduleId.longValue() == -10000L) {
                StringBuilder extra = new StringBuilder();

                if (url != null) {
                    if (url.contains("all")) {
                        extra.append("layoutId=");
                        extra.append(mLayoutId);
                        extra.append("&groupId=");
                        extra.append(mItemGroup != null && mItemGroup.getGroupId() != null ? mItemGroup.getGroupId() : 0);
                        extra.append("&widget=");
                        // Text values are URL-encoded as UTF-8; a missing item group gives an
                        // empty widget and instance config.
                        extra.append(UrlEncoded.encodeString((mItemGroup == null) ? "" : mItemGroup.getWidget(), "UTF-8"));
                        extra.append("&instanceConfig=");
                        extra.append(UrlEncoded.encodeString((mItemGroup == null) ? "" : GsonHelper.toJson(mItemGroup.getInstanceConfig()), "UTF-8"));
                        extra.append("&context=");
                        extra.append(UrlEncoded.encodeString(GsonHelper.toJson(ContextHelper.getAppContext()), "UTF-8"));
                        extra.append("&itemShowNum=");
                        extra.append(
                                mConfig != null && mConfig.getItemShowNum() != null ?
                                        mConfig.getItemShowNum() : 0
                        );
                    }

                    if (url.contains("more")) {

                        extra.append("groupId=");
                        extra.append(mItemGroup != null && mItemGroup.getGroupId() != null ? mItemGroup.getGroupId() : 0);
                        extra.append("&widget=");
                        extra.append(UrlEncoded.encodeString((mItemGroup == null) ? "" : mItemGroup.getWidget(), "UTF-8"));
                        extra.append("&context=");
                        extra.append(UrlEncoded.encodeString(GsonHelper.toJson(ContextHelper.getAppContext()), "UTF-8"));
                        extra.append("&itemShowNum=");
                        extra.append(
                                mConfig != null && mConfig.getItemShowNum() != null ?
                                        mConfig.getItemShowNum() : 0
                        );
                    }

                    String extras = extra.toString();

                    // The extras are spliced in ahead of any existing parameters: with a "?" they
                    // go right after it, so "x?a=1" becomes "x?<extras>&a=1". Otherwise they go
                    // after the first "&", or before a "#" behind a new "?". Failing all three,
                    // they are appended after a "?".
                    if (!Utils.isNullString(extras)) {
                        if (url.contains("?")) {
                            url = url.replaceFirst("\\?", "?" + extras + "&");
                        } else if (url.contains("&")) {
                            url = url.replaceFirst("&", "&" + extras + "&");
                        } else if (url.contains("#")) {
                            url = url.replaceFirst("#", (url.contains("?") ? "&" : "?") + extras + "#");
                        } else {
                            url += "?" + extras;
                        }
                    }
                }
            }

            ELog.e(DefaultNavigatorView.class.getSimpleName(), url);

            // The app's access control type is passed on together with the url, which may have
            // been extended above.
            ModuleDispatchingController.forward(mContext, launchPadApp.getAccessControlType(), url);
        }
    }

    @Override
    public void onItemDelete(View view, LaunchPadApp launchPadApp) {
        comfirmToDeleteApp(view, launchPadApp);
    }

    /**
     * While in edit mode a tap only leaves edit mode and does not open the app.
     */
    @Override
    public void onItemClicked(View view, LaunchPadApp launchPadApp) {
        if(mInEditMode){
            mInEditMode = false;
            mAdapter.setInEditMode(false);
        }else {

            onItemClick(launchPadApp);
        }
    }

    @Override
    public void onItemAdd(View view, LaunchPadApp launchPadApp) {

    }

    @Override
    public void onItemLongClicked(View view, LaunchPadApp launchPadApp) {

    }

    /**
     * Vibrates for 5 ms. With an editable adapter, the first long press only turns on edit mode
     * and a later one starts a drag; otherwise each long press starts a drag. Each drag start
     * posts ConfigLaunchPadRefreshEvent with false, matched by one with true when the item is
     * dropped or the drag is not triggered. The long press is always consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(mVibrator != null){
            mVibrator.vibrate(5);
        }
        if (mAdapter.isEditable()) {
            if(!mInEditMode){
                mAdapter.setInEditMode(true);
            }else{
                EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));

                mGridView.startDragAndDrop();
            }
            mInEditMode = true;
            return true;
        }
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));
        mGridView.startDragAndDrop();

        return true;
    }

    @Override
    public void onDragItem(int position) {

    }

    @Override
    public void onDraggingItem(int fromPosition, int toPosition) {

    }

    @Override
    public void onDropItem(int fromPosition, int toPosition) {
        // move locally
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
        if(fromPosition != toPosition){
            // Removing and then inserting shifts the items in between: moving from 0 to 2 in [A,
            // B, C, D] gives [B, C, A, D]. A drop on the same position sends no request.
            mLaunchPadApps.add(toPosition, mLaunchPadApps.remove(fromPosition));
            mAdapter.notifyDataSetChanged();
            updateUserLaunchPadApps();
        }

    }

    @Override
    public void onDragNotTriggered() {
        // Posts the same closing event as a drop when a long press does not turn into a drag.
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // Null entries and the -10000 entry cannot be dragged, so the latter keeps its place in
        // the grid.
        LaunchPadApp app = mLaunchPadApps.get(position);
        if(app == null || (app.getModuleId()!=null && app.getModuleId().longValue() == -10000L)){
            return false;
        }
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Reports a copy of the list: type 2 passes every entry, and other types leave out the
        // -10000 entry but keep nulls.
        if(mOnDataListener != null){
            List<LaunchPadApp> launchPadApps = new ArrayList<LaunchPadApp>();
            for (LaunchPadApp app : mLaunchPadApps) {
                if(mLaunchpadType == 2){
                    launchPadApps.add(app);
                } else{
                    if(app!=null && app.getModuleId()!=null && app.getModuleId().longValue() == -10000L){

                    }else {
                        launchPadApps.add(app);
                    }
                }
            }
            mOnDataListener.onDataUpdate(launchPadApps);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // The local list already holds the change, so the listener is asked to reload its cached
        // data instead.
        if(mOnDataListener != null){
            mOnDataListener.onRequestLoadCache();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // No state is handled; every state falls through to the default case.
        switch (state){
            default:
                break;
        }
    }
}
