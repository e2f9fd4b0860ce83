package com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp;

/**
 * Request body of UpdateDoorAccess1Request (/aclink/updateDoorAccess).
 */
public class UpdateDoorAccess1Command {
}
