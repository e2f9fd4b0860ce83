/*
 * Hosts the main pages in a container built in code and creates the pages fragment only once, on
 * first creation. Static starters choose the task flags: a plain start reuses an existing main
 * screen, while a start after a logon or sign up clears the task. Event bus handlers run on the
 * main thread. They show the one-time verify prompt after the ad, return to the guide on logoff,
 * announce a new version and toast when the index is empty. The title bar can be hidden or faded
 * for pages that scroll under it.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: it shows the main pages (StandardMainFragment). Opened after a logon or a sign
 * up it replaces the screens before it; after a sign up, once the launch ad is done, it asks the
 * user to verify an address.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * This one-shot flag is read and cleared in onAdsCompletedEvent, so the verify prompt appears
     * once each time the flag is set true.
     */
    private static final String KEY_NEED_VERIFY_ALERT = "pref_key_need_show_verify_alert_on_main";

    private StandardMainFragment mMainFragment;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // An existing main screen is brought forward with the screens above it closed, and it is
        // reused instead of a second one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as the application
            // or a service, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * After a logon: the main screen becomes the only screen.
     */
    public static void actionByLogon(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The new task replaces everything in the current task, so pressing back from the main
        // screen leaves the app instead of returning to the logon screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * After a sign up: as after a logon.
     */
    public static void actionActivityBySignUp(Context context) {
        actionByLogon(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is given the main_container id so that fragment transactions and
        // findFragmentById can address it.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_container);
        setContentView(container);
        setTitle(R.string.app_name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // After a recreation the fragment manager restores the fragment on its own, so adding it
        // again here would stack a second copy. Instead, the restored fragment is looked up by the
        // container id.
        if (savedInstanceState == null) {
            mMainFragment = new StandardMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, mMainFragment).commit();
        } else {
            mMainFragment = (StandardMainFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
    }

    public StandardMainFragment getMainFragment() {
        return mMainFragment;
    }

    public void hideToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * The title bar's background from see-through (0) to solid (255), for pages that scroll
     * under it.
     */
    public void updateToolbarAlpha(int alpha) {
        if (getBaseActionBar() != null) {
            Drawable background = getBaseActionBar().getToolbar().getBackground();
            if (background != null) {
                // Calling mutate first keeps the alpha change on this toolbar's drawable instead
                // of on every view that shares the same drawable state.
                background.mutate().setAlpha(alpha);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsCompletedEvent(AdsCompletedEvent event) {
        if (LocalPreferences.getBoolean(this, KEY_NEED_VERIFY_ALERT, false)) {
            // The flag is cleared before verifying, so a second AdsCompletedEvent does not show
            // the prompt again.
            LocalPreferences.saveBoolean(this, KEY_NEED_VERIFY_ALERT, false);
            AccessController.verify(this, Access.SERVICE);
        }
    }

    /**
     * The user logged off: the guide, with its logon, takes over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event) {
        AppGuidanceActivity.actionActivity(this);
        // The main screen is finished so that back from the guide does not return to a logged-off
        // main screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        // The version is formatted as major.minor.revision, for example 3.1.0. The confirm button
        // has no listener, so the dialog only informs and then dismisses.
        if (StaticUtils.hasUpgradle(event.versionDTO)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.main_new_version_title)
                    .setMessage(getString(R.string.main_new_version_message, event.versionDTO.getMajor() + "."
                            + event.versionDTO.getMinor() + "." + event.versionDTO.getRevision()))
                    .setPositiveButton(R.string.button_confirm, null)
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyIndexEvent(StandardMainFragment.EmptyIndexEvent event) {
        ToastManager.show(this, R.string.toast_empty_index);
    }
}
