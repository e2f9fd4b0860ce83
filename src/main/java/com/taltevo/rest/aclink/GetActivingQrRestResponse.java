package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the activation QR request; nothing reads its payload.
 */
public class GetActivingQrRestResponse extends RestResponseBase {
}
