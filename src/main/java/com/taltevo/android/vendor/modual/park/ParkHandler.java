/*
 * Turns each parking, organization, family, archive and rental call into a RestRequestBase tagged
 * with a numeric id. It sends each request through the handler's call hook and routes the answer
 * back: onRestComplete, onRestError and onRestStateChanged forward to onComplete, onError and
 * onStateChanged. Most methods build a key-value map with command, which drops null values; a few
 * fill a typed command object instead. Both kinds end in send, which sets the id and this handler
 * as the callback before dispatch. The id set there is what request.getId() returns in the
 * callbacks, so each id must stay unique and match the response class a caller casts to.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.vendor.modual.park.rest.DeleteCarVerificationRequest;
import com.taltevo.android.vendor.modual.park.rest.listArchivesContactsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.archives.ListArchivesContactsCommand;
import com.taltevo.rest.family.ListUserFamilyByCommunityIdRestResponse;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.ChangePlateNumberCommand;
import com.taltevo.rest.parking.ChangePlateNumberRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingTempGeneralOrderRestResponse;
import com.taltevo.rest.parking.GetCarLocationRestResponse;
import com.taltevo.rest.parking.GetExpiredRechargeInfoRestResponse;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;
import com.taltevo.rest.parking.GetInvoiceUrlRestResponse;
import com.taltevo.rest.parking.GetOpenCardInfoRestResponse;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.GetRechargeOrderResultRestResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parking REST requests and forwards their callbacks to the abstract hooks. The request
 * ids are the ones the parking screens branch on: 999 lots, 1003 recharge rates, 1004 recharge
 * order, 1006 temporary fee, 1008 payment orders, 1007 temporary order, 1009 cars parked, 1010 free spaces, 1011 car
 * location, 1012 company addresses, 1013 card request types, 1014 family addresses, 2000 card
 * request, 2001 card request config, 2002 card requests, 2005 expired recharge info, 2010 vehicle
 * verifications, 2011 vehicle verification request, 2015 open card info, 2031 user's companies,
 * 2032 temporary general order, 2033 recharge general order, 2035 invoice types, 2038 plate change,
 * 9998 car lock info, 9999 parking cards, 20036 archive contacts.
 * Null arguments are left out of the command.
 */
public abstract class ParkHandler extends RequestHandler implements RestCallback {
    private final Activity mContext;

    /**
     * The activity goes both to RequestHandler and to mContext, which every request built here
     * uses.
     */
    public ParkHandler(Activity context) {
        super(context);
        mContext = context;
    }

    /** A parking call: the command's fields posted to the api, the answer read as the given class. */
    private static class ParkRequest extends RestRequestBase {
        /**
         * The command may be a Map from command() or a typed command object; either goes unchanged
         * to the base constructor.
         */
        ParkRequest(Context context, Object command, String api, Class<? extends RestResponseBase> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }

