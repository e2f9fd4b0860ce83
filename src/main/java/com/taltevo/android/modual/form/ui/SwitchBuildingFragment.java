/*
 * Lets the user pick a building in a community and then an apartment in it, handing the apartment
 * choice back to the launcher. Buildings are fetched for the community id given at launch and
 * shown in a list. Tapping one opens SwitchApartmentFragment for a result, passing the community
 * id, building id and building name. When that screen answers RESULT_OK, onActivityResult copies
 * its extras into a new intent and finishes this activity with RESULT_OK, so the caller receives
 * the "buildingId" and "apartment" extras. Progress shows the loading, empty, error and
 * network-blocked states, and its retry hooks resend the request.
 */
package com.taltevo.android.modual.form.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.form.adapter.BuildingAdapter;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.rest.community.ListBuildingRequest;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.BuildingDTO;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingCommandResponse;
import com.taltevo.rest.community.ListBuildingsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SwitchBuildingFragment extends BaseFragment implements Progress.Callback {

    private FrameLayout mRoot;
    private Progress mProgress;
    private RecyclerView mRecyclerView;
    private BuildingAdapter mBuildingAdapter;
    private Long mCommunityId;
    private List<BuildingDTO> mBuildings = new ArrayList<>();

    /**
     * The two overloads build the same arguments and differ only in whether a fragment or an
     * activity receives the result.
     */
    public static void launchForResult(Fragment fragment, int requestCode, Long communityId) {
        Bundle bundle = new Bundle();
        bundle.putLong("communityId", communityId);
        FragmentLaunch.launchForResult(fragment, SwitchBuildingFragment.class.getName(), bundle, requestCode);
    }

    public static void launchForResult(Activity activity, int requestCode, Long communityId) {
        Bundle bundle = new Bundle();
        bundle.putLong("communityId", communityId);
        FragmentLaunch.launchForResult(activity, SwitchBuildingFragment.class.getName(), bundle, requestCode);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_building, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
        initListeners();
        requestData();
    }


    /**
     * Any RESULT_OK is forwarded whatever the request code, while other result codes leave this
     * screen open. super still runs after the forwarding.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            returnResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getLong yields 0 when the key is absent, and the value is then boxed into mCommunityId.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCommunityId = bundle.getLong("communityId");
        }
    }

    private void initViews() {
        setTitle("选择楼栋");
        mRoot = findViewById(R.id.layout_root);
        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration divider = new DividerItemDecoration(
                TaltevoApp.getContext(), 1,
                ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.layer_list_divider_with_leftright_margin_xl),
                false);

        int space = TaltevoApp.getContext().getResources().getDimensionPixelOffset(R.dimen.divider_tiny);
        divider.setHeight(space);
        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mBuildingAdapter = new BuildingAdapter(mBuildings);
        mRecyclerView.setAdapter(mBuildingAdapter);


        mProgress = new Progress(getContext(), this);
        mProgress.attach(mRoot, mRecyclerView);
        mProgress.loading();

    }

    private void initListeners() {
        mBuildingAdapter.setOnItemClickListener(mOnItemClickListener);
    }


    /**
     * When data is null, nothing is returned and the activity stays open. Extras are copied only
     * if present, so a result without extras still finishes with RESULT_OK and an empty intent.
     */
    private void returnResult(Intent data) {
        if (getActivity() != null && !getActivity().isFinishing() && data != null) {
            Intent intent = new Intent();
            if (data.getExtras() != null) {
                intent.putExtras(data.getExtras());
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Both retry hooks rerun requestData with the same community id, and the empty state triggers
     * nothing.
     */
    @Override
    public void todoAfterError() {
        requestData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        requestData();
    }

    @Override
    public void todoAfterEmpty() {
    }


    /**
     * Lists the buildings for the namespace and community. The outcome reaches mRestCallback,
     * which fills mBuildings.
     */
    private void requestData() {
        ListBuildingCommand command = new ListBuildingCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCommunityId(mCommunityId);

        ListBuildingRequest request = new ListBuildingRequest(getContext(), command);
        request.setRestCallback(mRestCallback);
        executeRequest(request.call());

    }

    /**
     * mBuildings is cleared and refilled in place because mBuildingAdapter holds the same list. A
     * null response leaves it empty, which shows the empty state.
     */
    private RestCallback mRestCallback = new RestCallback() {

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            mBuildings.clear();
            ListBuildingsRestResponse restResponse = (ListBuildingsRestResponse) response;
            if (restResponse != null) {
                ListBuildingCommandResponse response1 = restResponse.getResponse();
                mBuildings.addAll(response1.getBuildings());
            }
            mBuildingAdapter.notifyDataSetChanged();
            if(CollectionUtils.isEmpty(mBuildings)) {
                mProgress.loadingSuccessButEmpty();
            } else {
                mProgress.loadingSuccess();
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            mProgress.error();
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only RUNNING and QUIT move Progress, and any other state leaves it unchanged.
            switch (state) {
                case RUNNING:
                    mProgress.loading();
                    break;
                case QUIT:
                    mProgress.networkblocked();
                    break;
            }
        }
    };

    /**
     * Uses request code 0, which onActivityResult does not check. The building's id and name
     * become the apartment screen's arguments.
     */
    private BuildingAdapter.OnItemClickListener mOnItemClickListener = building -> {
        SwitchApartmentFragment.Param param = new SwitchApartmentFragment.Param();
        param.communityId = mCommunityId;
        param.buildingId = building.getId();
        param.buildingName = building.getBuildingName();
        SwitchApartmentFragment.launchForResult(SwitchBuildingFragment.this, 0, param);
    };
}
