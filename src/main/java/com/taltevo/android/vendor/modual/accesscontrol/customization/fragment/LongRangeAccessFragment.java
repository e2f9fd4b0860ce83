/*
 * Lists the user's keys that allow remote opening and asks the server to open a door. Both
 * requests report to this fragment's single RestCallback. The request id, REQUEST_KEYS or
 * REQUEST_OPEN, tells onRestComplete and onRestError which answer has arrived. mKeys is the
 * adapter's own list and is refilled in place.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.LongrangeAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.AclinkRemoteOpenRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAesUserKeyRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenCommand;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程开门: the user's keys that may open their door remotely; sliding a row open asks the server
 * to open that door.
 */
public class LongRangeAccessFragment extends BaseFragment implements RestCallback {

    /**
     * Set on each request so the shared callbacks can tell them apart; an answer with any other id
     * falls through both branches.
     */
    private static final int REQUEST_KEYS = 1;
    private static final int REQUEST_OPEN = 2;

    /**
     * Shared with LongrangeAdapter, so it is only changed in place.
     */
    private final List<AesUserKeyDTO> mKeys = new ArrayList<>();
    private LongrangeAdapter mAdapter;
    private View mEmpty;

    public static LongRangeAccessFragment newInstance() {
        return new LongRangeAccessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_long_range, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new LongrangeAdapter(getActivity(), mKeys);
        ((ListView) view.findViewById(R.id.list_long_range)).setAdapter(mAdapter);
        mEmpty = view.findViewById(R.id.tv_empty);
        ListAesUserKeyByUserCommand cmd = new ListAesUserKeyByUserCommand();
        // One page of up to 300 keys is asked for.
        cmd.setPageSize(300);
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(getContext(), cmd);
        request.setId(REQUEST_KEYS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Asks the server to open the door of the key's authorisation; the row at position slides
     * back once the answer is in.
     */
    public void remoteOpenDoor(int position, long authId) {
        AclinkRemoteOpenCommand cmd = new AclinkRemoteOpenCommand();
        cmd.setAuthId(authId);
        AclinkRemoteOpenRequest request = new AclinkRemoteOpenRequest(getContext(), cmd);
        request.setId(REQUEST_OPEN);
        request.setRestCallback(this);
        // Either callback hides this progress again once the REQUEST_OPEN answer arrives.
        showProgress("正在开门");
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_KEYS) {
            // Cleared before the null checks, so an empty answer empties the list and shows the
            // empty view.
            mKeys.clear();
            ListAesUserKeyRestResponse restResponse = (ListAesUserKeyRestResponse) response;
            if (restResponse.getResponse() != null && restResponse.getResponse().getAesUserKeys() != null) {
                for (AesUserKeyDTO dto : restResponse.getResponse().getAesUserKeys()) {
                    // Only keys whose rightRemote byte equals TrueOrFalseFlag.TRUE's code are
                    // kept; a null flag counts as no.
                    if (dto.getRightRemote() != null && dto.getRightRemote().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
                        mKeys.add(dto);
                    }
                }
            }
            mEmpty.setVisibility(mKeys.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (request.getId() == REQUEST_OPEN) {
            hideProgress();
            ToastManager.showToastShort(getContext(), "开门成功");
            // Rebinding the rows after the open is what returns the slid row.
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed key load leaves the list and the empty view as they were. Only the open request
        // undoes its progress and rebinds the rows.
        if (request.getId() == REQUEST_OPEN) {
            hideProgress();
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
