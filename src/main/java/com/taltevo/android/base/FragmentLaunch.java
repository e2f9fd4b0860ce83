/*
 * Opens a generic screen that hosts a single fragment chosen by class name. The static launch and
 * newIntent helpers pack the name and the caller's arguments into the intent extras. onCreate
 * instantiates that fragment through the fragment factory into a FrameLayout container and passes
 * the whole extras bundle as its arguments. Back presses and the Up item are offered to the hosted
 * fragment before BaseFragmentActivity handles them.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

/**
 * The screen that shows one page fragment: the fragment named by the "fragmentName" extra, made
 * with the screen's extras as its arguments (its title from "displayName"). The back key and the
 * title bar's Up go to the page first.
 */
public class FragmentLaunch extends BaseFragmentActivity {
    public static final String KEY_FRAGMENT_NAME = "fragmentName";

    public static Intent newIntent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        // The caller's arguments become extras first. The name is put afterwards, so a
        // fragmentName key inside args is overwritten.
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        return intent;
    }

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, Class<? extends Fragment> fragmentClass) {
        launch(context, fragmentClass.getName(), null);
    }

    public static void launch(Context context, String fragmentName, Bundle args) {
        Intent intent = newIntent(context, fragmentName, args);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, String fragmentName, Bundle args, int requestCode) {
        activity.startActivityForResult(newIntent(activity, fragmentName, args), requestCode);
    }

    public static void launchForResult(Fragment fragment, String fragmentName, Bundle args, int requestCode) {
        // Uses the fragment's own startActivityForResult so the result returns to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(newIntent(fragment.getContext(), fragmentName, args), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_launch_container);
        // Goes through BaseFragmentActivity.setContentView, so the container sits under the app's
        // title bar unless the theme turns it off.
        setContentView(container);
        if (!TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        // Only on first creation: after a restore the fragment manager brings the fragment back
        // itself, and making it again would replace it.
        if (savedInstanceState == null && !TextUtils.isEmpty(fragmentName)) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentName);
            // All extras, including fragmentName and displayName, become the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_launch_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container);
        // Only Up is offered to the fragment; when it returns true, the base class's
        // finish-on-home is skipped.
        if (item.getItemId() == android.R.id.home && fragment != null && fragment.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container);
        // A BaseFragment that returns true has consumed the key; fragments of other types never
        // see it.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
