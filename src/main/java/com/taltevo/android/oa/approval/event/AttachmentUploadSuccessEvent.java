package com.taltevo.android.oa.approval.event;

/**
 * Posted when an attachment of an approval was uploaded.
 */
public class AttachmentUploadSuccessEvent {
}
