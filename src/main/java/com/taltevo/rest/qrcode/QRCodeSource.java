/*
 * Has only the constant INDEX, with no code or value attached to it.
 */
package com.taltevo.rest.qrcode;

/**
 * Where a QR code scan was started from.
 */
public enum QRCodeSource {
    INDEX
}
