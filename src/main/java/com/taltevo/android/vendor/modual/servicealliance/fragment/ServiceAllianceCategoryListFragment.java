/*
 * Fetches the child categories of a parent category and lists them in a RecyclerView through
 * CategoryListAdapter. A tap opens ServiceAllianceCategoryFragment for that category with this
 * screen's type. It can run as its own screen via actionActivity, which adds a displayName for the
 * title, or be embedded via newInstance, which passes only type and parentId. The static launch
 * and withArguments helpers and the createLayoutManager hook let subclasses reuse the same
 * argument keys, request and callbacks with their own class and layout.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.servicealliance.adapter.CategoryListAdapter;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceCategoriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The service categories under a parent category (type, parentId), one per row; a tap opens the
 * providers of the category.
 */
public class ServiceAllianceCategoryListFragment extends BaseFragment implements RestCallback {
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_PARENT_ID = "parentId";

    /**
     * Filled from the arguments in onViewCreated; protected so subclasses can read them from that
     * point on.
     */
    protected long mType;
    protected long mParentId;
    /**
     * Shared by reference with mAdapter; the callbacks refill it in place before notifying.
     */
    private final ArrayList<ServiceAllianceCategoryDTO> mData = new ArrayList<>();
    private CategoryListAdapter mAdapter;
    private TextView mTvEmpty;

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceCategoryListFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceCategoryListFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceCategoryListFragment(), type, parentId);
    }

    /**
     * Takes the class to launch so a subclass opens itself with the same argument layout.
     */
    protected static void launch(Context context, Class<? extends ServiceAllianceCategoryListFragment> clazz, String displayName, long type, long parentId) {
        Bundle bundle = arguments(type, parentId);
        bundle.putString("displayName", displayName);
        FragmentLaunch.launch(context, clazz.getName(), bundle);
    }

    /**
     * Generic so a subclass instance comes back with its own type once the arguments are attached.
     */
    protected static <T extends ServiceAllianceCategoryListFragment> T withArguments(T fragment, long type, long parentId) {
        fragment.setArguments(arguments(type, parentId));
        return fragment;
    }

    private static Bundle arguments(long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_PARENT_ID, parentId);
        return bundle;
    }

    /**
     * How the categories are laid out; a list here.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Override point for another arrangement; it is called once each time the view is created,
        // before the adapter is set.
        return new LinearLayoutManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_category_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null arguments fall back to an empty Bundle, so type and parentId read as 0 instead of
        // throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mType = args.getLong(KEY_TYPE);
        mParentId = args.getLong(KEY_PARENT_ID);
        // newInstance supplies no displayName, so an embedded list leaves the host's title alone.
        if (args.getString("displayName") != null) {
            setTitle(args.getString("displayName"));
        }
        mTvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        mAdapter = new CategoryListAdapter(mData);
        // Passes the category's own id and parentId, this screen's mType, and the name and
        // displayMode on to the provider list.
        mAdapter.setOnItemClickListener((position, dto) -> ServiceAllianceCategoryFragment.actionActivity(getContext(),
                dto.getId(), dto.getParentId(), mType, dto.getName(), dto.getDisplayMode()));
        recyclerView.setAdapter(mAdapter);

        ListServiceAllianceCategoriesCommand command = new ListServiceAllianceCategoriesCommand();
        // Only the parent id goes into the request; mType is not sent and only travels on to the
        // provider screen.
        command.setParentId(mParentId);
        ListServiceAllianceCategoriesRequest request = new ListServiceAllianceCategoriesRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<ServiceAllianceCategoryDTO> dtos = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
        // A null body clears the list, which then shows the empty text.
        mData.clear();
        if (dtos != null) {
            mData.addAll(dtos);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Leaves any rows from an earlier load in place.
        mTvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
