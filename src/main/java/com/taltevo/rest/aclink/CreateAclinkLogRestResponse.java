package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the open-door log upload; nothing reads its payload.
 */
public class CreateAclinkLogRestResponse extends RestResponseBase {
}
