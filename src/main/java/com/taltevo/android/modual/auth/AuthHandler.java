/*
 * Builds and sends the address-authentication requests for one screen and routes their answers
 * back to it. Each public method fills a small command object. newRequest wraps that object in a
 * RestRequestBase with the endpoint, response class, id and this object as callback, and
 * RequestHandler.call sends it. Answers arrive through the RestCallback methods, which forward to
 * onComplete, onError and the abstract onStateChanged. A subclass therefore tells the four calls
 * apart by the REST_ID_* value on the request. The community and building searches also keep the
 * getApiKey() value of their most recent request, for the two getters.
 */
package com.taltevo.android.modual.auth;

import android.app.Activity;

import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;

/**
 * Sends the requests of address authentication (searching communities, buildings and apartments,
 * claiming an address) for a screen, and hands their answers and states back to it.
 */
public abstract class AuthHandler extends RequestHandler implements RestCallback {
    /**
     * Request ids set by newRequest and read back from the request in the callbacks; each value is
     * distinct, so one handler can serve all four calls.
     */
    public static final int REST_ID_LIST_BUILDINGS = 1;
    public static final int REST_ID_LIST_APARTMENTS = 2;
    public static final int REST_ID_SEARCH_COMMUNITIES = 3;
    public static final int REST_ID_CLAIM_ADDRESS = 4;

    /**
     * Context for every RestRequestBase built here, kept in addition to the one handed to the
     * superclass.
     */
    private final Activity mActivity;
    /**
     * Overwritten by each listBuildingByKeyword call, so it holds only the key of the latest
     * building request; null until the first call.
     */
    private String mBuildingApiKey;
    /**
     * Overwritten by each searchCommunities call, so it holds only the key of the latest community
     * request; null until the first call.
     */
    private String mCommunityApiKey;

    public AuthHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Receives the state changes of all four requests; compare request.getId() with the REST_ID_*
     * constants to react to one call.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    /**
     * cityId is a primitive long autoboxed into regionId, so unlike the Long ids of the other
     * methods it is never null.
     */
    public void searchCommunities(long cityId, String keyword) {
        SearchCommunitiesCommand command = new SearchCommunitiesCommand();
        command.regionId = cityId;
        command.keyword = keyword;
        RestRequestBase request = newRequest(command, "/address/searchCommunities", SearchCommunitiesRestResponse.class, REST_ID_SEARCH_COMMUNITIES);
        // The key is stored before the request is sent, so getCommunityApiKey already returns the
        // new key while the request is in flight.
        mCommunityApiKey = request.getApiKey();
        call(request.call());
    }

    /**
     * The cache key of the latest community search.
     */
    public String getCommunityApiKey() {
        return mCommunityApiKey;
    }

    public void listBuildingByKeyword(Long communityId, String keyword) {
        ListBuildingsCommand command = new ListBuildingsCommand();
        command.communityId = communityId;
        command.keyword = keyword;
        RestRequestBase request = newRequest(command, "/address/listBuildingsByKeyword", ListBuildingsByKeywordRestResponse.class, REST_ID_LIST_BUILDINGS);
        mBuildingApiKey = request.getApiKey();
        call(request.call());
    }

    /**
     * The cache key of the latest building search.
     */
    public String getBuildingApiKey() {
        return mBuildingApiKey;
    }

    /**
     * Unlike the two searches, apartment listing stores no api key; every argument may be null and
     * is put on the command unchanged.
     */
    public void listPropApartmentsByKeyword(Long organizationId, Long communityId, String buildingName, String keyword, Long buildingId) {
        ListApartmentsCommand command = new ListApartmentsCommand();
        command.organizationId = organizationId;
        command.communityId = communityId;
        command.buildingName = buildingName;
        command.keyword = keyword;
        command.buildingId = buildingId;
        call(newRequest(command, "/address/listPropApartmentsByKeyword", ListApartmentsByKeywordRestResponse.class, REST_ID_LIST_APARTMENTS).call());
    }

    /**
     * Claims the apartment as the user's address; replacedAddressId names the address it replaces
     * and familyId the inactive family it revives, each null when there is none.
     */
    public void claimAddress(Long replacedAddressId, Long communityId, String buildingName, String apartmentName, Long familyId) {
        ClaimAddressCommand command = new ClaimAddressCommand();
        command.replacedAddressId = replacedAddressId;
        command.communityId = communityId;
        command.buildingName = buildingName;
        command.apartmentName = apartmentName;
        command.familyId = familyId;
        call(newRequest(command, "/user/claimAddress", RestResponseBase.class, REST_ID_CLAIM_ADDRESS).call());
    }

    /**
     * Shared by all four calls: builds and configures the request but does not send it; each
     * caller sends it by passing request.call() to call.
     */
    private RestRequestBase newRequest(Object command, String api, Class<? extends RestResponseBase> responseClazz, int id) {
        RestRequestBase request = new RestRequestBase(mActivity, command);
        request.setApi(api);
        request.setResponseClazz(responseClazz);
        request.setId(id);
        request.setRestCallback(this);
        return request;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * Plain holders passed to RestRequestBase as the command of each request; they carry values
     * only and have no logic.
     */
    static class SearchCommunitiesCommand {
        Long regionId;
        String keyword;
    }

    static class ListBuildingsCommand {
        Long communityId;
        String keyword;
    }

    static class ListApartmentsCommand {
        Long organizationId;
        Long communityId;
        String buildingName;
        String keyword;
        Long buildingId;
    }

    static class ClaimAddressCommand {
        Long replacedAddressId;
        Long communityId;
        String buildingName;
        String apartmentName;
        Long familyId;
    }
}
