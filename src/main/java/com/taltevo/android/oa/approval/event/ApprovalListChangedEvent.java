package com.taltevo.android.oa.approval.event;

/**
 * Posted when the list of approvals changed.
 */
public class ApprovalListChangedEvent {
}
