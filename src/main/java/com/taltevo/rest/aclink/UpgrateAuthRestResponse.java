package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the firmware upgrade authorization; nothing reads its payload.
 */
public class UpgrateAuthRestResponse extends RestResponseBase {
}
