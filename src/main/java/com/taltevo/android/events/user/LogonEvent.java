/*
 * Carries the step as a plain int, and subscribers test its value themselves.
 */
package com.taltevo.android.events.user;

/**
 * A step of the user's logon (state 3: logged on).
 */
public class LogonEvent {
    public int state;

    public LogonEvent(int state) {
        this.state = state;
    }
}
