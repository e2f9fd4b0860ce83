package com.taltevo.android.card.event;

/**
 * The functions of the smart card (access, pay) have been switched.
 */
public class UpdateSmartCardFuncEvent {
}
