package com.taltevo.android.pay.event;

/**
 * The order has been paid on the password screen.
 */
public class OnPayCompleteEvent {
}
