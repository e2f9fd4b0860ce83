/*
 * Loads the service providers of one category for the current community, lists their names, and
 * opens ServiceAllianceDetailFragment with the tapped provider as JSON. actionActivity packs the
 * ids, type, name and optional displayMode into a bundle and launches this fragment through
 * FragmentLaunch. onViewCreated reads them back, builds the adapter and sends the enterprise-list
 * request with itself as callback. The callbacks fill mProviders and the name adapter in the same
 * order and toggle the empty text.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceEnterpriseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The service providers of a category of the current community; a tap opens the provider.
 */
public class ServiceAllianceCategoryFragment extends BaseFragment implements RestCallback {
    /**
     * Parallel to mAdapter's rows: entry i is the provider whose name is row i, which is how a tap
     * finds its DTO.
     */
    private final List<ServiceAllianceDTO> mProviders = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    /**
     * Read from the arguments; it is both sent with the request and passed on to the detail
     * screen.
     */
    private long mType;

    public static void actionActivity(Context context, Long categoryId, Long parentId, long type, String name, Byte displayMode) {
        Bundle bundle = new Bundle();
        // A null id is stored as 0, so the receiver cannot tell it from an explicit 0.
        bundle.putLong("categoryId", categoryId == null ? 0 : categoryId);
        bundle.putLong("parentId", parentId == null ? 0 : parentId);
        bundle.putLong("type", type);
        bundle.putString("displayName", name);
        // The key is written only when a mode is given, so it is absent otherwise.
        if (displayMode != null) {
            bundle.putByte("displayMode", displayMode);
        }
        FragmentLaunch.launch(context, ServiceAllianceCategoryFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        setTitle(args.getString("displayName"));
        mType = args.getLong("type");
        mTvEmpty = view.findViewById(R.id.tv_empty);
        ListView listView = view.findViewById(R.id.list_view);
        // Rows show only names; the DTOs stay in mProviders.
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.item_service_alliance_provider, R.id.tv_provider_name);
        listView.setAdapter(mAdapter);
        // The tapped provider is serialized with GsonHelper and handed over together with mType.
        listView.setOnItemClickListener((parent, v, position, id) ->
                ServiceAllianceDetailFragment.actionActivity(getContext(), GsonHelper.toJson(mProviders.get(position)), mType));

        GetServiceAllianceEnterpriseListCommand command = new GetServiceAllianceEnterpriseListCommand();
        command.setOwnerType("community");
        // The owner is always the community currently held by CommunityHelper.
        command.setOwnerId(CommunityHelper.getCommunityId());
        command.setParentId(args.getLong("parentId"));
        command.setCategoryId(args.getLong("categoryId"));
        command.setType(mType);
        ListServiceAllianceEnterpriseRequest request = new ListServiceAllianceEnterpriseRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ServiceAllianceListResponse listResponse = ((ListServiceAllianceEnterpriseRestResponse) response).getResponse();
        // Both lists are cleared together to keep their indexes aligned; a null response leaves
        // them empty.
        mProviders.clear();
        mAdapter.clear();
        if (listResponse != null && listResponse.getDtos() != null) {
            mProviders.addAll(listResponse.getDtos());
        }
        for (ServiceAllianceDTO dto : mProviders) {
            mAdapter.add(dto.getName());
        }
        mTvEmpty.setVisibility(mProviders.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On failure the previous rows stay; the empty text shows only if none were loaded.
        mTvEmpty.setVisibility(mProviders.isEmpty() ? View.VISIBLE : View.GONE);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
