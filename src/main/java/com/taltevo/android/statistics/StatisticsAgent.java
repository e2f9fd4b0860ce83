/*
 * Keeps one process-wide session id, volatile so a write on one thread shows on others.
 */
package com.taltevo.android.statistics;

/**
 * The statistics session that the server gave this device at its last registration.
 */
public class StatisticsAgent {
    private static volatile String sSessionId;

    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
    }
}
