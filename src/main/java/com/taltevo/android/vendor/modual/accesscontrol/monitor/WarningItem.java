/*
 * One row of the warning list: type 0 reads text and type 1 reads dto.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import com.taltevo.rest.aclink.AclinkExceptionDTO;

/**
 * One row of the exception warning list: type 0 a date header (text), type 1 an exception (dto).
 */
public class WarningItem {

    public int type;

    public String text;

    public AclinkExceptionDTO dto;
}
