package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the time synchronisation request; nothing reads its payload.
 */
public class SyncTimerRestResponse extends RestResponseBase {
}
