package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a firmware version check; nothing reads its payload.
 */
public class CheckFirmwareVersionRestResponse extends RestResponseBase {
}
