/*
 * Lets the user pick a community before task management opens, after checking that they have an
 * entrance privilege for the module. On view creation it reads the action data, builds the list
 * and a status overlay, and then asks the server for the entrance privilege. A non-empty privilege
 * starts the community-list request, and anything else shows the authority-limit layout instead.
 * Both requests report to this fragment and are told apart by request id, while their running and
 * failed states drive the overlay. Tapping a community that has an id opens task management with
 * the privilege and that id, then finishes the host activity.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.community.ListCommunitiesBySceneRequest;
import com.taltevo.android.rest.privilege.GetEntranceByPrivilegeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.taskmanage.adapter.TaskManageCommunityListAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.common.TaskManagerActionData;
import com.taltevo.rest.ui.community.CommunityListCommunitiesBySceneRestResponse;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneResponse;
import com.taltevo.rest.ui.privilege.GetEntranceByPrivilegeCommand;
import com.taltevo.rest.ui.privilege.GetEntranceByPrivilegeResponse;
import com.taltevo.rest.ui.privilege.PrivilegeGetEntranceByPrivilegeRestResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskManageChooseCommunityFragment extends BaseFragment implements RestCallback {
    /**
     * Bundle key written by actionActivity and read by parseArguments, so the two must stay
     * identical.
     */
    private static final String KEY_ACTION_DATA = "action_data";

    private View mLayoutAuthorityLimit;
    private ListView mListView;
    private UiSceneView mUiSceneView;
    private FrameLayout mView;
    private TaskManageCommunityListAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference; responses append into it and notify the
     * adapter instead of building a new adapter.
     */
    private List<CommunityDTO> mList = new ArrayList<>();

    private TaskManagerActionData mTaskManagerActionData;
    /**
     * Set only when the privilege request returns a non-empty code; the retry listener uses its
     * presence to decide which request to repeat.
     */
    private String mEntrancePrivilegeStr;

    /**
     * Ids stamped on each request so the shared callback methods can route responses by request
     * type.
     */
    private static final int REST_ID_LIST_COMMUNITIES = 1;
    private static final int REST_ID_GET_ENTRANCE_BY_PRIVILEGE = 2;

    /**
     * The action data must be non-null, because getEntranceByPrivilege reads its module without a
     * check.
     */
    public static void actionActivity(Context context, String displayName, TaskManagerActionData data) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        bundle.putSerializable(KEY_ACTION_DATA, data);
        FragmentLaunch.launch(context, TaskManageChooseCommunityFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept as a FrameLayout so initViews can add the status overlay on top of the
        // layout.
        mView = (FrameLayout) inflater.inflate(R.layout.fragment_task_manage_choose_community, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments must be parsed before the privilege request reads the module,
        // and views must exist before any callback updates the overlay.
        parseArguments();
        initViews();
        getEntranceByPrivilege();
    }

    private void parseArguments() {
        mTaskManagerActionData = (TaskManagerActionData) getArguments().getSerializable(KEY_ACTION_DATA);
    }

    private void initViews() {
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.task_manage);
        } else {
            setTitle(mActionBarTitle);
        }
        mListView = findViewById(R.id.listview);
        mAdapter = new TaskManageCommunityListAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mLayoutAuthorityLimit = findViewById(R.id.layout_authority_limit);
        // The overlay is built around the list view and attached to the root frame; request state
        // callbacks switch it to loading or failed later.
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mView.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        initListeners();
    }

    private void initListeners() {
        mListView.setOnItemClickListener(mOnItemClickListener);
        mUiSceneView.setOnRetryListener(mOnUiSceneRetryListener);
    }

    /**
     * Entries with no DTO or a null id only show a toast; a valid pick opens task management and
     * finishes the host activity, so the chooser is not left behind it.
     */
    private OnMildItemClickListener mOnItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO communityDTO = mAdapter.getItem(position);
            if (communityDTO == null || communityDTO.getId() == null) {
                ToastManager.showToastShort(getActivity(), R.string.task_manage_invalid_community);
                return;
            }

            // The privilege string is non-null here, since the list is filled only after the
            // privilege request succeeded.
            TaskManageFragment.actionActivity(getActivity(), mEntrancePrivilegeStr, communityDTO.getId());
            getActivity().finish();
        }
    };

    private UiSceneView.OnUiSceneRetryListener mOnUiSceneRetryListener = new UiSceneView.OnUiSceneRetryListener() {
        @Override
        public void onUiSceneRetry() {
            // Repeats only the step that has not yet succeeded: the privilege lookup if no code is
            // stored, otherwise just the community list.
            if (Utils.isNullString(mEntrancePrivilegeStr)) {
                getEntranceByPrivilege();
            } else {
                loadCommunitiesData();
            }
        }
    };

    /**
     * First request: sends the module from the action data and the current scene token.
     */
    private void getEntranceByPrivilege() {
        GetEntranceByPrivilegeCommand cmd = new GetEntranceByPrivilegeCommand();
        cmd.setModule(mTaskManagerActionData.getModule());
        cmd.setSceneToken(SceneHelper.getToken());
        GetEntranceByPrivilegeRequest request = new GetEntranceByPrivilegeRequest(getActivity(), cmd);
        request.setId(REST_ID_GET_ENTRANCE_BY_PRIVILEGE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Second request, issued only once a privilege code is known; it lists the communities for the
     * current scene token.
     */
    private void loadCommunitiesData() {
        ListCommunitiesBySceneCommand cmd = new ListCommunitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        ListCommunitiesBySceneRequest request = new ListCommunitiesBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_LIST_COMMUNITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true for the two known ids and false for any other id; each cast assumes the
        // response type matches the request with that id.
        switch (request.getId()) {
            case REST_ID_LIST_COMMUNITIES:
                ListCommunitiesBySceneResponse resp = ((CommunityListCommunitiesBySceneRestResponse) response).getResponse();
                if (resp != null) {
                    List<CommunityDTO> dtos = resp.getDtos();
                    // A null or empty list shows the empty state. Otherwise the DTOs are appended,
                    // so three returned communities grow the list by three.
                    if (dtos == null || dtos.size() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    } else {
                        mList.addAll(dtos);
                        mAdapter.notifyDataSetChanged();
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                return true;
            case REST_ID_GET_ENTRANCE_BY_PRIVILEGE:
                GetEntranceByPrivilegeResponse getEntranceByPrivilegeResponse = ((PrivilegeGetEntranceByPrivilegeRestResponse) response).getResponse();
                // A null response or an empty code counts as no permission, so the community list
                // is never requested.
                if (getEntranceByPrivilegeResponse != null && !Utils.isNullString(getEntranceByPrivilegeResponse.getEntrancePrivilege())) {
                    mEntrancePrivilegeStr = getEntranceByPrivilegeResponse.getEntrancePrivilege();
                    loadCommunitiesData();
                } else {
                    authorityLimit();
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REST_ID_LIST_COMMUNITIES:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return true;
            case REST_ID_GET_ENTRANCE_BY_PRIVILEGE:
                // This specific error code is treated as missing permission; every other error
                // shows the failed state, from which retry is possible.
                if (error == 100001) {
                    authorityLimit();
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT shows failure and RUNNING shows loading; all other states leave the overlay
        // unchanged.
        switch (state) {
            case QUIT:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case RUNNING:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                break;
        }
    }

    /**
     * Replaces the status overlay with the authority-limit layout; this fragment never hides that
     * layout again.
     */
    private void authorityLimit() {
        mLayoutAuthorityLimit.setVisibility(View.VISIBLE);
        mLayoutAuthorityLimit.setOnClickListener(null);
        mUiSceneView.hide();
    }
}
