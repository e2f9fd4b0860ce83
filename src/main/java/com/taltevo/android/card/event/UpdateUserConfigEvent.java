package com.taltevo.android.card.event;

/**
 * The user's configuration (the card info) has been fetched anew.
 */
public class UpdateUserConfigEvent {
}
