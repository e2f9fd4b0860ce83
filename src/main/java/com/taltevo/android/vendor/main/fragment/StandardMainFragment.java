/*
 * Builds the main screen: a ViewPager filled by StandardMainPagerAdapter, a
 * StandardMainPagerHelper tab bar bound to it, an e-card view and a side drawer that starts locked
 * closed. Pages register per-fragment listeners here, and the tab helper's callbacks look up the
 * fragment at the current position through the adapter and call its listener. A
 * RefreshMainComboEvent clears all listeners and builds a new adapter, so pages must register
 * again after every rebuild. The fragment stays on the default EventBus from onCreate to
 * onDestroy, for that event and for the workbench alert.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerAdapter;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's content: the main pages (StandardMainPagerAdapter) with their tab bar below
 * (StandardMainPagerHelper), and a side drawer. A page that wants to hear of taps on its own tab
 * or of being selected registers a listener; with no main page at all, EmptyIndexEvent is posted.
 */
public class StandardMainFragment extends BaseFragment {

    /**
     * The main index has no page to show.
     */
    public static class EmptyIndexEvent {
    }

    /**
     * Implemented by a page that wants to react when its own, already shown tab is tapped again.
     */
    public interface OnCurrentPageListener {
        /**
         * The tab of the page shown was tapped again.
         */
        void onCurrentPageClick();
    }

    /**
     * Called through the tab helper's onUpdate when the fragment at the reported current position
     * registered this listener.
     */
    public interface OnCurrentPageSelectedListener {
        void onCurrentPageSelected();
    }

    private DrawerLayout mDrawerLayout;
    private ViewPager mPager;
    private StandardMainPagerHelper mTabs;
    private View mECard;
    private StandardMainPagerAdapter mAdapter;
    /**
     * Keyed by the page fragment itself; a second registration for the same fragment replaces the
     * first, and entries stay until a rebuild clears both maps.
     */
    private final Map<Fragment, OnCurrentPageListener> mPageListeners = new HashMap<>();
    private final Map<Fragment, OnCurrentPageSelectedListener> mPageSelectedListeners = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_main, container, false);
        mDrawerLayout = view.findViewById(R.id.main_drawer_layout);
        mPager = view.findViewById(R.id.main_pager);
        mTabs = view.findViewById(R.id.main_tabs);
        mECard = view.findViewById(R.id.main_ecard);
        // The user can't swipe the drawer open until unlockDrawerLayout is called;
        // openDrawerLayout can still open it from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTabs.init(getContext());
        mTabs.setTabInterpreter(new StandardMainPagerHelper.TabInterpreter() {
            @Override
            public void onUpdate(int currentPos) {
                // The lookup uses the fragment the adapter returns for the current position, so
                // only a page that registered with that same fragment instance is called.
                OnCurrentPageSelectedListener listener = mPageSelectedListeners.get(mAdapter.getFragment(currentPos));
                if (listener != null) {
                    listener.onCurrentPageSelected();
                }
            }

            @Override
            public void onCurrentTabClick(int currentPos) {
                OnCurrentPageListener listener = mPageListeners.get(mAdapter.getFragment(currentPos));
                if (listener != null) {
                    listener.onCurrentPageClick();
                }
            }
        });
        // The tab interpreter is set before the pages load, so its callbacks are in place when the
        // tabs are bound to the pager.
        loadPages();
        return view;
    }

    private void loadPages() {
        // A new adapter is made on every call, including each rebuild from onRefreshMainCombo.
        mAdapter = new StandardMainPagerAdapter(getContext(), getChildFragmentManager());
        // Keeps every page alive off screen so switching tabs does not destroy them; the max with
        // 1 covers an empty index, e.g. 0 pages gives a limit of 1 and 4 pages a limit of 4.
        mPager.setOffscreenPageLimit(Math.max(1, mAdapter.getCount()));
        mPager.setAdapter(mAdapter);
        mTabs.setViewPager(mPager);
        // One page needs no tab bar: a single page hides it, two or more show it.
        mTabs.setVisibility(mAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        if (mAdapter.getCount() == 0) {
            // With zero pages the pager stays empty; the listeners of EmptyIndexEvent decide what
            // to show instead.
            EventBus.getDefault().post(new EmptyIndexEvent());
        }
    }

    public void registOnCurrentPageListener(Fragment fragment, OnCurrentPageListener listener) {
        mPageListeners.put(fragment, listener);
    }

    public void registerOnCurrentPageSelectedListener(Fragment fragment, OnCurrentPageSelectedListener listener) {
        mPageSelectedListeners.put(fragment, listener);
    }

    /**
     * The position of a main page, -1 for a fragment that is not one.
     */
    public int getFragmentIndex(Fragment fragment) {
        // Before the first loadPages there is no adapter, so -1 is returned then too.
        return mAdapter == null ? -1 : mAdapter.getPosition(fragment);
    }

    public void openDrawerLayout() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawerLayout() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Lets the user open the drawer by swiping.
     */
    public void unlockDrawerLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * The e-card entry over the pages fades while a page scrolls.
     */
    public void updateECardAlpha(boolean scrolling) {
        // 0.3 while scrolling, fully opaque otherwise.
        mECard.setAlpha(scrolling ? 0.3f : 1f);
    }

    /**
     * The main index changed: the pages are made again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainCombo(RefreshMainComboEvent event) {
        // Skipped when the view is gone, since loadPages uses the pager and tab views; the
        // listeners are cleared first because they are keyed by the old adapter's fragments.
        if (getView() != null) {
            mPageListeners.clear();
            mPageSelectedListeners.clear();
            loadPages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWorkBenchOpenAlert(ShowWorkBenchOpenAlertEvent event) {
        // Shown only while attached, since the dialog needs a context.
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.main_workbench_open_alert)
                    .setPositiveButton(R.string.button_confirm, null)
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the unconditional register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
