package com.taltevo.android.vendor.modual.accesscontrol.temp;

/**
 * The device RSA key kept in the preferences (stored and read as a whole).
 */
public class RsaKey {

}
