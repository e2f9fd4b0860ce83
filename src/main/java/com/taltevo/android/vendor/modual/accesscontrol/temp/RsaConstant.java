/*
 * Holds RSA key strings and modulus bytes as public static mutable fields shared across the
 * process; each one is null until it is assigned.
 */
package com.taltevo.android.vendor.modual.accesscontrol.temp;

public class RsaConstant {
    public static String rsaPubKey;

    public static String rsaPriKey;


    public static String rsaNewPubKey;

    public static String rsaNewPriKey;

    public static byte[] rsaPubModulus;

    public static byte[] rsaNewPubModulus;

}
