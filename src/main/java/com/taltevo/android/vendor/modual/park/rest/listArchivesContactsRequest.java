/*
 * Binds a ListArchivesContactsCommand to the /archives/listArchivesContacts endpoint and has
 * RestRequestBase parse replies as ListArchivesContactsRestResponse, with no logic of its own.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.archives.ListArchivesContactsCommand;
import com.taltevo.rest.archives.ListArchivesContactsRestResponse;

public class listArchivesContactsRequest extends RestRequestBase {
    public listArchivesContactsRequest(Context context, ListArchivesContactsCommand command) {
        super(context, command);
        setApi("/archives/listArchivesContacts");
        setResponseClazz(ListArchivesContactsRestResponse.class);
    }
}
