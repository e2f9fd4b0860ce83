package com.taltevo.android.scan.logon;

/**
 * The computer has been logged on through the scanned code.
 */
public class LogonSucByScanEvent {
}
