package com.taltevo.android.support.qrcode;

/**
 * A scanned code has been checked and handled; the scan screen closes.
 */
public class CheckBarcodeResultEvent {
}
