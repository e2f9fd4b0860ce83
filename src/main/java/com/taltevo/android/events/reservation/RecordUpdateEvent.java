package com.taltevo.android.events.reservation;

/**
 * A reservation record changed.
 */
public class RecordUpdateEvent {
}
