/*
 * Builds the commands of the reservation screens and sends each one as a RestRequestBase tagged
 * with a request id. Every public method fills a command and goes through send, which sets the API
 * path, the response class, the id and this object as callback, then passes the call to
 * RequestHandler. onRestComplete, onRestError and onRestStateChanged forward to onComplete,
 * onError and the abstract onStateChanged. A subclass can tell the answers apart by
 * request.getId().
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidCommand;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsCommand;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.rentalv2.ConfirmRentalBillCommand;
import com.taltevo.rest.rentalv2.ConfirmRentalBillRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillCommand;
import com.taltevo.rest.rentalv2.GetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeCommand;
import com.taltevo.rest.rentalv2.GetSceneTypeRestResponse;

/**
 * The requests of resource reservation: the resources to rent (request id 17), the user's
 * companies (114) and families (117), the user's scene type for the resources (115), a rental
 * bill (118) and its confirmation for payment (119). The screen runs them and gets their answers
 * and states.
 */
public abstract class ResourceReserveHandler extends RequestHandler implements RestCallback {
    /**
     * These ids are what request.getId() returns in the callbacks, so each must stay distinct.
     */
    public static final int REQUEST_ID_FIND_RENTAL_SITES = 17;
    public static final int REQUEST_ID_LIST_ORGANIZATIONS = 114;
    public static final int REQUEST_ID_GET_SCENE_TYPE = 115;
    public static final int REQUEST_ID_LIST_FAMILIES = 117;
    public static final int REQUEST_ID_GET_RENTAL_BILL = 118;
    public static final int REQUEST_ID_CONFIRM_RENTAL_BILL = 119;

    /**
     * The activity passed in, used to build requests and to read the uid.
     */
    private final Context mContext;

    public ResourceReserveHandler(Activity activity) {
        super(activity);
        mContext = activity;
    }

    /**
     * Every request sent here reports its state changes to this method.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    public void findRentalSites(Long communityId, Long resourceTypeId, Byte rentalType, long startTime, long endTime,
                                byte startHalfDayPeriod, byte endHalfDayPeriod, Long anchor, String sceneType,
                                Byte allowRent, Integer pageSize, Integer peopleSpec) {
        FindRentalSitesCommand command = new FindRentalSitesCommand();
        command.setCommunityId(communityId);
        command.setResourceTypeId(resourceTypeId);
        command.setRentalType(rentalType);
        // Negative times and half-day periods mean "not given" and are sent as null, while 0 is
        // kept: a startTime of -1 is omitted, but 0 goes through.
        command.setStartTime(startTime < 0 ? null : startTime);
        command.setEndTime(endTime < 0 ? null : endTime);
        command.setStartHalfDayPeriod(startHalfDayPeriod < 0 ? null : startHalfDayPeriod);
        command.setEndHalfDayPeriod(endHalfDayPeriod < 0 ? null : endHalfDayPeriod);
        // Anchor, scene type, allow-rent, page size and people spec pass through as given, nulls
        // included.
        command.setAnchor(anchor);
        command.setSceneType(sceneType);
        command.setAllowRent(allowRent);
        command.setPageSize(pageSize);
        command.setPeopleSpec(peopleSpec);
        send(command, "/rental/findRentalSites", FindRentalSitesRestResponse.class, REQUEST_ID_FIND_RENTAL_SITES);
    }

    public void selectCompany(long appId) {
        ListUserOrganizationsCommand command = new ListUserOrganizationsCommand();
        command.setAppId(appId);
        send(command, "/org/listUserOrganizations", ListUserOrganizationsRestResponse.class, REQUEST_ID_LIST_ORGANIZATIONS);
    }

    public void selectFamily() {
        ListActiveFamilyMebersByCommunityIdAndUidCommand command = new ListActiveFamilyMebersByCommunityIdAndUidCommand();
        // The community comes from CommunityHelper and the uid from preferences, not from the
        // caller.
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setUid(LocalPreferences.getUid(mContext));
        send(command, "/family/listActiveFamilyMebersByCommunityIdAndUid", ListActiveFamilyMebersByCommunityIdAndUidRestResponse.class, REQUEST_ID_LIST_FAMILIES);
    }

    public void getSceneType(Long communityId, Long organizationId, Long appId, Long resourceTypeId, Long uid, Long apartmentId) {
        GetSceneTypeCommand command = new GetSceneTypeCommand();
        command.setCommunityId(communityId);
        command.setOrganizationId(organizationId);
        command.setAppid(appId);
        command.setResourceTypeId(resourceTypeId);
        command.setUid(uid);
        command.setApartmentId(apartmentId);
        send(command, "/rental/getSceneType", GetSceneTypeRestResponse.class, REQUEST_ID_GET_SCENE_TYPE);
    }

    public void getRentalBill(Long rentalBillId) {
        GetRentalBillCommand command = new GetRentalBillCommand();
        command.setRentalBillId(rentalBillId);
        send(command, "/rental/getRentalBill", GetRentalBillRestResponse.class, REQUEST_ID_GET_RENTAL_BILL);
    }

    /**
     * The caller builds this command itself.
     */
    public void confirmRentalBill(ConfirmRentalBillCommand command) {
        send(command, "/rental/confirmRentalBill", ConfirmRentalBillRestResponse.class, REQUEST_ID_CONFIRM_RENTAL_BILL);
    }

    private void send(Object command, String api, Class<? extends RestResponseBase> responseClazz, int id) {
        // A fresh request is built for each call, so calls share no request state.
        RestRequestBase request = new RestRequestBase(mContext, command);
        request.setApi(api);
        request.setResponseClazz(responseClazz);
        request.setId(id);
        request.setRestCallback(this);
        // Handed to RequestHandler.call; the answers return through the callbacks below.
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        // Always reports the answer as handled after passing it on.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Whether the error counts as handled is left to onError.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
