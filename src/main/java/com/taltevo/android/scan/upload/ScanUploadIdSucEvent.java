package com.taltevo.android.scan.upload;

/**
 * The computer's upload page has been scanned: its files can be sent now.
 */
public class ScanUploadIdSucEvent {
}
