package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the door activation report and door messages; nothing reads its payload.
 */
public class QueryMessagesRestResponse extends RestResponseBase {
}
