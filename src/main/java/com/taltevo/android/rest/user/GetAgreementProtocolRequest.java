/*
 * Fetches the agreement urls for a ServiceAgreementCommand and keeps the protocol name, so getUrl
 * can pick one url out of the typed answer by field name.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.google.gson.JsonElement;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.service_agreement.GetProtocolUrlResponse;
import com.taltevo.rest.service_agreement.ServiceAgreementCommand;

/**
 * Gets the urls of the agreements (service, privacy) for the one the user tapped: protocol names
 * the answer's field that holds its url.
 */
public class GetAgreementProtocolRequest extends RestRequestBase {
    private final String mProtocol;

    public GetAgreementProtocolRequest(Context context, ServiceAgreementCommand command, String protocol) {
        super(context, command);
        mProtocol = protocol;
        setApi("/user/getAgreementProtocol");
        setResponseClazz(GetProtocolUrlRestResponse.class);
    }

    /**
     * The url of the agreement named protocol in the answer, or null.
     */
    public static String getProtocolUrl(GetProtocolUrlResponse response, String protocol) {
        if (response == null || protocol == null) {
            return null;
        }
        // Serializes the answer to a JSON tree and looks the protocol up as a field: for
        // {"a":"u"}, protocol "a" gives "u" and "b" gives null.
        JsonElement url = GsonHelper.newGson().toJsonTree(response).getAsJsonObject().get(protocol);
        // A field holding an object or array gives null; a number or boolean comes back as its
        // text.
        return url == null || !url.isJsonPrimitive() ? null : url.getAsString();
    }

    public GetProtocolUrlResponse getProtocolUrlResponse() {
        return ((GetProtocolUrlRestResponse) getRestResponse()).getResponse();
    }

    /**
     * The url of the agreement this request was made for.
     */
    public String getUrl() {
        // Uses the protocol given to the constructor; a null payload in the answer gives null.
        return getProtocolUrl(getProtocolUrlResponse(), mProtocol);
    }
}
