package com.taltevo.android.oa.approval.event;

/**
 * Posted when the number of unread approval tasks may have changed.
 */
public class ApprovalUnReadCountChangeEvent {
}
