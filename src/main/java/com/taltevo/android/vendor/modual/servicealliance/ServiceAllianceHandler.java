/*
 * Builds the two yellow-page REST calls for a service application, tags each with a request id and
 * hands it to RequestHandler.call to run. It registers itself as the RestCallback of every
 * request, so completions, errors and state changes all come back through one object. These are
 * forwarded to onComplete, onError and the abstract onStateChanged, and the receiver tells the two
 * results apart by the request id. Subclasses supply the screen-side behavior.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddCustomRequestCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;
import com.taltevo.rest.user.RequestAttachmentsDTO;

import java.util.List;

/**
 * The requests of a service application: its form template (request id 1000) and sending the
 * filled-in form (request id 999). The screen runs them and gets their answers and states.
 */
public abstract class ServiceAllianceHandler extends RequestHandler implements RestCallback {
    /**
     * Set on each request by send, so callback code can tell which call a response belongs to.
     */
    public static final int REQUEST_ID_ADD_CUSTOM_REQUEST = 999;
    public static final int REQUEST_ID_GET_CUSTOM_REQUEST_TEMPLATE = 1000;

    /**
     * The activity passed in, used as the Context of every RestRequestBase built here.
     */
    private final Context mContext;

    public ServiceAllianceHandler(Activity activity) {
        super(activity);
        mContext = activity;
    }

    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    public void getCustomRequestTemplate(String templateType) {
        GetCustomRequestTemplateCommand command = new GetCustomRequestTemplateCommand();
        command.setTemplateType(templateType);
        RestRequestBase request = new RestRequestBase(mContext, command);
        request.setApi("/yellowPage/getCustomRequestTemplate");
        // The response is parsed as GetCustomRequestTemplateRestResponse, so callback code can
        // cast it when the id is 1000.
        request.setResponseClazz(GetCustomRequestTemplateRestResponse.class);
        send(request, REQUEST_ID_GET_CUSTOM_REQUEST_TEMPLATE);
    }

    public void addCustomRequest(String requestJson, String templateType, String ownerType, Long ownerId, Long type,
                                 Long categoryId, Long creatorOrganizationId, Long serviceAllianceId,
                                 List<RequestAttachmentsDTO> attachments) {
        AddCustomRequestCommand command = new AddCustomRequestCommand();
        command.setRequestJson(requestJson);
        command.setTemplateType(templateType);
        command.setOwnerType(ownerType);
        command.setOwnerId(ownerId);
        command.setType(type);
        command.setCategoryId(categoryId);
        command.setCreatorOrganizationId(creatorOrganizationId);
        command.setServiceAllianceId(serviceAllianceId);
        command.setAttachments(attachments);
        RestRequestBase request = new RestRequestBase(mContext, command);
        request.setApi("/yellowPage/addCustomRequest");
        // Only the base response type is expected from this call; no payload class is parsed.
        request.setResponseClazz(RestResponseBase.class);
        send(request, REQUEST_ID_ADD_CUSTOM_REQUEST);
    }

    private void send(RestRequestBase request, int id) {
        // Both the id and the callback are set before the request is built and sent, so its answer
        // reaches this handler tagged with its id.
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always reports the completion as handled after forwarding it.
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
}
