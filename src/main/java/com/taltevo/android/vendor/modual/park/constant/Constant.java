package com.taltevo.android.vendor.modual.park.constant;

/**
 * Constants of the parking screens.
 */
public class Constant {

    /**
     * Local broadcast sent when a card application has been submitted, so the application screens
     * still open close themselves.
     */
    public static final String EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER = "com.taltevo.android.park.action.UPLOAD_FINISH";
}
