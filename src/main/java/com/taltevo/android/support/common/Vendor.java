package com.taltevo.android.support.common;

import com.taltevo.android.app.TaltevoApp;

import java.util.Calendar;

public class Vendor {

    /**
     * 品牌版权信息
     */
    public static String copyright() {
        if(!TaltevoApp.getBaseConfig().isSupportCopyright()) {
            return "";
        }

        if (TaltevoApp.getBaseConfig().isCopyrightInsertYear()) {
            // The configured text acts as a format string here, so it needs a placeholder that
            // accepts the int year.
            return String.format(TaltevoApp.getBaseConfig().getCopyrightText(), getYear());
        } else {
            return TaltevoApp.getBaseConfig().getCopyrightText();
        }
    }



    public static String defaultCopyright() {
        if(!TaltevoApp.getBaseConfig().isSupportCopyright()) {
            return "";
        }
        // Only the support flag is read here; the configured text is ignored.
        return String.format(" © 2014 - %1$d Example Co.", getYear());
    }

    private static int getYear() {
        // The year follows the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
}
