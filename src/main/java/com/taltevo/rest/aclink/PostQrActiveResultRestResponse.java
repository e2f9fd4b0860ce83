package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the QR activation report; nothing reads its payload.
 */
public class PostQrActiveResultRestResponse extends RestResponseBase {
}
