/*
 * Lists the user's cached addresses and keeps that list current. A CursorLoader queries the
 * address content URI, and a ChangeNotifier on the same URI restarts the loader when the cache is
 * marked dirty. An AdapterDataObserver reacts to each cursor swap by switching the UiProgress
 * between list and empty state and toggling the "add" menu item, then invalidates the options
 * menu. A RefreshMainComboEvent on the main thread closes the host activity. Listeners are
 * registered in onViewCreated and released in onDestroy.
 */
package com.taltevo.android.modual.address.fragment;

import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.modual.address.AddAddressByTypeActivity;
import com.taltevo.android.modual.address.adapter.MyAddressAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, ChangeNotifier.ContentListener {

    private FrameLayout container;
    private RecyclerView recyclerView;
    private MyAddressAdapter adapter;
    private UiProgress progress;
    private ChangeNotifier changeNotifier;

    /**
     * Written by the adapter observer and read when the menu is rebuilt; false until the first
     * non-empty result arrives.
     */
    private boolean isShowAddMenu;

    private static final int ADDRESS_CACHE_ID = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainCombo(RefreshMainComboEvent event){
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a title already set in mActionBarTitle and falls back to the default title only
        // when it is null or empty.
        if(Utils.isNullString(mActionBarTitle)){
            setTitle(getString(R.string.address_my_address));
        }else{
            setTitle(mActionBarTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_address, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Any notifier from an earlier view is dropped before a new one is registered, so a
        // recreated view does not end up with two listeners restarting the loader.
        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
        changeNotifier = new ChangeNotifier(getContext(), CacheProvider.CacheUri.ADDRESS, this).register();
        getLoaderManager().initLoader(ADDRESS_CACHE_ID, null, this);
        // The registration is guarded because EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a background sync on each resume; new rows reach the list through the cache
        // change notification and loader restart.
        DataSync.startService(getContext(), 2);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so repeated invalidations do not stack duplicate
        // items.
        menu.clear();
        inflater.inflate(R.menu.menu_new, menu);
        MenuItem menuItemNew = menu.findItem(R.id.menu_new);
        menuItemNew.setTitle(R.string.address_add_new);
        // Visibility follows the last adapter state, so the add item shows only while the list has
        // entries.
        menuItemNew.setVisible(isShowAddMenu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem menuItem){
        if (menuItem.getItemId() == R.id.menu_new) {
            AddAddressByTypeActivity.actionActivity(getActivity());
            return true;
        }

        return super.onOptionsItemMildSelected(menuItem);
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.container);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Each item gets 16dp of horizontal and 6dp of vertical spacing.
                outRect.set(StaticUtils.dpToPixel(16), StaticUtils.dpToPixel(6), StaticUtils.dpToPixel(16), StaticUtils.dpToPixel(6));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no cursor; the first onLoadFinished supplies the data.
        adapter = new MyAddressAdapter(null, getContext());
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(adapterDataObserver);

        progress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                // The empty-state action opens the same add-address screen as the menu item.
                AddAddressByTypeActivity.actionActivity(getActivity());
            }

            @Override
            public void todoAfterError() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }
        });

        progress.attach(container, recyclerView);
        // The loading state stays until the adapter observer reports the first change.
        progress.loading();
    }

    @Override
    public void onDestroy() {
        if (adapter != null){
            // Swapping in a null cursor releases the current one before the observer is removed,
            // unless the retained loader still owns it across a configuration change.
            if (getActivity() == null || !getActivity().isChangingConfigurations()) {
                adapter.changeCursor(null);
            }
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        if (changeNotifier != null){
            changeNotifier.unregister();
        }
        // This releases the subscription made in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the address URI restarts the loader, which re-queries and delivers a fresh cursor
        // through onLoadFinished.
        if (uri == CacheProvider.CacheUri.ADDRESS) {
            getLoaderManager().restartLoader(ADDRESS_CACHE_ID, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Selects every cached address with the cache's projection, ordered by the type column
        // descending.
        return new CursorLoader(getContext(), CacheProvider.CacheUri.ADDRESS, AddressCache.PROJECTION, null, null, "type DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The adapter's reference is dropped when the loader resets, since the loader is releasing
        // the cursor.
        adapter.changeCursor(null);
    }

    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // For example, 3 rows show the list and the add item, while 0 rows show the empty tip
            // with its add button and hide the add item.
            if (adapter.getItemCount() > 0) {
                progress.loadingSuccess();
                isShowAddMenu = true;
            } else {
                progress.loadingSuccessButEmpty(-1, getString(R.string.address_no_address_tip), getString(R.string.address_add_address));
                isShowAddMenu = false;
            }

            // Rebuilds the options menu so the new isShowAddMenu value takes effect.
            getActivity().invalidateOptionsMenu();
        }
    };
}
