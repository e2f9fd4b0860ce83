/*
 * Defines integer result codes. 0 means success and 1 a generic failure. The other codes are
 * grouped by hundreds in hexadecimal: 0x1xx parameter and command checks, 0x2xx undo-list
 * management, 0x3xx cryptography, 0x4xx user-key checks and 0x5xx ADC.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

/**
 * Only constants. The group of a code is its value shifted right by 8: 0x0403 >> 8 gives 4, the
 * user-key group.
 */
public final class CmdErrorcode {
    // general error code
    public static final int AC_OK			                        = 0;
    /**
     * AC_OK+1 is 1, below every grouped code, so any value from 0x100 upward names a specific
     * error.
     */
    public static final int AC_ERR			                        = AC_OK+1;
    public static final int AC_ERR_INVALID_PARAMETER		        = 0x00000100;
    public static final int AC_ERR_CMD_INVALID_CHECKSUM	         = 0x00000101;
    public static final int AC_ERR_CMD_INVALID_CMDID	            = 0x00000102;
    public static final int AC_ERR_CMD_INVALID_KEYVERSION	        = 0x00000103;
    public static final int AC_ERR_CMD_INVALID_ACTIVATION_STATE    = 0x00000104;
    public static final int AC_ERR_CMD_INVALID_EXPIREDTIME	        = 0x00000105;
    public static final int AC_ERR_CMD_INVALID_PATH	             = 0x00000106;

    // USERKEY/RESOURCE Management error code
    public static final int AC_ERR_CMD_UNDOLIST_FULL	            = 0x00000200;

    // ADC
    public static final int AC_ERR_ADC_BUZY	                     = 0x00000500;

    // USERKEY error code
    public static final int AC_ERR_USERKEY_INVALID	                = 0x00000400;
    public static final int AC_ERR_USERKEY_INVALID_TYPE            = 0x00000401;
    public static final int AC_ERR_USERKEY_INVALID_KID	            = 0x00000402;
    public static final int AC_ERR_USERKEY_INVALID_CHECKSUM        = 0x00000403;

    // CRYPTO error code
    public static final int AC_ERR_CRYPTO_HANDLE_FAIL	            = 0x00000300;
    public static final int AC_ERR_CRYPTO_PADDING_NOT_SUPPORTED    = 0x00000301;
    public static final int AC_ERR_CRYPTO_INVALID_TEXT_LEN	        = 0x00000302;
    public static final int AC_ERR_CRYPTO_AES_KEY_NOT_SET          = 0x00000303;
    public static final int AC_ERR_CRYPTO_RSA_PUBKEY_NOT_SET	    = 0x00000304;
    public static final int AC_ERR_CRYPTO_RSA_GENERATION_ERROR	    = 0x00000305;
}
