/*
 * Sends a SearchEnterpriseCommand to the enterprise search api, registers
 * SearchEnterpriseRestResponse for the answer, and keeps the command so its keyword can be read
 * back from the request.
 */
package com.taltevo.android.rest.enterprise;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.SearchEnterpriseCommand;
import com.taltevo.rest.enterprise.SearchEnterpriseRestResponse;

/**
 * Searches the enterprises by keyword, a page at a time.
 */
public class SearchEnterprisesRequest extends RestRequestBase {
    /**
     * The same object given to the base, so a change made to it after construction also shows in
     * getKeyWord.
     */
    private final SearchEnterpriseCommand mCommand;

    public SearchEnterprisesRequest(Context context, SearchEnterpriseCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/enterprise/searchEnterprises");
        setResponseClazz(SearchEnterpriseRestResponse.class);
    }

    /**
     * The keyword searched for, so that a screen can drop answers to older keywords.
     */
    public String getKeyWord() {
        // Read from the command on every call rather than copied when the request is built.
        return mCommand.getKeyword();
    }
}
