package com.taltevo.android.scan.logon;

/**
 * The computer's logon code has been scanned: the logon waits for the user's confirmation there.
 */
public class ScanLogonIdSucEvent {
}
