package com.taltevo.android.ads;

/**
 * Posted when a launch ad's screen closes, so that the screen behind it goes on.
 */
public class AdsCompletedEvent {
}
