/*
 * Carries the state code in a public, non-final int that subscribers read directly.
 */
package com.taltevo.android.events.user;

/**
 * The user's authorization changed (state: a volley.AuthorizationState code).
 */
public class AuthChangedEvent {
    public int state;

    public AuthChangedEvent(int state) {
        this.state = state;
    }
}
