package com.taltevo.android.oa.enterprisenotice.event;

/**
 * Posted when an enterprise notice was read.
 */
public class EnterpriseNoticeUpateReadEvent {
}
