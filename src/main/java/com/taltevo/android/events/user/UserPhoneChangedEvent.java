package com.taltevo.android.events.user;

/**
 * The user's phone number changed.
 */
public class UserPhoneChangedEvent {
}
