/*
 * Shows the names of buildings for rent in one category and reloads them when the project choice
 * changes. onViewCreated reads the launch arguments into fields and builds an
 * EnterpriseSettledHandler whose callbacks run requests through executeRequest and pass answers to
 * onRequestComplete. It then asks for the project list and for the first page of buildings. Both
 * answers arrive through that one method and are told apart by request id: projects refill the
 * projects list, and buildings are appended to mDTOs, whose names then replace the adapter's rows.
 * Every filter field is passed as it stands to each listBuildingForRent call, so a change only
 * counts at the next reload.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentResponse;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentRestResponse;
import com.taltevo.rest.techpark.expansion.listLeaseProjectsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The buildings for rent of a category, filtered by project (a column picker under the divider)
 * and by area, price and kind of offer (a filter panel); the first entry publishes an offer.
 * The clicks of the entries, the pickers and the panel go to ListForRentsClickListener.
 */
public class ListForRentsFragment extends BaseFragment {
    /**
     * The boxed ids and the action type are null when the launch bundle lacks the key, which keeps
     * "not given" apart from zero; the two byte flags default to 0 and the unit to null.
     */
    Long mCategoryId;
    byte mRentAmountFlag;
    byte mAreaSearchFlag;
    String mRentAmountUnit;
    Byte mActionType;
    Long userId;
    Long buildingId;
    Long projectId;

    /**
     * The area and price bounds start null and go unchanged into every building request.
     */
    BigDecimal minimumArea;
    BigDecimal maximumArea;
    BigDecimal lowestPrice;
    BigDecimal highestPrice;
    String houseResourceType = "";
    /**
     * Anchor of the next page: null after a reload, then whatever anchor the last building answer
     * returned.
     */
    Long mPageAnchor;

    /**
     * All buildings fetched since the last reload, in arrival order; the adapter is rebuilt from
     * this list after every building answer.
     */
    final List<BuildingForRentDTO> mDTOs = new ArrayList<>();
    final List<LeaseProjectDTO> projects = new ArrayList<>();
    ArrayAdapter<String> mAdapter;
    EnterpriseSettledHandler mHandler;

    View mDivider;
    TextView mTvFilter;
    PopupWindow mPopupWindow;
    PopupWindow mFilterPopupWindow;
    SectionSelectView<LeaseProjectDTO> mSectionSelectView;
    EditText etMinimumArea;
    EditText etMaximumArea;
    EditText etLowestPrice;
    EditText etHighestPrice;
    TextView tvAmountUnit;
    CheckBox cbRent;
    CheckBox cbSell;

    final MildClickListener mMildClickListener = new ListForRentsClickListener(this);

    /**
     * A null selection clears the project filter; the picker closes before the list restarts from
     * the first page.
     */
    final SectionSelectView.RefreshSectionListener<LeaseProjectDTO> mRefreshSectionListener = (selected, current) -> {
        projectId = selected == null ? null : selected.getId();
        collapse();
        reload();
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_for_rents, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments an empty Bundle is used, so every lookup below returns its default
        // instead of failing on null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mCategoryId = args.containsKey("categoryId") ? args.getLong("categoryId") : null;
        mRentAmountFlag = args.getByte("rentAmountFlag");
        mAreaSearchFlag = args.getByte("areaSearchFlag");
        mRentAmountUnit = args.getString("rentAmountUnit");
        mActionType = args.containsKey("actionType") ? args.getByte("actionType") : null;
        userId = args.containsKey("userId") ? args.getLong("userId") : null;
        buildingId = args.containsKey("buildingId") ? args.getLong("buildingId") : null;

        mDivider = view.findViewById(R.id.divider);
        mTvFilter = view.findViewById(R.id.tv_filter);
        view.findViewById(R.id.publish_lease_info_container).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.project_filter_container).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.filter_container).setOnClickListener(mMildClickListener);
        ListView listView = view.findViewById(R.id.list_view);
        // Rows show only building names; the adapter starts empty and is filled in
        // onRequestComplete.
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.item_lease_project);
        listView.setAdapter(mAdapter);

        // The progress and request-for-result hooks do nothing here, so no spinner appears while
        // loading.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors get no handling in this fragment; false is returned for every code.
                return false;
            }
        };
        // Projects for the category are requested once per created view, just before the first
        // building page.
        mHandler.listLeaseProjects(null, null, "", null, mCategoryId);
        reload();
    }

    /**
     * Restarts paging: the anchor goes back to null and earlier results are dropped, so the answer
     * to this request becomes the whole list.
     */
    private void reload() {
        mPageAnchor = null;
        mDTOs.clear();
        mHandler.listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, mPageAnchor, mActionType, userId,
                buildingId, projectId, mCategoryId, houseResourceType);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Each branch casts the response to the class its request id was sent with.
        if (request.getId() == EnterpriseSettledHandler.REQUEST_ID_LIST_LEASE_PROJECTS) {
            listLeaseProjectsResponse data = ((EntryListLeaseProjectsRestResponse) response).getResponse();
            // Projects are replaced, not merged; a null answer or a null list leaves the picker
            // source empty.
            projects.clear();
            if (data != null && data.getProjects() != null) {
                projects.addAll(data.getProjects());
            }
        } else if (request.getId() == EnterpriseSettledHandler.REQUEST_ID_LIST_BUILDING_FOR_RENT) {
            ListBuildingForRentResponse data = ((ListBuildingForRentRestResponse) response).getResponse();
            // When the answer or its list is null, the anchor is kept and the adapter below still
            // redraws from the current mDTOs, for example as an empty list right after a reload.
            if (data != null && data.getDtos() != null) {
                mDTOs.addAll(data.getDtos());
                mPageAnchor = data.getNextPageAnchor();
            }
            // Clearing and re-adding every name keeps the rows in mDTOs order; with 20 buildings
            // held and 10 new ones, it ends with 30 rows.
            mAdapter.clear();
            for (BuildingForRentDTO dto : mDTOs) {
                mAdapter.add(dto.getName());
            }
        }
    }

    /**
     * An area or price typed in the filter: a number with at most two decimals ("." alone
     * becomes "0.").
     */
    static void limitDecimals(Editable s) {
        // Example: "12.3456" has its dot at 2 and four digits after it, so characters 5 to 7 are
        // deleted, leaving "12.34"; text without a dot is never touched.
        String text = s.toString();
        if (text.startsWith(".")) {
            // Editing s inside afterTextChanged makes Android call the watcher again, and that
            // second pass trims the decimals, so ".125" ends as "0.12".
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }

    void expand() {
        // Requires mSectionSelectView to be set; unlike collapse, this method makes no null check.
        mSectionSelectView.expand();
        // The isShowing check stops a second tap from showing the popup twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mDivider);
        }
    }

    void collapse() {
        // Both parts are checked for null, so collapse can run before the picker or popup exists,
        // as it does from the refresh and backdrop listeners.
        if (mSectionSelectView != null) {
            mSectionSelectView.collapse();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
