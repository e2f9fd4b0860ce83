/*
 * The "me" page: it shows the parent's account page and then hides or shows the "my posts" row
 * from the page arguments.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltevo.android.R;

/**
 * The main index's "me" page: the user's card, addresses, treasures, posts, collections and
 * settings (AccountForRuiAnFragment's page); the entry's myPublishFlag ("post_of_mine_enable")
 * tells whether "my posts" shows.
 */
public class AccountFragment extends AccountForRuiAnFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, or when the layout has no "my posts" row, the row is left as the
        // parent set it.
        Bundle args = getArguments();
        View myPost = view.findViewById(R.id.layout_my_post);
        if (args != null && myPost != null) {
            // A missing key counts as true, so the row shows unless the entry turns it off.
            myPost.setVisibility(args.getBoolean("post_of_mine_enable", true) ? View.VISIBLE : View.GONE);
        }
    }
}
