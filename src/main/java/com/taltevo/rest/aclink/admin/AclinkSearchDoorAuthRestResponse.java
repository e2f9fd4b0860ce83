package com.taltevo.rest.aclink.admin;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a door authorization search; nothing reads its payload.
 */
public class AclinkSearchDoorAuthRestResponse extends RestResponseBase {
}
