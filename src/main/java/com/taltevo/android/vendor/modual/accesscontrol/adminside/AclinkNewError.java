/*
 * Integer result codes used by the door-access protocol: 0 is none, 1 is success, and the others
 * mark specific failures.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

public final class AclinkNewError
{
    public static final int AC_NONE = 0;
    public static final int AC_OK = 1;
    public static final int AC_ERROR_COMMON = 2;
    public static final int AC_ERROR_CMDID_INVALID = 3;
    public static final int AC_ERROR_PB_DECODE_FAIL = 4;
    public static final int AC_ERROR_DATA_FIELD_INVALID = 5;
    public static final int AC_ERROR_EXPIRED_TIME_INVALID = 6;
    public static final int AC_ERROR_CRYPTOLOGY_FAIL = 7;
    /**
     * Codes from 0x200 upward are specific to door opening.
     */
    public static final int AC_ERROR_OPENDOOR_KEY_INVALID = 0x200;
    public static final int AC_ERROR_OPENDOOR_SIGNALTYPE_INVALID = 0x201;
    public static final int AC_ERROR_OPENDOOR_IMAGETIME_INVALID = 0x202;
    public static final int AC_ERROR_MAX_CODE = 0xFFFF;
}