    /**
     * Takes alternating String keys and values, so the count must be even; an odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. Example:
     * command("parkingLotId", 5L, "plateNumber", null) gives a map holding only parkingLotId=5.
     * Because this is a HashMap, a repeated key keeps its last value and key order is not kept.
     */
    private static Map<String, Object> command(Object... keysAndValues) {
        Map<String, Object> cmd = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Nulls are skipped, so an optional argument left null sends no key at all; primitive
            // arguments such as appId are boxed and always included.
            if (keysAndValues[i + 1] != null) {
                cmd.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return cmd;
    }

    /**
     * The id and callback are set before dispatch, so the answer, handed to onRestComplete or
     * onRestError, carries the id the caller branches on.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        // request.call() yields the transport request, which goes to call, the dispatch hook the
        // concrete handler overrides.
        call(request.call());
    }

    /**
     * Shortcut for the common case: wraps the command in a ParkRequest for the given api and
     * response class, then sends it under id.
     */
    private void send(int id, String api, Class<? extends RestResponseBase> responseClazz, Object command) {
        send(new ParkRequest(mContext, command, api, responseClazz), id);
    }

    public void listParkingLots() {
        // An empty map, so no fields are sent for the lot list.
        send(999, "/parking/listParkingLots", ListParkingLotsRestResponse.class, command());
    }

    public void selectCompany(long appId) {
        // appId is a primitive, so it is always in the map.
        send(2031, "/org/listUserOrganizations", ListUserOrganizationsRestResponse.class, command("appId", appId));
    }

    public void listParkingCardRequestTypes(Long parkingLotId) {
        send(1013, "/parking/listParkingCardRequestTypes", ListParkingCardRequestTypesRestResponse.class,
                command("parkingLotId", parkingLotId));
    }

    public void getParkingRequestCardConfig(Long parkingLotId, Long flowId, Long ownerId) {
        send(2001, "/parking/getParkingRequestCardConfig", GetParkingRequestCardConfigRestResponse.class,
                command("parkingLotId", parkingLotId, "flowId", flowId, "ownerId", ownerId));
    }

    public void getParkingCarNums(Long parkingLotId) {
        send(1009, "/parking/getParkingCarNums", GetParkingCarNumsRestResponse.class, command("parkingLotId", parkingLotId));
    }

    public void getFreeSpaceNum(Long parkingLotId) {
        send(1010, "/parking/getFreeSpaceNum", GetFreeSpaceNumRestResponse.class, command("parkingLotId", parkingLotId));
    }

    public void listParkingCarVerifications(Long parkingLotId, Long pageAnchor, Integer pageSize) {
        // A typed command: null arguments go to the setters as they are, instead of passing
        // through command's null filter.
        ListParkingCarVerificationsCommand cmd = new ListParkingCarVerificationsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        send(2010, "/parking/listParkingCarVerifications", ListParkingCarVerificationsRestResponse.class, cmd);
    }

    public void requestCarVerification(Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone, Byte requestType) {
        send(2011, "/parking/requestCarVerification", RequestCarVerificationRestResponse.class,
                command("parkingLotId", parkingLotId, "plateNumber", plateNumber, "plateOwnerName", plateOwnerName,
                        "plateOwnerPhone", plateOwnerPhone, "requestType", requestType));
    }

    public void deleteCarVerification(ParkingCarVerificationDTO dto) {
        // Uses its own request class built from the whole dto, sent under id 2012.
        send(new DeleteCarVerificationRequest(mContext, dto), 2012);
    }

    public void getCarLocation(Long parkingLotId, String plateNumber) {
        send(1011, "/parking/getCarLocation", GetCarLocationRestResponse.class,
                command("parkingLotId", parkingLotId, "plateNumber", plateNumber));
    }

    /**
     * The plate number comes first here and the lot id second, unlike the other plate lookups.
     */
    public void getParkingCarLockInfo(String plateNumber, Long parkingLotId) {
        GetParkingCarLockInfoCommand cmd = new GetParkingCarLockInfoCommand();
        cmd.setPlateNumber(plateNumber);
        cmd.setParkingLotId(parkingLotId);
        send(9998, "/parking/getParkingCarLockInfo", GetParkingCarLockInfoRestResponse.class, cmd);
    }

    public void listArchivesContact() {
        // Sends a new, empty archives command under id 20036.
        send(new listArchivesContactsRequest(mContext, new ListArchivesContactsCommand()), 20036);
    }

    public void listRentalOrders(Long parkingLotId, long resourceTypeId, Long pageAnchor, Integer pageSize) {
        // The lot id is sent under the key resourceId; resourceTypeId is a primitive and always
        // sent. Sent under id 2021.
        send(2021, "/rental/listRentalOrders", ListRentalOrdersRestResponse.class,
                command("resourceId", parkingLotId, "resourceTypeId", resourceTypeId, "pageAnchor", pageAnchor, "pageSize", pageSize));
    }

    public void getParkingCards(Long parkingLotId, String plateNumber) {
        GetParkingCardsCommand cmd = new GetParkingCardsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        send(9999, "/parking/getParkingCards", GetParkingCardsRestResponse.class, cmd);
    }

    public void requestParkingCard(Long parkingLotId, String plateNumber, String plateOwnerName, long carSerieId,
                                   String carSerieName, String carBrand, String carColor, String requestCardTypeId,
                                   Long addressId, Long invoiceType, List<AttachmentDescriptor> attachments, String identityCard) {
        // carSerieId is a primitive and always sent; every other null argument, attachments
        // included, is dropped from the map.
        send(2000, "/parking/requestParkingCard", RequestParkingCardRestResponse.class,
                command("parkingLotId", parkingLotId, "plateNumber", plateNumber, "plateOwnerName", plateOwnerName,
                        "carSerieId", carSerieId, "carSerieName", carSerieName, "carBrand", carBrand, "carColor", carColor,
                        "requestCardTypeId", requestCardTypeId, "addressId", addressId, "invoiceType", invoiceType,
                        "attachments", attachments, "identityCard", identityCard));
    }

    public void listParkingInvoiceTypes(Long parkingLotId) {
        send(2035, "/parking/listParkingInvoiceTypes", ListParkingInvoiceTypesRestResponse.class,
                command("parkingLotId", parkingLotId));
    }

    public void selectFamilyAddresses(Long communityId) {
        send(1014, "/family/listUserFamilyByCommunityId", ListUserFamilyByCommunityIdRestResponse.class,
                command("communityId", communityId));
    }

    public void listOrganizationAddresses() {
        // Sends an empty map under id 1012.
        send(1012, "/org/listOrganizationAddresses", ListOrganizationAddressesRestResponse.class, command());
    }

    public void listParkingCardRequests(Long parkingLotId, String plateNumber, Long pageAnchor) {
        // A typed command, so a null plate number or anchor goes to its setter unchanged.
        ListParkingCardRequestsCommand cmd = new ListParkingCardRequestsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPageAnchor(pageAnchor);
        send(2002, "/parking/listParkingCardRequests", ListParkingCardRequestsRestResponse.class, cmd);
    }

    public void changePlateNumber(long parkingLotId, String plateNumber, String changePlate) {
        // parkingLotId is a primitive here, so a lot id must always be given.
        ChangePlateNumberCommand cmd = new ChangePlateNumberCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setChangePlate(changePlate);
        send(2038, "/parking/changePlateNumber", ChangePlateNumberRestResponse.class, cmd);
    }

    public void listParkingRechargeRates(Long parkingLotId, String cardNumber, String plateNumber) {
        // The card number is sent under the key cardNo here, while both recharge order methods
        // send it as cardNumber.
        send(1003, "/parking/listParkingRechargeRates", ListParkingRechargeRatesRestResponse.class,
                command("parkingLotId", parkingLotId, "cardNo", cardNumber, "plateNumber", plateNumber));
    }

    public void createParkingRechargeOrder(Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone,
                                           String cardNumber, String rateToken, String rateName, Integer monthCount,
                                           BigDecimal price, Byte orderType, Long invoiceType, Long ownerId) {
        // Id 1004 forwards ownerId; the general order under id 2033 passes null in its place, so
        // that key is dropped there.
        send(1004, "/parking/createParkingRechargeOrder", CreateParkingRechargeOrderRestResponse.class,
                rechargeCommand(parkingLotId, plateNumber, plateOwnerName, plateOwnerPhone, cardNumber, rateToken,
                        rateName, monthCount, price, orderType, invoiceType, ownerId));
    }

    public void createParkingRechargeGeneralOrder(Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone,
                                                  String cardNumber, String rateToken, String rateName, Integer monthCount,
                                                  BigDecimal price, Byte orderType, Long invoiceType) {
        send(2033, "/parking/createParkingRechargeGeneralOrder", CreateParkingRechargeGeneralOrderRestResponse.class,
                rechargeCommand(parkingLotId, plateNumber, plateOwnerName, plateOwnerPhone, cardNumber, rateToken,
                        rateName, monthCount, price, orderType, invoiceType, null));
    }

    /**
     * One map builder for both recharge orders keeps their keys identical. Example: monthCount 3,
     * price 150.00 and a null ownerId give a map with monthCount and price but no ownerId key.
     */
    private static Map<String, Object> rechargeCommand(Long parkingLotId, String plateNumber, String plateOwnerName,
                                                       String plateOwnerPhone, String cardNumber, String rateToken,
                                                       String rateName, Integer monthCount, BigDecimal price,
                                                       Byte orderType, Long invoiceType, Long ownerId) {
        return command("parkingLotId", parkingLotId, "plateNumber", plateNumber, "plateOwnerName", plateOwnerName,
                "plateOwnerPhone", plateOwnerPhone, "cardNumber", cardNumber, "rateToken", rateToken,
                "rateName", rateName, "monthCount", monthCount, "price", price, "orderType", orderType,
                "invoiceType", invoiceType, "ownerId", ownerId);
    }

    public void listParkingRechargeOrders(Long parkingLotId, Long pageAnchor) {
        // A null pageAnchor is dropped from the map like any other null.
        send(1008, "/parking/listParkingRechargeOrders", ListParkingRechargeOrdersRestResponse.class,
                command("parkingLotId", parkingLotId, "pageAnchor", pageAnchor));
    }

    public void getExpiredRechargeInfo(Long parkingLotId, String plateNumber) {
        send(2005, "/parking/getExpiredRechargeInfo", GetExpiredRechargeInfoRestResponse.class,
                command("parkingLotId", parkingLotId, "plateNumber", plateNumber));
    }

    public void getInvoiceUrl(Long orderId) {
        // Sent under id 2036 with only the order id.
        send(2036, "/parking/getInvoiceUrl", GetInvoiceUrlRestResponse.class, command("orderId", orderId));
    }

    public void getOpenCardInfo(Long parkingLotId, Long parkingCardRequestId, String plateNumber, Long ownerId, Long addressId) {
        send(2015, "/parking/getOpenCardInfo", GetOpenCardInfoRestResponse.class,
                command("parkingLotId", parkingLotId, "parkingCardRequestId", parkingCardRequestId,
                        "plateNumber", plateNumber, "ownerId", ownerId, "addressId", addressId));
    }

    public void getRechargeOrderResult(Long parkingLotId, Long orderId) {
        // Sent under id 2037, keyed by lot and order id.
        send(2037, "/parking/getRechargeOrderResult", GetRechargeOrderResultRestResponse.class,
                command("parkingLotId", parkingLotId, "orderId", orderId));
    }

    public void getParkingTempFee(Long parkingLotId, String plateNumber) {
        send(1006, "/parking/getParkingTempFee", GetParkingTempFeeRestResponse.class,
                command("parkingLotId", parkingLotId, "plateNumber", plateNumber));
    }

    public void createParkingTempGeneralOrder(Long parkingLotId, String plateNumber, String orderToken, BigDecimal price) {
        // Sent under id 2032; a null token or price is left out of the map.
        send(2032, "/parking/createParkingTempGeneralOrder", CreateParkingTempGeneralOrderRestResponse.class,
                command("parkingLotId", parkingLotId, "plateNumber", plateNumber, "orderToken", orderToken, "price", price));
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always reports the answer as handled after forwarding it, whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Whether the error counts as handled is left to the return value of onError.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * Empty by default, so state changes are ignored unless a subclass overrides this method.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
