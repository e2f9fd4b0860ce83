/*
 * Posts a LeaveFamilyCommand to the family leave api.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.LeaveFamilyCommand;

/**
 * Leaves a family address. The answer carries no payload that callers read.
 */
public class LeaveFamilyRequest extends RestRequestBase {

    public LeaveFamilyRequest(Context context, LeaveFamilyCommand command) {
        // No response class is registered and no result hook is overridden; the command goes to
        // the base unchanged.
        super(context, command);
        setApi("/family/leaveFamily");
    }
}
