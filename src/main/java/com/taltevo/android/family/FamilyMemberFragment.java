/*
 * Shows a family's members in a list built in code. actionActivity stores the family id in the
 * fragment arguments and launches the fragment. onCreateView reads that id back, sets up the
 * adapter and sends the member-list request, with this fragment as its callback. When the reply
 * arrives, onRestComplete hands the members to the adapter. Errors are not handled here, and state
 * changes are ignored.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.adapter.FamilyMemberAdapter;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;

/**
 * The members of a family, each with avatar and nickname; tapping one opens that user's profile.
 */
public class FamilyMemberFragment extends BaseFragment implements RestCallback {

    /**
     * Bundle key shared by actionActivity, which writes the id, and onCreateView, which reads it.
     */
    private static final String KEY_FAMILY_ID = "family_id";

    private FamilyMemberAdapter mAdapter;

    public static void actionActivity(Context context, long familyId) {
        Bundle args = new Bundle();
        args.putLong(KEY_FAMILY_ID, familyId);
        FragmentLaunch.launch(context, FamilyMemberFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new FamilyMemberAdapter(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter's item id for the tapped row as the user to show, so the
                // adapter's ids must be user ids.
                UserInfoActivity.actionActivity(getActivity(), mAdapter.getItemId(position));
            }
        });
        ListOwningFamilyMembersCommand cmd = new ListOwningFamilyMembersCommand();
        // A bundle without the key gives 0, and 0 is then sent as the family id.
        cmd.setId(getArguments().getLong(KEY_FAMILY_ID));
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(getContext(), cmd);
        request.setRestCallback(this);
        // The request goes out each time the view is created, so recreating the view reloads the
        // members.
        executeRequest(request.call());
        return listView;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only one request uses this callback, so the reply is cast without checking its type.
        mAdapter.setMembers(((ListOwningFamilyMembersRestResponse) response).getResponse());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
