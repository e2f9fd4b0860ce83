/*
 * Gives every screen of the app a shared setup and teardown. onCreate takes the title from the
 * launching intent and registers the screen on the default EventBus. setContentView wraps the
 * screen's layout in a vertical LinearLayout under a BaseActionBar, which becomes the support
 * action bar. onDestroy cancels the screen's requests, hides the dialog and unregisters. Menu
 * clicks go through onOptionsItemSelected, which either closes the screen for home or passes the
 * item through the mild click listener to onOptionsItemMildSelected. One ProgressDialog is made
 * lazily and reused by every show and hide call, and mForeground follows onResume and onPause.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.base.navigationbar.BaseActionBar;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.sdk.widget.MildMenuItemClickListener;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the app's screens. It puts the app's title bar (BaseActionBar, the support action
 * bar) above the screen's layout (unless the screen's theme says otherwise), takes the title from the "displayName" extra, registers the
 * screen with the EventBus while it lives, sends the screen's REST requests on the app's queue
 * (dropping those still pending when the screen goes) and shows its progress dialog. Menu clicks
 * come to onOptionsItemMildSelected, without quick repeats; home closes the screen.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * The "displayName" extra the screen was opened with: its title, when given.
     */
    protected String mActionBarTitle;
    /**
     * A title bar the screen puts into its own layout.
     */
    protected BaseToolbar mBaseToolbar;
    /**
     * Whether the home (back) button of the title bar closes the screen.
     */
    protected boolean mSupportHomeMenuFinish = true;

    /**
     * Set only when setContentView added the app's title bar. It is cleared when the screen
     * installs a different toolbar as action bar.
     */
    private BaseActionBar mBaseActionBar;
    /**
     * Made on the first showProgress and kept for the screen's life, so later calls only change
     * its message.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True between onResume and onPause, false otherwise.
     */
    private boolean mForeground;

    /**
     * Carries the result of onOptionsItemMildSelected out of the listener callback, since
     * onMildClick returns nothing.
     */
    private boolean mMildItemHandled;
    private final MildMenuItemClickListener mMildMenuItemClickListener = new MildMenuItemClickListener() {
        @Override
        public void onMildClick(MenuItem item) {
            mMildItemHandled = onOptionsItemMildSelected(item);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Null when the extra is absent; the empty check below then skips setTitle.
            mActionBarTitle = getIntent().getStringExtra("displayName");
        }
        // the title bar takes the activity's title when it is set up; a screen's own setTitle comes later
        if (!TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        // Checked first because registering the same subscriber twice is an error in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the view can be wrapped under the title bar by
        // setContentView(View). The root's own layout params are therefore dropped, and the view
        // is given MATCH_PARENT there instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    /**
     * Screens whose theme sets baseTitleBar to false (a full-screen guide, say) get no title bar.
     */
    @Override
    public void setContentView(View view) {
        // Reads the theme attribute baseTitleBar, defaulting to true when the theme does not set
        // it; the TypedArray is recycled at once.
        TypedArray array = getTheme().obtainStyledAttributes(new int[]{R.attr.baseTitleBar});
        boolean titleBar = array.getBoolean(0, true);
        array.recycle();
        if (!titleBar) {
            super.setContentView(view);
            return;
        }
        // A vertical root, so the bar sits on top and the screen's view fills what is left.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mBaseActionBar = new BaseActionBar(this);
        // mBaseActionBar is assigned before this call, so getView sees this bar as the app's own
        // and does not install it as action bar itself. Given root, getView adds the bar at index
        // 0 and the screen's view goes below it.
        mBaseActionBar.getView(root);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
        // Calls super directly, because the app's own toolbar needs none of the override's hiding
        // logic.
        super.setSupportActionBar(mBaseActionBar.getToolbar());
        // Applies the default colours and the tinted back arrow.
        mBaseActionBar.setType(BaseToolbar.TYPE_DEFAULT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A screen that brings its own toolbar as action bar does without the app's title bar.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // Any toolbar other than the app's own means the screen has its own bar. The app's bar is
        // hidden (getView(null) returns the view already inflated) and forgotten, so
        // getBaseActionBar returns null afterwards. Passing the app's own toolbar changes nothing
        // here.
        if (mBaseActionBar != null && toolbar != mBaseActionBar.getToolbar()) {
            mBaseActionBar.getView(null).setVisibility(View.GONE);
            mBaseActionBar = null;
        }
        super.setSupportActionBar(toolbar);
    }

    /**
     * The app's title bar above the screen; null for a screen with a toolbar of its own.
     */
    public BaseActionBar getBaseActionBar() {
        return mBaseActionBar;
    }

    public void setSubtitle(String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    public void setSupportHomeButtonFinish(boolean finish) {
        mSupportHomeMenuFinish = finish;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen only while mSupportHomeMenuFinish is true; otherwise it goes
        // through the mild listener like any other item.
        if (item.getItemId() == android.R.id.home && mSupportHomeMenuFinish) {
            onBackPressed();
            return true;
        }
        // Reset before each click, so a click the listener does not pass on to onMildClick counts
        // as unhandled and falls through to super.
        mMildItemHandled = false;
        mMildMenuItemClickListener.onMenuItemClick(item);
        return mMildItemHandled || super.onOptionsItemSelected(item);
    }

    /**
     * A menu item was clicked (repeats within a moment are dropped).
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // By default nothing is handled; subclasses return true for the items they consume.
        return false;
    }

    public void executeRequest(Request request) {
        // Passes the screen along with the request; onDestroy cancels by the same screen.
        RestRequestManager.addRequest(request, this);
    }

    public void showProgress() {
        showProgress(getString(R.string.base_loading));
    }

    public void showProgress(String message) {
        // A finishing screen gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Touches outside do not close the dialog.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Runs even when the dialog is already showing, so a second call only swaps the text.
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The progress dialog for a piece of work (id tells which); the dialog looks the same for all.
     */
    public void showProgressDialog(int id) {
        // id is not read: every id shows the same loading dialog.
        showProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * The progress dialog, which the user cannot dismiss, while the screen waits for its work.
     */
    public void showWaitingDialog() {
        showProgress(getString(R.string.base_waiting));
        // Null when showProgress returned early on a finishing screen.
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(false);
        }
    }

    public void hideSoftInputFromWindow() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Whether the screen is the one the user sees (resumed).
     */
    public boolean isForeground() {
        return mForeground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        mForeground = false;
        super.onPause();
    }

    /**
     * An EXIT of the user's authorization (leaving the guide with back) closes every screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        // Every live BaseFragmentActivity receives the event on the main thread, so all open
        // screens close together. The isFinishing check avoids calling finish twice.
        if (event != null && event.state == AuthorizationState.EXIT.code && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the requests this screen queued through executeRequest, then dismisses the dialog
        // so it does not outlive its window.
        RestRequestManager.cancelAll(this);
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
