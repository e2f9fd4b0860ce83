package com.taltevo.android.modual.auth.enterpriseauth2.event;

/**
 * Posted when the enterprise authentication flow is done; every screen of the flow closes on it.
 */
public class EnterpriseAuthFinishEvent {
}
