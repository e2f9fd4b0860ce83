package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the face-recognition records; nothing reads its payload.
 */
public class GetFaceRecRecordRestResponse extends RestResponseBase {
}
