package com.taltevo.android.modual.auth.enterpriseauth2;

/**
 * Marks the screens of address and enterprise authentication.
 */
public interface EnterpriseAuthConstant {
}
