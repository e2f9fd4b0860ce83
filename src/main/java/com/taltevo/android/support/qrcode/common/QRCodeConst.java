/*
 * Holds one mutable, process-wide scan source, shared by whoever sets and reads it.
 */
package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * Where the scan screen was opened from, set by the caller just before opening it.
 */
public class QRCodeConst {
    public static QRCodeSource mQrCodeSource;
}
