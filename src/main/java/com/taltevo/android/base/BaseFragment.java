/*
 * Gives every page fragment the same plumbing: it reads its arguments in onCreate, tags its REST
 * requests with itself so onDestroy can cancel them, and passes title, subtitle and progress calls
 * to the hosting activity. Each of those calls does nothing when there is no activity, or when the
 * activity is not a BaseFragmentActivity. Menu clicks go through MildMenuItemClickListener, and
 * pages override onOptionsItemMildSelected to handle them.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.base.navigationbar.BaseActionBar;
import com.taltevo.android.sdk.widget.MildMenuItemClickListener;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * The base of the app's page fragments: the "displayName" argument is the page's title, REST
 * requests go on the app's queue (those still pending are dropped when the fragment goes), and
 * the title bar and progress dialog are those of the screen that shows the fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * The "displayName" argument the fragment was made with: its title, when given.
     */
    protected String mActionBarTitle;

    /**
     * A "toolbarEnable" argument of false: the page is a tab's, and leaves the screen's title alone.
     */
    private boolean mToolbarDisabled;

    /**
     * Carries onOptionsItemMildSelected's result out of the listener. It is reset before each
     * click, so a click the listener drops leaves it false.
     */
    private boolean mMildItemHandled;
    private final MildMenuItemClickListener mMildMenuItemClickListener = new MildMenuItemClickListener() {
        @Override
        public void onMildClick(MenuItem item) {
            mMildItemHandled = onOptionsItemMildSelected(item);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the menu callbacks never reach the fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mActionBarTitle = getArguments().getString("displayName");
            // Only the exact string "false" disables the title; a missing argument, "FALSE" or any
            // other value leaves it enabled.
            mToolbarDisabled = "false".equals(getArguments().getString("toolbarEnable"));
        }
    }

    public void executeRequest(Request request) {
        // The fragment itself is the tag, so the cancelAll in onDestroy drops exactly these
        // requests.
        RestRequestManager.addRequest(request, this);
    }

    /**
     * A null request is ignored; others are cancelled one at a time, not through their tag.
     */
    public void executeCancel(Request request) {
        if (request != null) {
            request.cancel();
        }
    }

    public void setTitle(String title) {
        if (getActivity() != null && !mToolbarDisabled) {
            getActivity().setTitle(title);
        }
    }

    public void setTitle(int titleRes) {
        if (getActivity() != null && !mToolbarDisabled) {
            getActivity().setTitle(titleRes);
        }
    }

    public void setSubtitle(String subtitle) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).setSubtitle(subtitle);
        }
    }

    public ActionBar getSupportActionBar() {
        // Null when detached or when the host is not an AppCompatActivity, so callers must check
        // it.
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    public BaseActionBar getBaseActionBar() {
        return getActivity() instanceof BaseFragmentActivity ? ((BaseFragmentActivity) getActivity()).getBaseActionBar() : null;
    }

    public void showProgress() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgress();
        }
    }

    public void showProgress(String message) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgress(message);
        }
    }

    /**
     * The progress dialog for a piece of work (id tells which), as the screen's showProgressDialog.
     */
    public void showProgress(int id) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgressDialog(id);
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Whether the screen showing the fragment is gone or going.
     */
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public <T extends View> T findViewById(int id) {
        // Null before onCreateView has returned and after the view is destroyed.
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * The back key was pressed on the screen showing this page; true when the page handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mMildItemHandled = false;
        mMildMenuItemClickListener.onMenuItemClick(item);
        // A click the page did not handle, or one the listener dropped, falls through to the
        // default handling.
        return mMildItemHandled || super.onOptionsItemSelected(item);
    }

    /**
     * A menu item of the page was clicked (repeats within a moment are dropped).
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels before super.onDestroy, so no reply from this fragment's requests arrives after
        // it is gone.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
