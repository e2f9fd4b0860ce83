/*
 * Builds the settling requests, tags each one with a request id, makes this object its callback,
 * and hands the resulting call to the inherited call method. Answers come back through the
 * RestCallback methods. These forward to onComplete, onError and the abstract onStateChanged, so a
 * subclass tells responses apart by request.getId(). Lease projects and buildings are commands
 * sent to fixed API paths with a response class. The region requests use ListRequest and
 * ListChildRequest as they are.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;

import java.math.BigDecimal;

/**
 * The requests of enterprise settling: the lease projects of a city and area (request id 6),
 * all cities (8), the areas of a city (9) and the buildings for rent (10). The screen runs them and gets their answers and
 * states.
 */
public abstract class EnterpriseSettledHandler extends RequestHandler implements RestCallback {
    /**
     * Screens compare these values with request.getId() in their callbacks. They must stay
     * distinct, or two kinds of response would be handled alike.
     */
    public static final int REQUEST_ID_LIST_LEASE_PROJECTS = 6;
    public static final int REQUEST_ID_LOAD_ALL_CITIES = 8;
    public static final int REQUEST_ID_LOAD_CITY_SUB = 9;
    public static final int REQUEST_ID_LIST_BUILDING_FOR_RENT = 10;

    private final Context mContext;

    public EnterpriseSettledHandler(Activity activity) {
        super(activity);
        mContext = activity;
    }

    /**
     * Called for every state change of each request this handler sent, with no filtering by id.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    /**
     * Any argument may be null and is set on the command as given. pageAnchor is the paging
     * cursor, and null asks for the first page.
     */
    public void listLeaseProjects(Long cityId, Long areaId, String keyword, Long pageAnchor, Long categoryId) {
        ListLeaseProjectsCommand command = new ListLeaseProjectsCommand();
        command.setCityId(cityId);
        command.setAreaId(areaId);
        command.setKeyword(keyword);
        command.setPageAnchor(pageAnchor);
        command.setCategoryId(categoryId);
        RestRequestBase request = new RestRequestBase(mContext, command);
        request.setApi("/techpark/entry/listLeaseProjects");
        request.setResponseClazz(EntryListLeaseProjectsRestResponse.class);
        send(request, REQUEST_ID_LIST_LEASE_PROJECTS);
    }

    /**
     * Every filter arrives as a nullable value and is copied unchanged into the command;
     * BigDecimal keeps typed amounts exact. houseResourceType is sent as the string the caller
     * built, for example a bracketed list of codes or an empty string.
     */
    public void listBuildingForRent(BigDecimal minimumArea, BigDecimal maximumArea, BigDecimal lowestPrice, BigDecimal highestPrice,
                                    Long pageAnchor, Byte actionType, Long userId, Long buildingId, Long projectId, Long categoryId,
                                    String houseResourceType) {
        ListBuildingForRentCommand command = new ListBuildingForRentCommand();
        command.setMinimumArea(minimumArea);
        command.setMaximumArea(maximumArea);
        command.setLowestPrice(lowestPrice);
        command.setHighestPrice(highestPrice);
        command.setPageAnchor(pageAnchor);
        command.setActionType(actionType);
        command.setUserId(userId);
        command.setBuildingId(buildingId);
        command.setProjectId(projectId);
        command.setCategoryId(categoryId);
        command.setHouseResourceType(houseResourceType);
        RestRequestBase request = new RestRequestBase(mContext, command);
        request.setApi("/techpark/entry/listBuildingForRent");
        request.setResponseClazz(ListBuildingForRentRestResponse.class);
        send(request, REQUEST_ID_LIST_BUILDING_FOR_RENT);
    }

    public void loadAllCities() {
        send(new ListRequest(mContext), REQUEST_ID_LOAD_ALL_CITIES);
    }

    public void loadCitySub(Long cityId) {
        send(new ListChildRequest(mContext, cityId), REQUEST_ID_LOAD_CITY_SUB);
    }

    /**
     * setId must come before call so the callbacks can read the id. The callback is this handler,
     * which forwards everything to the subclass.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is always reported as handled, whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Unlike completion, the result here comes from onError, so the subclass decides whether
        // an error counts as handled.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
