/*
 * Lets the user view their saved addresses, read from AddressCache ordered by type descending, in
 * a RecyclerView wrapped by a UiProgress loading and empty view. onCreate builds the views and
 * then the toolbar, registers a ChangeNotifier on the address cache URI and loads the list once.
 * Later cache changes reload it through onContentDirty. An adapter data observer switches between
 * the filled layout and the empty state, adjusting the toolbar background and title to match. The
 * add row and the empty-state action both open AddAddressByTypeActivity, and each resume starts
 * DataSync with argument 2.
 */
package com.taltevo.android.modual.address;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.adapter.AllAddressAdapter;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.TintUtils;

import java.util.ArrayList;
import java.util.List;

public class AllAddressActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener {

    /**
     * Sort clause passed to AddressCache.getAll, so rows come back with the highest type first.
     */
    private static final String ORDER = "type DESC";

    private Toolbar toolbar;
    private FrameLayout container;
    private RecyclerView recyclerView;
    private AllAddressAdapter adapter;

    /**
     * Replaced as a whole on each updateList call; the adapter is handed the new list rather than
     * this one being refilled.
     */
    private List<AddressModel> addressModels = new ArrayList<>();
    private UiProgress progress;
    private ChangeNotifier changeNotifier;

    /**
     * Runs on the adapter's change notifications and reads toolbar, progress and the support
     * action bar, so it must not fire before both initView and initToolbar have run; the call
     * order in onCreate keeps that.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // With items the title is blanked and the toolbar turned white; with none, the empty
            // view shows the no-address tip and an add button, and the address_my_address string
            // becomes the title. In both cases the options menu is rebuilt afterwards.
            if (adapter.getItemCount() > 0) {
                progress.loadingSuccess();
                toolbar.setBackgroundResource(R.color.bg_white);
                getSupportActionBar().setTitle("");
            } else {
                progress.loadingSuccessButEmpty(-1, getString(R.string.address_no_address_tip), getString(R.string.address_add_address));
                toolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_icon);
                setTitle(getString(R.string.address_my_address));
            }
            invalidateOptionsMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_address);
        initView();
        initToolbar();
        // register() returns the notifier itself, so the same instance is kept for unregister in
        // onDestroy.
        changeNotifier = new ChangeNotifier(this, CacheProvider.CacheUri.ADDRESS, this).register();
        // Called after initToolbar because the data observer calls getSupportActionBar, which is
        // only set once setSupportActionBar has run.
        updateList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from the add screen starts the
        // sync again.
        DataSync.startService(this, 2);
    }

    private void initView() {
        toolbar = findViewById(R.id.tool_bar);
        container = findViewById(R.id.container);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllAddressAdapter(this, addressModels);
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(adapterDataObserver);

        ImageView ivAdd = findViewById(R.id.iv_add);
        Drawable drawable = TintUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.certification_address_new_icon), ContextCompat.getColor(this, R.color.theme));
        // The tinted drawable gets explicit bounds at its own minimum size before it is set on the
        // image view.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ivAdd.setImageDrawable(drawable);
        findViewById(R.id.layout_add_address).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AddAddressByTypeActivity.actionActivity(AllAddressActivity.this);
            }
        });

        progress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterError() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }

            @Override
            public void todoAfterEmpty() {
                AddAddressByTypeActivity.actionActivity(AllAddressActivity.this);
            }
        });
        // The progress view is attached over the container and list and starts in loading until
        // the first adapter change settles it.
        progress.attach(container, recyclerView);
        progress.loading();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.card_navigaticon_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onDestroy() {
        // Both listeners are released so neither the adapter nor the cache notifier calls into a
        // destroyed activity; the null checks cover a destroy before initView or the registration
        // ran.
        super.onDestroy();
        if(adapter != null){
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the address cache URI triggers a reload, and the test is a reference comparison
        // with that constant.
        if (uri == CacheProvider.CacheUri.ADDRESS) {
            updateList();
        }
    }

    private void updateList() {
        addressModels = AddressCache.getAll(this, ORDER);
        adapter.setAddressModels(addressModels);
    }

}
