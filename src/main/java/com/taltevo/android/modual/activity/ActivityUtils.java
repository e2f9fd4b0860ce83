/*
 * Both checks read a byte flag from the activity and compare it with the code of
 * TrueOrFalseFlag.TRUE. A null activity or a null flag counts as false.
 */
package com.taltevo.android.modual.activity;

import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.common.TrueOrFalseFlag;

/**
 * Rules of an activity (event) as its flags give them.
 */
public class ActivityUtils {

    /**
     * Whether a sign-up waits for the organizer's confirmation.
     */
    public static boolean needConfirm(ActivityDTO activityDTO) {
        // Comparing the primitive byte values avoids comparing the boxed objects by reference.
        return activityDTO != null && activityDTO.getConfirmFlag() != null
                && activityDTO.getConfirmFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
    }

    /**
     * Whether those signed up check in on the spot.
     */
    public static boolean needCheckin(ActivityDTO activityDTO) {
        return activityDTO != null && activityDTO.getSigninFlag() != null
                && activityDTO.getSigninFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
    }
}
